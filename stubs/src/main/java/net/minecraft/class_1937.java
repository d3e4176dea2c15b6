package net.minecraft;

/** Stand-in for Minecraft's Level (class_1937): no state is needed. */
public class class_1937 {
}
