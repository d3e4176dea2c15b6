package net.minecraft;

/** Stand-in for Minecraft's Block (class_2248): no state is needed. */
public class class_2248 {
}
