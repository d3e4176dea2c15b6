package net.minecraft;

/** Stand-in for Minecraft's StandingSignBlock (class_2508). */
public class class_2508 extends class_2248 {
}
