package net.minecraft;

/** Stand-in for Minecraft's GameRenderer (class_757): the main camera. */
public class class_757 {
    private final class_4184 mainCamera = new class_4184();

    /** getMainCamera */
    public class_4184 method_19418() {
        return mainCamera;
    }
}
