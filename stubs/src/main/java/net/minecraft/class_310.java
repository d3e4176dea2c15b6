package net.minecraft;

/** Stand-in for Minecraft's Minecraft client (class_310): options, current screen, font, renderer and FPS. */
public class class_310 {
    private static class_310 instance;

    /** options */
    public final class_315 field_1690 = new class_315();
    /** screen: the open screen, null for none */
    public class_437 field_1755;
    /** font */
    public final class_327 field_1772 = new class_327();
    /** gameRenderer */
    public final class_757 field_1773 = new class_757();
    /** What getFps reports; the host sets it. */
    public int fps = 60;

    public class_310() {
        instance = this;
    }

    /** getInstance */
    public static class_310 method_1551() {
        return instance;
    }

    /** getFps */
    public int method_47599() {
        return fps;
    }
}
