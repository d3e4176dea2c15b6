package net.minecraft;

/** Stand-in for Minecraft's BlockEntityRenderer (class_827), with vanilla's view distance check. */
@FunctionalInterface
public interface class_827<T extends class_2586> {
    /** render */
    void method_3569(T blockEntity, float partialTick, class_4587 poseStack, class_4597 buffers, int light, int overlay);

    /** shouldRender: the block's centre closer than getViewDistance() to the camera. */
    default boolean method_33892(T blockEntity, class_243 cameraPos) {
        class_2338 pos = blockEntity.method_11016();
        double dx = pos.method_10263() + 0.5 - cameraPos.field_1352;
        double dy = pos.method_10264() + 0.5 - cameraPos.field_1351;
        double dz = pos.method_10260() + 0.5 - cameraPos.field_1350;
        double d = method_33893();
        return dx * dx + dy * dy + dz * dz < d * d;
    }

    /** getViewDistance */
    default int method_33893() {
        return 64;
    }
}
