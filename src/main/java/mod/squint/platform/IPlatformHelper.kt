package mod.squint.platform

import java.nio.file.Path
import net.minecraft.class_332

/**
 * What the common code needs from the mod loader it runs on.
 */
interface IPlatformHelper {
  fun getPlatformName(): String

  fun getConfigDirectory(): Path

  fun clientViewDistanceBlocks(): Int

  fun registerClientTick(handler: Runnable)

  fun registerHudRender(handler: (class_332) -> Unit)
}
