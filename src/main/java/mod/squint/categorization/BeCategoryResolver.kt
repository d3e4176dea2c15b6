/*
 * Classifies a block entity into a BeCategory. It first checks the block of its state against
 * fixed block classes and block constants. Only when none of those match does it compare the block
 * entity type against fixed type constants, and anything still unmatched yields OTHER.
 */
package mod.squint.categorization

import mod.squint.config.BeCategory

import net.minecraft.class_2185
import net.minecraft.class_2246
import net.minecraft.class_2248
import net.minecraft.class_2336
import net.minecraft.class_2484
import net.minecraft.class_2508
import net.minecraft.class_2551
import net.minecraft.class_2586
import net.minecraft.class_2591
import net.minecraft.class_2680
import net.minecraft.class_7713
import net.minecraft.class_7715

/**
 * Maps a block entity to its [BeCategory], first by its block, then by its block entity type.
 */
object BeCategoryResolver {
  fun resolve(blockEntity: class_2586): BeCategory = resolve(blockEntity.method_11017(), blockEntity.method_11010())

  /**
   * Branches are tried top to bottom, so a block match wins even when the type would map to a
   * different category; for example a class_2484 block gives SKULL whatever its type.
   */
  fun resolve(type: class_2591<*>, state: class_2680): BeCategory {
    val block: class_2248 = state.method_26204()
    return when {
        block is class_2508 || block is class_2551 -> BeCategory.SIGN
        block is class_7713 || block is class_7715 -> BeCategory.HANGING_SIGN
        // ENDER_CHEST can come from the block's class or from one specific block constant.
        block is class_2336 || block == class_2246.field_10443 -> BeCategory.ENDER_CHEST
        block is class_2185 -> BeCategory.BANNER
        block is class_2484 -> BeCategory.SKULL
        block == class_2246.field_10034 || block == class_2246.field_10380 || block == class_2246.field_16328 -> BeCategory.CHEST
        // The type checks from here down act only as a fallback for blocks that matched none of
        // the block tests above.
        type == class_2591.field_11911 -> BeCategory.SIGN
        type == class_2591.field_40330 -> BeCategory.HANGING_SIGN
        type == class_2591.field_11914 || type == class_2591.field_11891 || type == class_2591.field_16411 -> BeCategory.CHEST
        type == class_2591.field_11901 -> BeCategory.ENDER_CHEST
        type == class_2591.field_11905 -> BeCategory.BANNER
        type == class_2591.field_11913 -> BeCategory.SKULL
        else -> BeCategory.OTHER
    }
  }
}
