package net.minecraft;

/** Stand-in for Minecraft's Painting (class_1534). */
public class class_1534 extends class_1297 {
    public class_1534(double x, double y, double z) {
        super(class_1299.field_6120, x, y, z);
    }
}
