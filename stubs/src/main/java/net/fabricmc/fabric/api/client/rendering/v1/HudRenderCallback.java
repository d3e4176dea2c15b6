package net.fabricmc.fabric.api.client.rendering.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.class_332;

/** Stand-in for Fabric API's HudRenderCallback: called once a frame to draw the HUD. */
@FunctionalInterface
public interface HudRenderCallback {
    Event<HudRenderCallback> EVENT = new Event<>() {
        @Override
        public HudRenderCallback invoker() {
            return (guiGraphics, tickDelta) -> listeners.forEach(listener -> listener.onHudRender(guiGraphics, tickDelta));
        }
    };

    void onHudRender(class_332 guiGraphics, float tickDelta);
}
