/*
 * Adjusts each entity type's client tracking range after vanilla has computed it. The original
 * value, read at RETURN, is handed to EntityRenderDistanceService, and a non-null answer replaces
 * it.
 */
package mod.squint.mixin

import mod.squint.render.EntityRenderDistanceService
import net.minecraft.class_1297
import net.minecraft.class_1299
import org.spongepowered.asm.mixin.Mixin
import org.spongepowered.asm.mixin.injection.At
import org.spongepowered.asm.mixin.injection.Inject
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable

@Mixin(class_1299::class)
abstract class EntityTypeMixin<T : class_1297> {

    @Inject(method = ["clientTrackingRange"], at = [At("RETURN")], cancellable = true)
    private fun onClientTrackingRange(ci: CallbackInfoReturnable<Int>) {
        @Suppress("UNCHECKED_CAST")
        val entityType = this as class_1299<T>
        val extended = EntityRenderDistanceService.extendedTrackingRangeChunks(entityType, ci.returnValue)
        // Null keeps the vanilla range unchanged.
        if (extended != null) {
            ci.returnValue = extended
        }
    }
}
