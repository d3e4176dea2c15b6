package net.minecraft;

/** Stand-in for Minecraft's EntityRenderDispatcher (class_898): one renderer for every entity. */
public class class_898 {
    private final class_897<class_1297> renderer = new class_897<>();
    private class_1937 level;
    private class_4184 camera;
    private class_1297 crosshairPickEntity;

    /** prepare */
    public void method_3941(class_1937 level, class_4184 camera, class_1297 crosshairPickEntity) {
        this.level = level;
        this.camera = camera;
        this.crosshairPickEntity = crosshairPickEntity;
    }

    /** shouldRender */
    public <E extends class_1297> boolean method_3950(E entity, class_4604 frustum, double camX, double camY, double camZ) {
        // Minecraft picks the renderer for each entity's type; this stub gives every type the same
        // check.
        return renderer.method_3933(entity, frustum, camX, camY, camZ);
    }
}
