package mod.squint.config

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import java.nio.file.Files
import java.nio.file.Path
import mod.squint.Constants
import mod.squint.platform.Services

/**
 * Holds the current config and keeps it in `<config dir>/squint.json`.
 */
object ConfigManager {
  private val gson: Gson = GsonBuilder().setPrettyPrinting().create()

  var config: SquintConfig = SquintConfig()
    private set

  private fun file(): Path = Services.PLATFORM.getConfigDirectory().resolve("${Constants.MOD_ID}.json")

  /**
   * An absent file is written with the defaults. Keys left out of the file keep their defaults; a file
   * that cannot be read leaves the defaults in place.
   */
  fun load() {
    val file = file()
    if (Files.notExists(file)) {
      save(config)
      return
    }
    try {
      config = Files.newBufferedReader(file).use { gson.fromJson(it, SquintConfig::class.java) }
    } catch (e: Exception) {
      Constants.LOG.warn("Could not read {}, running on defaults: {}", file, e.toString())
    }
  }

  fun save(config: SquintConfig) {
    this.config = config
    val file = file()
    Files.createDirectories(file.parent)
    Files.writeString(file, gson.toJson(config))
  }

  fun snapshot(): SquintConfig = config
}
