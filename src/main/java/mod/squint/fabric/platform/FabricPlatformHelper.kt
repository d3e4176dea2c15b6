/*
 * Fabric implementation of the platform abstraction. It answers queries for the platform name, the
 * config directory and the client view distance. It also bridges shared tick and HUD handlers onto
 * Fabric's end-of-tick and HUD render events.
 */
package mod.squint.fabric.platform

import java.nio.file.Path
import mod.squint.platform.IPlatformHelper
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback
import net.fabricmc.loader.api.FabricLoader
import net.minecraft.class_310
import net.minecraft.class_332

class FabricPlatformHelper : IPlatformHelper {
    private val platformName = "Fabric"
    /**
     * Resolved once when the helper is constructed, so every later call returns the same path.
     */
    private val configDirectory: Path = FabricLoader.getInstance().configDir

    override fun getPlatformName(): String = platformName

    override fun getConfigDirectory(): Path = configDirectory

    // Render distance option is in chunks; convert to blocks.
    override fun clientViewDistanceBlocks(): Int = class_310.method_1551().field_1690.method_42503().method_41753() * 16

    /**
     * Each call adds another listener, and the handler runs after every client tick.
     */
    override fun registerClientTick(handler: Runnable) {
        ClientTickEvents.END_CLIENT_TICK.register(ClientTickEvents.EndTick { handler.run() })
    }

    override fun registerHudRender(handler: (class_332) -> Unit) {
        // The callback's second argument is discarded, so handlers receive only the graphics
        // object.
        HudRenderCallback.EVENT.register(HudRenderCallback { guiGraphics, _ ->
            handler(guiGraphics)
        })
    }
}
