/*
 * Wraps the renderer's own visibility check inside the dispatcher's shouldRender. Entities that
 * pass vanilla culling are then filtered by the concurrent render limit, but only while the mod is
 * enabled.
 */
package mod.squint.mixin

import mod.squint.config.ConfigManager
import mod.squint.render.EntityRenderGate
import net.minecraft.class_1297
import net.minecraft.class_4604
import net.minecraft.class_897
import net.minecraft.class_898
import org.spongepowered.asm.mixin.Mixin
import org.spongepowered.asm.mixin.injection.At
import org.spongepowered.asm.mixin.injection.Redirect

@Mixin(class_898::class)
abstract class EntityRenderDispatcherMixin {

    @Redirect(
        method = ["shouldRender"],
        at = At(
            value = "INVOKE",
            target = "Lnet/minecraft/client/renderer/entity/EntityRenderer;shouldRender(Lnet/minecraft/world/entity/Entity;Lnet/minecraft/client/renderer/culling/Frustum;DDD)Z"
        )
    )
    /**
     * Parameters up to z are the redirected call's receiver and arguments. The rest are the
     * enclosing shouldRender's arguments, which Redirect appends, and the camera position comes
     * from them.
     */
    private fun onShouldRender(
        renderer: class_897<*>,
        renderedEntity: class_1297,
        instanceFrustum: class_4604,
        x: Double,
        y: Double,
        z: Double,
        entity: class_1297,
        frustum: class_4604,
        camX: Double,
        camY: Double,
        camZ: Double,
    ): Boolean {
        // The renderer's type argument is erased at runtime; this cast only allows the entity to
        // be passed to it.
        @Suppress("UNCHECKED_CAST")
        val typedRenderer = renderer as class_897<class_1297>
        // Vanilla culling runs first, so an entity it rejects never reaches the render gate.
        if (!typedRenderer.method_3933(entity, instanceFrustum, x, y, z)) return false
        // With the mod disabled, the vanilla result stands as it is.
        if (!ConfigManager.config.enabled) return true

        return EntityRenderGate.passesConcurrentLimit(entity, camX, camY, camZ)
    }
}
