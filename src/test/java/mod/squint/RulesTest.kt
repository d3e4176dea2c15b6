/*
 * Unit checks, run without the host, of the category resolvers and SquintConfig.distanceFor, which
 * the render gates call to pick a category and its distance.
 */
package mod.squint

import mod.squint.categorization.BeCategoryResolver
import mod.squint.categorization.EntityCategoryResolver
import mod.squint.config.BeCategory
import mod.squint.config.CategoryDistances
import mod.squint.config.EntityCategory
import mod.squint.config.SquintConfig
import net.minecraft.class_1297
import net.minecraft.class_1299
import net.minecraft.class_1311
import net.minecraft.class_2248
import net.minecraft.class_2336
import net.minecraft.class_2586
import net.minecraft.class_2591
import net.minecraft.class_2680
import net.minecraft.class_2960
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test

/** The category and distance rules that the render jobs rest on. */
class RulesTest {
    @Test
    fun `a block entity's block decides its category before its type`() {
        // A class_2336 block settles ENDER_CHEST on its own.
        assertEquals(BeCategory.ENDER_CHEST, BeCategoryResolver.resolve(class_2591.field_11914, class_2680(class_2336())))
        // With a plain class_2248 block, the type decides instead.
        assertEquals(BeCategory.SIGN, BeCategoryResolver.resolve(class_2591.field_11911, class_2680(class_2248())))
        assertEquals(BeCategory.CHEST, BeCategoryResolver.resolve(class_2591.field_16411, class_2680(class_2248())))
        // A type made only from the unlisted id minecraft:furnace falls to OTHER.
        assertEquals(BeCategory.OTHER, BeCategoryResolver.resolve(class_2591<class_2586>("minecraft:furnace"), class_2680(class_2248())))
    }

    @Test
    fun `paintings and item frames have their own categories and only the mob spawn groups are mobs`() {
        assertEquals(EntityCategory.PAINTING, EntityCategoryResolver.resolve(class_1299.field_6120))
        assertEquals(EntityCategory.ITEM_FRAME, EntityCategoryResolver.resolve(class_1299.field_28401))
        // Types made from a spawn group: field_24460 counts as a mob group, and field_17715 below
        // does not.
        assertEquals(EntityCategory.MOB, EntityCategoryResolver.resolve(class_1299<class_1297>(class_1311.field_24460, 4)))
        assertEquals(EntityCategory.OTHER, EntityCategoryResolver.resolve(class_1299<class_1297>(class_1311.field_17715, 10)))
    }

    @Test
    fun `a type override wins over the category distance, both clamp at zero, and no id skips overrides`() {
        val config = SquintConfig(
            distances = CategoryDistances(chest = -5),
            overrides = mapOf("minecraft:barrel" to 30, "minecraft:skull" to -1),
        )
        // The barrel's override of 30 wins over the CHEST category distance.
        assertEquals(30, config.distanceFor(BeCategory.CHEST, class_2960("minecraft:barrel")))
        // A negative override of -1 clamps to 0.
        assertEquals(0, config.distanceFor(BeCategory.SKULL, class_2960("minecraft:skull")))
        // There is no override for minecraft:chest, so the category's -5 applies and clamps to 0.
        assertEquals(0, config.distanceFor(BeCategory.CHEST, class_2960("minecraft:chest")))
        // A null id skips the overrides, even one naming minecraft:chest, and gives the default
        // 64.
        assertEquals(64, SquintConfig(overrides = mapOf("minecraft:chest" to 1)).distanceFor(BeCategory.CHEST, null))
    }
}
