package mod.squint.render

import mod.squint.performance.ConcurrentEntityRenderLimiter
import net.minecraft.class_1297

object EntityRenderGate {
  /**
   * Hands the entity's squared distance to the camera to the limiter of its category.
   */
  fun passesConcurrentLimit(entity: class_1297, camX: Double, camY: Double, camZ: Double): Boolean =
    ConcurrentEntityRenderLimiter.tryAcquire(entity, entity.method_5649(camX, camY, camZ))
}
