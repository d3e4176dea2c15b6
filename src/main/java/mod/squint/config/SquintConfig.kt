package mod.squint.config

import net.minecraft.class_2960

data class SquintConfig(
  val enabled: Boolean = true,
  val disableDistanceLimit: Boolean = false,
  val extendEntityRenderDistance: Boolean = true,
  val globalMultiplier: Double = 1.0,
  val debugOverlay: Boolean = false,
  val signTextDistance: Int = 128,
  // Cap on concurrent block-entity renders.
  val maxConcurrentRenders: Int = 512,
  val distances: CategoryDistances = CategoryDistances(),
  val entityDistances: EntityCategoryDistances = EntityCategoryDistances(),
  // Concurrent render cap for each entity category row.
  val entityConcurrentLimits: EntityCategoryConcurrentLimits = EntityCategoryConcurrentLimits(),
  val adaptiveFps: AdaptiveFpsConfig = AdaptiveFpsConfig(),
  // Per-type distances keyed by block entity type id.
  val overrides: Map<String, Int> = emptyMap(),
) {
  /**
   * An override keyed by the type id's string wins over the category distance. Both results are
   * clamped at 0, so -5 yields 0. A null id skips overrides.
   */
  fun distanceFor(category: BeCategory, typeId: class_2960?): Int {
    if (typeId != null) {
      overrides[typeId.toString()]?.let { return it.coerceAtLeast(0) }
    }
    return distances.distanceFor(category).coerceAtLeast(0)
  }
}
