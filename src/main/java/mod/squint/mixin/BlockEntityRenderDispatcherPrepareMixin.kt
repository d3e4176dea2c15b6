/*
 * Hooks the start of the targeted dispatcher's prepare method to call
 * ConcurrentRenderLimiter.beginFrame, giving that limiter a per-frame point to begin its
 * bookkeeping.
 */
package mod.squint.mixin

import mod.squint.performance.ConcurrentRenderLimiter
import net.minecraft.class_1937
import net.minecraft.class_239
import net.minecraft.class_4184
import net.minecraft.class_824
import org.spongepowered.asm.mixin.Mixin
import org.spongepowered.asm.mixin.injection.At
import org.spongepowered.asm.mixin.injection.Inject
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo

@Mixin(class_824::class)
abstract class BlockEntityRenderDispatcherPrepareMixin {

    /**
     * Injected at HEAD, so beginFrame runs before any of prepare's own work; the arguments are
     * unused.
     */
    @Inject(method = ["prepare"], at = [At("HEAD")])
    private fun onPrepare(level: class_1937, camera: class_4184, hitResult: class_239?, ci: CallbackInfo) {
        ConcurrentRenderLimiter.beginFrame()
    }
}
