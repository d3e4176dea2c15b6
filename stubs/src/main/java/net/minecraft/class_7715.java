package net.minecraft;

/** Stand-in for Minecraft's WallHangingSignBlock (class_7715). */
public class class_7715 extends class_2248 {
}
