/*
 * Calls ConcurrentEntityRenderLimiter.beginFrame at the start of the entity dispatcher's prepare.
 * The previous frame's candidates therefore become this frame's allowed set before entity
 * shouldRender checks consult it.
 */
package mod.squint.mixin

import mod.squint.performance.ConcurrentEntityRenderLimiter
import net.minecraft.class_1297
import net.minecraft.class_1937
import net.minecraft.class_4184
import net.minecraft.class_898
import org.spongepowered.asm.mixin.Mixin
import org.spongepowered.asm.mixin.injection.At
import org.spongepowered.asm.mixin.injection.Inject
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo

@Mixin(class_898::class)
abstract class EntityRenderDispatcherPrepareMixin {

    @Inject(method = ["prepare"], at = [At("HEAD")])
    private fun onPrepare(level: class_1937, camera: class_4184, crosshairPickEntity: class_1297?, ci: CallbackInfo) {
        ConcurrentEntityRenderLimiter.beginFrame()
    }
}
