@file:JvmName("ConcurrentRenderLimiterKt")

package mod.squint.performance

import net.minecraft.class_2338
import net.minecraft.class_243

/**
 * Measured from the block's center. Being 2 blocks off on one axis gives 4.0.
 */
fun class_2338.distToCenterSqr(cameraPos: class_243): Double {
    val dx = method_10263() + 0.5 - cameraPos.field_1352
    val dy = method_10264() + 0.5 - cameraPos.field_1351
    val dz = method_10260() + 0.5 - cameraPos.field_1350
    return dx * dx + dy * dy + dz * dz
}
