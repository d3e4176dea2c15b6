package net.minecraft;

/** Stand-in for Minecraft's Frustum (class_4604): no state is needed. */
public class class_4604 {
}
