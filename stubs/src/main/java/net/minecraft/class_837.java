package net.minecraft;

/** Stand-in for Minecraft's SignRenderer (class_837): draws the sign, then its front text. */
public class class_837 implements class_827<class_2586> {
    @Override
    public void method_3569(class_2586 sign, float partialTick, class_4587 poseStack, class_4597 buffers, int light, int overlay) {
        method_45798(sign.method_11016(), new class_8242(), poseStack, buffers, light, 10, 90, true);
    }

    /** renderSignText */
    void method_45798(class_2338 pos, class_8242 text, class_4587 poseStack, class_4597 buffers, int light, int lineHeight, int maxWidth, boolean isFront) {
        buffers.draw("text@" + pos);
    }
}
