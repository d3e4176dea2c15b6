package net.minecraft;

/** Stand-in for Minecraft's WallSignBlock (class_2551). */
public class class_2551 extends class_2248 {
}
