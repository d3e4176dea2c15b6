package net.minecraft;

/** Stand-in for Minecraft's MultiBufferSource (class_4597): the renderers describe what they draw into it. */
@FunctionalInterface
public interface class_4597 {
    void draw(String what);
}
