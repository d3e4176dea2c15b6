package net.minecraft;

/** Stand-in for Minecraft's EntityRenderer (class_897): vanilla's distance check; the frustum sees everything. */
public class class_897<T extends class_1297> {
    /** shouldRender */
    public boolean method_3933(T entity, class_4604 frustum, double camX, double camY, double camZ) {
        return entity.method_5640(entity.method_5649(camX, camY, camZ));
    }
}
