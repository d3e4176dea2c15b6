package mod.squint.categorization

import mod.squint.config.EntityCategory

import net.minecraft.class_1297
import net.minecraft.class_1299
import net.minecraft.class_1311
import net.minecraft.class_1533
import net.minecraft.class_1534

/**
 * Maps an entity to its [EntityCategory] by its entity type.
 */
object EntityCategoryResolver {
  fun resolve(entity: class_1297): EntityCategory = resolve(entity.method_5864())

  fun resolve(type: class_1299<*>): EntityCategory {
    // These type checks come before the spawn-group check, so paintings and item frames never
    // become MOB or OTHER.
    if (type == class_1299.field_6120) return EntityCategory.PAINTING
    if (type == class_1299.field_6043 || type == class_1299.field_28401) return EntityCategory.ITEM_FRAME
    // These spawn groups count as mobs; any other group falls to OTHER.
    return when (type.method_5891()) {
        class_1311.field_6294, class_1311.field_6300, class_1311.field_6302,
        class_1311.field_6303, class_1311.field_30092, class_1311.field_24460,
        class_1311.field_34447 -> EntityCategory.MOB
        else -> EntityCategory.OTHER
    }
  }

  /**
   * True for flat decorations: paintings and item frames.
   */
  fun isFlatDecoration(entity: class_1297): Boolean = entity is class_1534 || entity is class_1533
}
