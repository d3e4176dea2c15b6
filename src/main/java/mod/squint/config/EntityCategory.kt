package mod.squint.config

/**
 * Entity categories, each with its own render distance and concurrent render cap.
 */
enum class EntityCategory {
  MOB,
  PAINTING,
  ITEM_FRAME,
  OTHER,
}
