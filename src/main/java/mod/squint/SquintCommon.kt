/*
 * Startup for the common code: it loads the config, then registers a client tick and the debug HUD
 * renderer. Each tick first syncs the open config screen. It then feeds FpsAdaptiveScaler the
 * previous frame's load, summed over the block-entity and entity limiters.
 */
package mod.squint

import mod.squint.client.config.SquintClothConfig
import mod.squint.client.debug.RenderDebugOverlay
import mod.squint.config.ConfigManager
import mod.squint.performance.ConcurrentEntityRenderLimiter
import mod.squint.performance.ConcurrentRenderLimiter
import mod.squint.performance.FpsAdaptiveScaler
import mod.squint.platform.Services

object SquintCommon {
  fun init() {
    // Services.register must already have run, because load and both registrations read the
    // lateinit PLATFORM, which throws while unset.
    ConfigManager.load()
    Services.PLATFORM.registerClientTick {
      SquintClothConfig.tickActiveUiSync()
      FpsAdaptiveScaler.tick(ConcurrentRenderLimiter.lastFrameLoad() + ConcurrentEntityRenderLimiter.lastFrameLoad())
    }
    Services.PLATFORM.registerHudRender(RenderDebugOverlay::render)
  }
}
