package mod.squint.config

/**
 * Block-entity categories, each with its own render distance.
 */
enum class BeCategory {
  SIGN,
  HANGING_SIGN,
  CHEST,
  ENDER_CHEST,
  BANNER,
  SKULL,
  OTHER,
}
