package net.minecraft;

/**
 * Stand-in for Minecraft's BlockEntityRenderDispatcher (class_824): signs and hanging signs get the sign
 * renderer, every other type one that draws only the block entity.
 */
public class class_824 {
    /** camera */
    public class_4184 field_4344;
    private final class_827<class_2586> signRenderer = new class_837();
    private final class_827<class_2586> plainRenderer = (blockEntity, partialTick, poseStack, buffers, light, overlay) -> { };

    /** prepare */
    public void method_3549(class_1937 level, class_4184 camera, class_239 hitResult) {
        this.field_4344 = camera;
    }

    /** render */
    public <E extends class_2586> void method_3555(E blockEntity, float partialTick, class_4587 poseStack, class_4597 buffers) {
        class_2591<?> type = blockEntity.method_11017();
        class_827<class_2586> renderer = type == class_2591.field_11911 || type == class_2591.field_40330 ? signRenderer : plainRenderer;
        if (renderer.method_33892(blockEntity, this.field_4344.method_19326())) {
            buffers.draw(class_2591.method_11033(type) + "@" + blockEntity.method_11016());
            renderer.method_3569(blockEntity, partialTick, poseStack, buffers, 15728880, 655360);
        }
    }
}
