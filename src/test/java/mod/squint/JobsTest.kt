/*
 * End-to-end checks. Each test writes a scene, and sometimes a squint.json, and runs them through
 * Host.play. It then asserts on the printed lines or on the saved config file. Scene commands such
 * as camera, entity, blockentity, fps, wait and frames act in order. A limiter or the FPS scaler
 * therefore sees earlier frames before a later frame is checked.
 */
package mod.squint

import com.google.gson.JsonParser
import java.nio.file.Files
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

/** Each job of JOBS.md, started as the host starts it and read from what the host prints. */
class JobsTest {
    /**
     * Needs an exact whole printed line, so leading spaces count; the full output serves as the
     * failure message.
     */
    private fun assertPrinted(expected: String, out: String) = assertTrue(out.lines().contains(expected), out)

    @Test
    fun `J1 the mod starts and writes the defaults when the config file is absent`() {
        val dir = Files.createTempDirectory("squint")
        // One frame with no config is enough, because load writes the absent file with defaults
        // before anything renders.
        val out = Host.play("frames 1", configDir = dir)
        assertTrue("Squint Fabric client initialized" in out, out)
        val written = JsonParser.parseString(Files.readString(dir.resolve("squint.json"))).asJsonObject
        // 512 is read back from the written file, not from the in-memory config.
        assertEquals(512, written["maxConcurrentRenders"].asInt)
    }

    @Test
    fun `J2 keys left out keep their defaults and a broken file runs on defaults`() {
        // Only signTextDistance is given, so maxConcurrentRenders below must still show its
        // default.
        val partial = Host.play("open-config\nscreen", """{"signTextDistance": 7}""")
        assertPrinted("""  config.squint.signTextDistance "Sign text distance" = 7""", partial)
        assertPrinted("""  config.squint.maxConcurrentRenders "Max concurrent renders" = 512""", partial)
        // Malformed JSON makes load log a warning and keep the defaults, so the sign text distance
        // shows its default of 128.
        val broken = Host.play("open-config\nscreen", "{ not json")
        assertTrue("WARN squint - Could not read" in broken, broken)
        assertPrinted("""  config.squint.signTextDistance "Sign text distance" = 128""", broken)
    }

    @Test
    fun `J3 the config screen saves what is typed and locks the distances in chunk mode`() {
        val dir = Files.createTempDirectory("squint")
        // Two zombies at 5 and 9 blocks. A mob cap of 1 is saved first. Then chunk mode is
        // switched on in a reopened screen, and a locked field is typed into.
        val out = Host.play(
            """
            camera 0 64 0
            entity zombie 9 64 0
            entity zombie 5 64 0
            open-config
            set config.squint.entity_limit.mob 1
            set config.squint.globalMultiplier 2.5
            save
            close
            frames 2
            open-config
            set config.squint.disableDistanceLimit true
            frames 1
            screen
            set config.squint.distance.mob 10
            """,
            configDir = dir,
        )
        assertTrue("category config.squint.category.general: General" in out, out)
        // Save ran the entries' save consumers and the saving runnable, which wrote the typed
        // values to squint.json.
        val saved = JsonParser.parseString(Files.readString(dir.resolve("squint.json"))).asJsonObject
        assertEquals(1, saved["entityConcurrentLimits"].asJsonObject["mob"].asInt)
        assertEquals(2.5, saved["globalMultiplier"].asDouble)
        // With the cap at 1, the second frame keeps only the closer zombie, #2 at 5 blocks.
        assertPrinted("frame 2 entities: zombie#2", out)
        // A frame runs between the toggle and the screen print so a client tick can run
        // tickActiveUiSync and lock the fields.
        assertPrinted("""  config.squint.distance.mob "Mobs" = 64 (locked)""", out)
        assertPrinted("""  config.squint.extendEntityRenderDistance "Extend entity render distance" = true (locked)""", out)
        // A field that is not editable makes type return false, so the typed 10 is dropped.
        assertPrinted("set config.squint.distance.mob: locked, unchanged", out)
    }

    @Test
    fun `J4 block entities past their category distance or type override are not drawn`() {
        val out = Host.play(
            """
            camera 0 64 0
            blockentity chest 5 64 0
            blockentity chest 20 64 0
            blockentity trapped_chest 20 64 0
            frames 1
            """,
            """{"globalMultiplier": 2.0, "distances": {"chest": 5}, "overrides": {"minecraft:trapped_chest": 15}}""",
        )
        // The chest distance is 5 × multiplier 2 = 10. That keeps the chest at 5 and drops the one
        // at 20. The trapped chest's override is 15 × 2 = 30, which keeps it at 20, so overrides
        // are scaled too.
        assertPrinted("frame 1 block entities: minecraft:chest@5,64,0 minecraft:trapped_chest@20,64,0", out)
    }

    @Test
    fun `J4 chunk mode draws within the render distance and a disabled mod keeps vanilla's 64 blocks`() {
        val scene = "camera 0 64 0\nrender-distance 2\nblockentity furnace 30 64 0\nblockentity furnace 40 64 0\nblockentity furnace 70 64 0\nframes 1"
        // Chunk mode with render distance 2 keeps only the furnace at 30. The ones at 40 and 70
        // are dropped.
        assertPrinted("frame 1 block entities: minecraft:furnace@30,64,0", Host.play(scene, """{"disableDistanceLimit": true}"""))
        // With the mod disabled, the other distance of 10 is ignored, and vanilla's 64 keeps 30
        // and 40 but not 70.
        assertPrinted(
            "frame 1 block entities: minecraft:furnace@30,64,0 minecraft:furnace@40,64,0",
            Host.play(scene, """{"enabled": false, "distances": {"other": 10}}"""),
        )
    }

    @Test
    fun `J5 only the closest block entities up to the cap are drawn from the second frame on`() {
        val out = Host.play(
            "camera 0 64 0\nblockentity chest 4 64 0\nblockentity chest 1 64 0\nblockentity chest 3 64 0\nblockentity chest 2 64 0\nframes 2",
            """{"maxConcurrentRenders": 2}""",
        )
        // Frame 1 draws all four chests in scene order. From frame 2 the cap of 2 keeps the
        // closest, at 1 and 2.
        assertPrinted("frame 1 block entities: minecraft:chest@4,64,0 minecraft:chest@1,64,0 minecraft:chest@3,64,0 minecraft:chest@2,64,0", out)
        assertPrinted("frame 2 block entities: minecraft:chest@1,64,0 minecraft:chest@2,64,0", out)
    }

    @Test
    fun `J6 only the closest mobs up to the mob cap are drawn from the second frame on`() {
        val out = Host.play(
            "camera 0 64 0\nentity zombie 10 64 0\nentity cow 5 64 0\nentity painting 20 64 0\nframes 2",
            """{"entityConcurrentLimits": {"mob": 1}}""",
        )
        assertPrinted("frame 1 entities: zombie#1 cow#2 painting#3", out)
        // The cow at 5 beats the zombie at 10 for the single mob slot. The painting has its own
        // uncapped category, so it stays.
        assertPrinted("frame 2 entities: cow#2 painting#3", out)
    }

    @Test
    fun `J7 entity distances shorten vanilla's, pass it only with extend on, and follow the render distance in chunk mode`() {
        val scene = "camera 0 64 0\nrender-distance 2\nentity zombie 30 64 0\nentity zombie 40 64 0\nentity armor_stand 80 64 0\nframes 1"
        val distances = """"entityDistances": {"mob": 35, "other": 100}"""
        // With no extend key, extend is in effect. The mob distance of 35 hides the zombie at 40,
        // and the other distance of 100 draws the armor stand at 80.
        assertPrinted("frame 1 entities: zombie#1 armor_stand#3", Host.play(scene, "{$distances}"))
        // Without extend, the armor stand within 100 is left to vanilla, which does not draw it at
        // 80.
        assertPrinted("frame 1 entities: zombie#1", Host.play(scene, """{"extendEntityRenderDistance": false, $distances}"""))
        // Chunk mode ignores the entity distances: render distance 2 keeps the zombie at 30 only.
        assertPrinted("frame 1 entities: zombie#1", Host.play(scene, """{"disableDistanceLimit": true, $distances}"""))
    }

    @Test
    fun `J8 with extend on a tracking range grows to cover the distance`() {
        val scene = "entity zombie 0 0 0\nentity cow 0 0 0"
        val extended = Host.play(scene, """{"entityDistances": {"mob": 200}}""")
        // A mob distance of 200 gives 200 / 16 = 12.5 chunks, rounded up to 13. The cow is a mob,
        // so it gets 13 as well.
        assertPrinted("tracking range zombie: 13 chunks", extended)
        assertPrinted("tracking range cow: 13 chunks", extended)
        // With extend off, no range is returned and the zombie keeps vanilla's 8 chunks.
        assertPrinted("tracking range zombie: 8 chunks", Host.play(scene, """{"extendEntityRenderDistance": false, "entityDistances": {"mob": 200}}"""))
    }

    @Test
    fun `J9 under the target FPS at a hit cap the caps fall by the clamped percent, and recover once it is back`() {
        // Twelve zombies against a mob cap of 10, so the cap is hit.
        val zombies = (1..12).joinToString("\n") { "entity zombie $it 64 0" }
        val out = Host.play(
            "camera 0 64 0\n$zombies\nfps 30\nframes 2\nwait 1100\nframes 2\nfps 60\nwait 5000\nframes 1\nwait 1100\nframes 1",
            """{"debugOverlay": true, "entityConcurrentLimits": {"mob": 10}, "adaptiveFps": {"reductionPercent": 95,
               "reductionStepIntervalSeconds": 1, "recoveryIntervalSeconds": 5, "recoveryGraceSeconds": 1}}""",
        )
        assertTrue("[adaptive fps] reduce · steps 0->1" in out, out)
        // The 95 percent is clamped, so one step shows a 90% cut. The load of 12 is the twelve
        // zombie candidates.
        assertPrinted("hud: FPS 30 / 60 · load 12 · cut 90% (1)", out)
        // A 90% cut takes the mob cap from 10 to 1. By frame 4 only zombie #1, at 1 block, is
        // drawn.
        assertPrinted("frame 4 entities: zombie#1", out)
        // At fps 60, after waiting past the 5 s recovery interval, a step is undone on trial.
        assertTrue("[adaptive fps] recovery try · steps 1->0" in out, out)
        // The probe passes once the 1 s grace has gone by with the FPS still on target.
        assertTrue("[adaptive fps] probe ok · kept steps=0" in out, out)
    }

    @Test
    fun `J10 the debug HUD draws its lines unless the GUI is hidden`() {
        val out = Host.play(
            "camera 0 64 0\nentity zombie 5 64 0\nentity zombie 6 64 0\nframes 2\nhide-gui true\nframes 1",
            """{"debugOverlay": true, "entityConcurrentLimits": {"mob": 1}}""",
        )
        // Cuts out frame 2's output, from its sign-text line up to frame 3, where its HUD lines
        // fall.
        val second = out.substringAfter("frame 2 sign texts:").substringBefore("frame 3")
        // BE 0/512 is no block entities against the default cap. Mob 1/1 with cand 2 is one of two
        // zombies drawn. Categories without a cap show ∞.
        for (line in listOf("Squint", "BE 0/512 · cand 0", "Mob 1/1 · cand 2", "Paint 0 (∞) · cand 0", "Frame 0 (∞) · cand 0", "Ent+ 0 (∞) · cand 0")) {
            assertTrue("hud: $line" in second, second)
        }
        // With the GUI hidden, frame 3 prints no HUD line.
        assertFalse("hud:" in out.substringAfter("frame 3"), out)
    }

    @Test
    fun `J11 sign text past the sign text distance is not drawn but the sign is`() {
        val out = Host.play("camera 0 64 0\nblockentity sign 5 64 0\nblockentity hanging_sign 20 64 0\nframes 1", """{"signTextDistance": 10}""")
        // Both signs are drawn regardless of signTextDistance.
        assertPrinted("frame 1 block entities: minecraft:sign@5,64,0 minecraft:hanging_sign@20,64,0", out)
        // Only the sign at 5 is within 10 blocks, so only it gets text.
        assertPrinted("frame 1 sign texts: 5,64,0", out)
    }
}
