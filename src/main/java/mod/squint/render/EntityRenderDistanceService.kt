package mod.squint.render

import kotlin.math.ceil
import mod.squint.categorization.EntityCategoryResolver
import mod.squint.config.ConfigManager
import mod.squint.config.SquintConfig
import mod.squint.platform.Services
import net.minecraft.class_1297
import net.minecraft.class_1299

/**
 * Per-category entity render distances. A null answer keeps vanilla's.
 */
object EntityRenderDistanceService {
  /**
   * Chunk mode renders within the client's render distance. Otherwise an entity beyond its category
   * distance is hidden; within it, extend renders it and, without extend, vanilla decides.
   */
  fun shouldRenderAtSqrDistance(entity: class_1297, distanceSqr: Double): Boolean? {
    val config = ConfigManager.config
    if (!config.enabled) return null
    val distance = distanceBlocks(config, entity.method_5864())
    return when {
      distanceSqr > distance * distance -> false
      config.disableDistanceLimit || config.extendEntityRenderDistance -> true
      else -> null
    }
  }

  /**
   * With extend or chunk mode on, the tracking range grows to the chunks that cover the distance, and
   * never falls below vanilla's.
   */
  fun extendedTrackingRangeChunks(type: class_1299<*>, vanillaChunks: Int): Int? {
    val config = ConfigManager.config
    if (!config.enabled || !(config.disableDistanceLimit || config.extendEntityRenderDistance)) return null
    val chunks = ceil(distanceBlocks(config, type) / 16).toInt()
    return if (chunks > vanillaChunks) chunks else null
  }

  /** The category distance, or in chunk mode the client's render distance. */
  private fun distanceBlocks(config: SquintConfig, type: class_1299<*>): Double =
    if (config.disableDistanceLimit) {
      Services.PLATFORM.clientViewDistanceBlocks().toDouble()
    } else {
      config.entityDistances.distanceFor(EntityCategoryResolver.resolve(type)) * config.globalMultiplier
    }
}
