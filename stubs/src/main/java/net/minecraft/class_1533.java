package net.minecraft;

/** Stand-in for Minecraft's ItemFrame (class_1533). */
public class class_1533 extends class_1297 {
    public class_1533(class_1299<?> type, double x, double y, double z) {
        super(type, x, y, z);
    }
}
