package mod.squint.config

/**
 * Block-entity render distances in blocks. 64 is vanilla's distance for every block entity.
 */
data class CategoryDistances(
  val sign: Int = 64,
  val hangingSign: Int = 64,
  val chest: Int = 64,
  val enderChest: Int = 64,
  val banner: Int = 64,
  val skull: Int = 64,
  val other: Int = 64,
) {
  fun distanceFor(category: BeCategory): Int = when (category) {
    BeCategory.SIGN -> sign
    BeCategory.HANGING_SIGN -> hangingSign
    BeCategory.CHEST -> chest
    BeCategory.ENDER_CHEST -> enderChest
    BeCategory.BANNER -> banner
    BeCategory.SKULL -> skull
    BeCategory.OTHER -> other
  }
}
