package net.minecraft;

/** Stand-in for Minecraft's SkullBlock (class_2484). */
public class class_2484 extends class_2248 {
}
