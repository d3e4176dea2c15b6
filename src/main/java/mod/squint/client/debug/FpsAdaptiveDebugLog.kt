package mod.squint.client.debug

import mod.squint.Constants
import mod.squint.config.ConfigManager

/**
 * Logs each adaptive FPS decision while the debug overlay setting is on.
 */
object FpsAdaptiveDebugLog {
  fun logSample(
    action: String,
    measuredFps: Double,
    targetFps: Int,
    totalLoad: Int,
    reductionSteps: Int,
    probing: Boolean,
    probeStartAgeSec: Double? = null,
  ) {
    if (!ConfigManager.config.debugOverlay) return
    val probe = if (probing) " · probe ${probeStartAgeSec?.let { "%.1fs".format(it) } ?: ""}".trimEnd() else ""
    Constants.LOG.info("[adaptive fps] {} · fps {}/{} · load {} · steps {}{}", action, measuredFps.toInt(), targetFps, totalLoad, reductionSteps, probe)
  }

  fun logReset(reason: String) {
    if (!ConfigManager.config.debugOverlay) return
    Constants.LOG.info("[adaptive fps] reset · {}", reason)
  }
}
