package net.minecraft;

/** Stand-in for Minecraft's Font (class_327). */
public class class_327 {
    /** lineHeight */
    public final int field_2000 = 9;
}
