/*
 * Lets EntityRenderDistanceService override an entity's squared-distance render check. A non-null
 * answer becomes the result and cancels the vanilla method, while null lets the vanilla logic run.
 */
package mod.squint.mixin

import mod.squint.render.EntityRenderDistanceService
import net.minecraft.class_1297
import org.spongepowered.asm.mixin.Mixin
import org.spongepowered.asm.mixin.injection.At
import org.spongepowered.asm.mixin.injection.Inject
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable

@Mixin(class_1297::class)
abstract class EntityRenderDistanceMixin {

    @Inject(method = ["shouldRenderAtSqrDistance"], at = [At("HEAD")], cancellable = true)
    private fun onShouldRenderAtSqrDistance(distanceSqr: Double, ci: CallbackInfoReturnable<Boolean>) {
        // The cast is needed because this mixin's code runs as part of the entity class.
        val override = EntityRenderDistanceService.shouldRenderAtSqrDistance(this as class_1297, distanceSqr)
        if (override != null) {
            ci.returnValue = override
        }
    }
}
