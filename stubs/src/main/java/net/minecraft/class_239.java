package net.minecraft;

/** Stand-in for Minecraft's HitResult (class_239): no state is needed. */
public class class_239 {
}
