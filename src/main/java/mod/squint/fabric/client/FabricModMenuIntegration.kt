/*
 * Exposes the mod's configuration screen to Mod Menu. The factory it returns builds the
 * SquintClothConfig screen, passing along the screen that opened it as the parent.
 */
package mod.squint.fabric.client

import com.terraformersmc.modmenu.api.ConfigScreenFactory
import com.terraformersmc.modmenu.api.ModMenuApi
import mod.squint.client.config.SquintClothConfig
import net.minecraft.class_437

class FabricModMenuIntegration : ModMenuApi {
    override fun getModConfigScreenFactory(): ConfigScreenFactory<class_437> {
        return ConfigScreenFactory { parent ->
            SquintClothConfig.createScreen(parent)
        }
    }
}
