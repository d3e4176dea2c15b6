/*
 * Logs adaptive FPS decisions and resets at info level. It logs only while the current config has
 * debugOverlay on, and that flag is read again on every call.
 */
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
    // A probe age of 2.34 gives " · probing for 2.3s", no age gives " · probing", and no probe
    // adds nothing.
    val probe = when {
      !probing -> ""
      probeStartAgeSec == null -> " · probing"
      else -> " · probing for %.1fs".format(probeStartAgeSec)
    }
    // The FPS is truncated toward zero, so 59.9 logs as 59.
    Constants.LOG.info("[adaptive fps] {} · fps {}/{} · load {} · steps {}{}", action, measuredFps.toInt(), targetFps, totalLoad, reductionSteps, probe)
  }

  fun logReset(reason: String) {
    if (!ConfigManager.config.debugOverlay) return
    Constants.LOG.info("[adaptive fps] reset · {}", reason)
  }
}
