package mod.squint.config

/**
 * How many entities of each category may render at once; 0 means no cap.
 */
data class EntityCategoryConcurrentLimits(
  val mob: Int = 0,
  val painting: Int = 0,
  val itemFrame: Int = 0,
  val other: Int = 0,
) {
  fun limitFor(category: EntityCategory): Int = when (category) {
    EntityCategory.MOB -> mob
    EntityCategory.PAINTING -> painting
    EntityCategory.ITEM_FRAME -> itemFrame
    EntityCategory.OTHER -> other
  }
}
