package net.minecraft;

/** Stand-in for Minecraft's Blocks (class_2246): the blocks the mod compares against. */
public class class_2246 {
    /** CHEST */
    public static final class_2248 field_10034 = new class_2248();
    /** ENDER_CHEST */
    public static final class_2248 field_10443 = new class_2336();
    /** TRAPPED_CHEST */
    public static final class_2248 field_10380 = new class_2248();
    /** BARREL */
    public static final class_2248 field_16328 = new class_2248();
}
