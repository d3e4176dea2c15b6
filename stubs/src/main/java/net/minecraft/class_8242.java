package net.minecraft;

/** Stand-in for Minecraft's SignText (class_8242): no state is needed. */
public class class_8242 {
}
