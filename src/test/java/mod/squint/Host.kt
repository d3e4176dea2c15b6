package mod.squint

import java.io.ByteArrayOutputStream
import java.io.PrintStream
import java.nio.file.Files
import java.nio.file.Path
import stubs.host.Launcher

/**
 * Plays a scene on the stand-in host, with squint.json holding [config] when one is given, and gives back
 * what the host printed.
 */
object Host {
    fun play(scene: String, config: String? = null, configDir: Path = Files.createTempDirectory("squint")): String {
        if (config != null) Files.writeString(configDir.resolve("squint.json"), config)
        val sceneFile = Files.writeString(configDir.resolve("test.scene"), scene.trimIndent())
        val printed = ByteArrayOutputStream()
        val out = System.out
        System.setOut(PrintStream(printed, true))
        try {
            Launcher.main(arrayOf(sceneFile.toString(), configDir.toString()))
        } finally {
            System.setOut(out)
        }
        return printed.toString()
    }
}
