/*
 * Redirects the renderer's shouldRender call inside the dispatcher's render. While the mod is
 * enabled, BlockEntityRenderGate decides by category distance and the concurrent cap whether each
 * block entity is drawn.
 */
package mod.squint.mixin

import mod.squint.config.ConfigManager
import mod.squint.render.BlockEntityRenderGate
import net.minecraft.class_243
import net.minecraft.class_2586
import net.minecraft.class_824
import net.minecraft.class_827
import org.spongepowered.asm.mixin.Mixin
import org.spongepowered.asm.mixin.injection.At
import org.spongepowered.asm.mixin.injection.Redirect

@Mixin(class_824::class)
abstract class BlockEntityRenderDispatcherMixin {

    @Redirect(
        method = ["render"],
        at = At(
            value = "INVOKE",
            target = "Lnet/minecraft/client/renderer/blockentity/BlockEntityRenderer;shouldRender(Lnet/minecraft/world/level/block/entity/BlockEntity;Lnet/minecraft/world/phys/Vec3;)Z"
        )
    )
    private fun onShouldRender(renderer: class_827<*>, blockEntity: class_2586, cameraPos: class_243): Boolean {
        // When disabled, the result is exactly the vanilla one.
        if (!ConfigManager.config.enabled) {
            // The renderer's type argument is unknown here, so it is cast before calling
            // method_33892 with the block entity.
            @Suppress("UNCHECKED_CAST")
            return (renderer as class_827<class_2586>).method_33892(blockEntity, cameraPos)
        }
        // The renderer's own answer is not consulted, because the gate decides alone.
        return BlockEntityRenderGate.shouldRender(blockEntity, cameraPos)
    }
}
