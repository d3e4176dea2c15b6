package net.minecraft;

/** Stand-in for Minecraft's Options (class_315). */
public class class_315 {
    /** hideGui */
    public boolean field_1842;
    private final class_7172<Integer> renderDistance = new class_7172<>(12);

    /** renderDistance, in chunks */
    public class_7172<Integer> method_42503() {
        return renderDistance;
    }
}
