/*
 * distanceFor gives one field per entity category, and EntityRenderDistanceService then scales
 * that value by globalMultiplier.
 */
package mod.squint.config

/**
 * Entity render distances in blocks.
 */
data class EntityCategoryDistances(
  val painting: Int = 64,
  val itemFrame: Int = 64,
  val mob: Int = 64,
  val other: Int = 64,
) {
  /**
   * The when has no else branch, so adding a new category will not compile until it is mapped
   * here.
   */
  fun distanceFor(category: EntityCategory): Int = when (category) {
    EntityCategory.PAINTING -> painting
    EntityCategory.ITEM_FRAME -> itemFrame
    EntityCategory.MOB -> mob
    EntityCategory.OTHER -> other
  }
}
