/*
 * Draws a text panel of limiter and FPS-scaler values in the top-left corner of the HUD. render
 * checks the config flags and client state first, then draws each row from lines(). lines() takes
 * snapshots from ConcurrentRenderLimiter, ConcurrentEntityRenderLimiter and FpsAdaptiveScaler, and
 * limitLine formats one limiter row.
 */
package mod.squint.client.debug

import mod.squint.config.ConfigManager
import mod.squint.config.EntityCategory
import mod.squint.config.SquintConfig
import mod.squint.performance.ConcurrentEntityRenderLimiter
import mod.squint.performance.ConcurrentRenderLimiter
import mod.squint.performance.FpsAdaptiveScaler
import mod.squint.performance.LimiterDebugState

import net.minecraft.class_2561
import net.minecraft.class_310
import net.minecraft.class_327
import net.minecraft.class_332

/**
 * Draws block-entity and entity limiter values on the HUD while it is shown and no screen is open.
 */
object RenderDebugOverlay {
  fun render(guiGraphics: class_332) {
    val config: SquintConfig = ConfigManager.config
    // The master switch and the debug flag must both be on; if either is off, nothing is drawn.
    if (!config.enabled || !config.debugOverlay) return
    val minecraft: class_310 = class_310.method_1551()
    if (minecraft.field_1690.field_1842 || minecraft.field_1755 != null) return
    val font: class_327 = minecraft.field_1772
    var y = 4
    for (line: class_2561 in lines()) {
      guiGraphics.method_51439(font, line, 4, y, 14737632, true)
      // Rows stack downward from y = 4, each one step of field_2000 plus one; if field_2000 is 9,
      // rows land at 4, 14, 24.
      y += font.field_2000 + 1
    }
  }

  private fun lines(): List<class_2561> {
    val be: LimiterDebugState = ConcurrentRenderLimiter.debugState()
    val entities: Map<EntityCategory, LimiterDebugState> = ConcurrentEntityRenderLimiter.debugStates()
    val fps: Int = FpsAdaptiveScaler.debugMeasuredFps().toInt()
    val target: Int = ConfigManager.config.adaptiveFps.targetFps
    val steps: Int = FpsAdaptiveScaler.debugReductionSteps()
    val factor: Double = FpsAdaptiveScaler.debugReductionFactor()
    val load: Int = FpsAdaptiveScaler.debugTotalLoad()
    val probing: String = if (FpsAdaptiveScaler.debugProbing()) " · probe" else ""
    return buildList {
      add(class_2561.method_43470("Squint"))
      add(limitLine("BE", be))
      // getValue throws if a key is absent, so debugStates must contain MOB, PAINTING, ITEM_FRAME
      // and OTHER.
      add(limitLine("Mob", entities.getValue(EntityCategory.MOB)))
      add(limitLine("Paint", entities.getValue(EntityCategory.PAINTING)))
      add(limitLine("Frame", entities.getValue(EntityCategory.ITEM_FRAME)))
      add(limitLine("Ent+", entities.getValue(EntityCategory.OTHER)))
      // The cut is the share removed by the reduction factor: a factor of 0.75 gives 100 - 75 =
      // 25%, and toInt truncates any fraction.
      add(class_2561.method_43470("FPS $fps / $target · load $load · cut ${(100 - factor * 100).toInt()}% ($steps)$probing"))
    }
  }

  private fun limitLine(label: String, state: LimiterDebugState): class_2561 {
    // A limit of zero or below is shown as unlimited: 40 rendered with limit 0 prints "40 (∞)",
    // and with limit 256 prints "40/256".
    val limit: String = if (state.effectiveLimit <= 0) "${state.rendered} (∞)" else "${state.rendered}/${state.effectiveLimit}"
    return class_2561.method_43470("$label $limit · cand ${state.candidates}")
  }
}
