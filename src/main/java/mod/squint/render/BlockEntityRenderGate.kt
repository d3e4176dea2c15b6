package mod.squint.render

import mod.squint.categorization.BeCategoryResolver
import mod.squint.config.ConfigManager
import mod.squint.performance.ConcurrentRenderLimiter
import mod.squint.performance.distToCenterSqr
import mod.squint.platform.Services
import net.minecraft.class_2338
import net.minecraft.class_243
import net.minecraft.class_2586
import net.minecraft.class_2591
import net.minecraft.class_310

object BlockEntityRenderGate {
  /**
   * Drawn when the block's centre lies within its distance (chunk mode: the client's render distance)
   * and the concurrent limiter lets it.
   */
  fun shouldRender(blockEntity: class_2586, cameraPos: class_243): Boolean {
    val config = ConfigManager.config
    val distance = if (config.disableDistanceLimit) {
      Services.PLATFORM.clientViewDistanceBlocks().toDouble()
    } else {
      val typeId = class_2591.method_11033(blockEntity.method_11017())
      config.distanceFor(BeCategoryResolver.resolve(blockEntity), typeId) * config.globalMultiplier
    }
    val pos = blockEntity.method_11016()
    val distanceSqr = pos.distToCenterSqr(cameraPos)
    return distanceSqr <= distance * distance && ConcurrentRenderLimiter.tryAcquire(pos, distanceSqr)
  }

  /**
   * Sign text is drawn only within signTextDistance blocks of the main camera.
   */
  fun shouldRenderSignText(pos: class_2338): Boolean {
    val distance = ConfigManager.config.signTextDistance.toDouble()
    val cameraPos = class_310.method_1551().field_1773.method_19418().method_19326()
    return pos.distToCenterSqr(cameraPos) <= distance * distance
  }
}
