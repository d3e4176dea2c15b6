/*
 * Cancels renderSignText at its head when the mod is enabled and the sign lies beyond
 * signTextDistance of the main camera.
 */
package mod.squint.mixin

import mod.squint.config.ConfigManager
import mod.squint.render.BlockEntityRenderGate
import net.minecraft.class_2338
import net.minecraft.class_4587
import net.minecraft.class_4597
import net.minecraft.class_8242
import net.minecraft.class_837
import org.spongepowered.asm.mixin.Mixin
import org.spongepowered.asm.mixin.injection.At
import org.spongepowered.asm.mixin.injection.Inject
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo

@Mixin(class_837::class)
abstract class SignRendererMixin {

    /**
     * Skips only the text; the sign itself is still drawn.
     */
    @Inject(method = ["renderSignText"], at = [At("HEAD")], cancellable = true)
    private fun onRenderSignText(
        pos: class_2338,
        text: class_8242,
        poseStack: class_4587,
        buffers: class_4597,
        light: Int,
        lineHeight: Int,
        maxWidth: Int,
        isFront: Boolean,
        ci: CallbackInfo,
    ) {
        // The && means the camera is looked up only when the mod is on. A sign about 20 blocks
        // away with signTextDistance 10 loses its text, because its squared distance exceeds 100.
        if (ConfigManager.config.enabled && !BlockEntityRenderGate.shouldRenderSignText(pos)) {
            ci.cancel()
        }
    }
}
