package net.minecraft;

/** Stand-in for Minecraft's CeilingHangingSignBlock (class_7713). */
public class class_7713 extends class_2248 {
}
