/*
 * Builds a Cloth Config settings screen that edits one snapshot of the stored configuration and
 * writes a full new configuration back on save. createScreen copies every field of
 * ConfigManager.snapshot() into local variables, each entry's save consumer writes into those
 * locals, and the saving runnable assembles a new SquintConfig from them for ConfigManager.save.
 * Every per-category distance field is collected in a list so that those fields and the
 * extend-entity toggle become read-only while the disable-distance-limit toggle is on. After the
 * screen initialises, a Runnable stored in activeUiSync re-checks that toggle, and it only does so
 * while tickActiveUiSync keeps being called. The Runnable clears itself once
 * class_310.method_1551().field_1755 no longer holds the screen it was made for.
 */
package mod.squint.client.config

import me.shedaniel.clothconfig2.api.AbstractConfigListEntry
import me.shedaniel.clothconfig2.api.ConfigBuilder
import me.shedaniel.clothconfig2.api.ConfigEntryBuilder
import me.shedaniel.clothconfig2.gui.entries.BooleanListEntry
import me.shedaniel.clothconfig2.gui.entries.IntegerListEntry

import mod.squint.config.AdaptiveFpsConfig
import mod.squint.config.CategoryDistances
import mod.squint.config.ConfigManager
import mod.squint.config.EntityCategoryConcurrentLimits
import mod.squint.config.EntityCategoryDistances
import mod.squint.config.SquintConfig

import net.minecraft.class_2561
import net.minecraft.class_310
import net.minecraft.class_437

object SquintClothConfig {
    /**
     * A freshly constructed SquintConfig supplies the reset value for every entry, so the defaults
     * shown here are whatever the SquintConfig constructor produces with no arguments.
     */
    private val defaults = SquintConfig()
    /**
     * Holds at most one sync task, belonging to the screen most recently initialised by
     * createScreen; a newer screen replaces it, and the task sets it back to null once its own
     * screen is gone.
     */
    private var activeUiSync: Runnable? = null

    /** Runs the pending config-screen UI sync, if one is active. */
    fun tickActiveUiSync() {
        // Does nothing when no task is stored; the task may set this field to null while it runs,
        // which only affects later calls.
        activeUiSync?.run()
    }

    /**
     * Returns a new screen each call, with parent as the screen Cloth Config goes back to; nothing
     * is written to the config until the user saves.
     */
    fun createScreen(parent: class_437): class_437 {
        // The snapshot is read once, so values that change in ConfigManager while the screen is
        // open are not picked up and are overwritten on save.
        val current = ConfigManager.snapshot()

        // These locals are captured by the save consumers and the saving runnable; they keep the
        // opening values until a save writes the edited ones into them.
        var enabled = current.enabled
        var disableDistanceLimit = current.disableDistanceLimit
        var extendEntityRenderDistance = current.extendEntityRenderDistance
        var globalMultiplier = current.globalMultiplier
        var debugOverlay = current.debugOverlay
        var signTextDistance = current.signTextDistance
        var maxConcurrentRenders = current.maxConcurrentRenders

        var signDistance = current.distances.sign
        var hangingSignDistance = current.distances.hangingSign
        var chestDistance = current.distances.chest
        var enderChestDistance = current.distances.enderChest
        var bannerDistance = current.distances.banner
        var skullDistance = current.distances.skull
        var otherDistance = current.distances.other

        var paintingDistance = current.entityDistances.painting
        var itemFrameDistance = current.entityDistances.itemFrame
        var mobDistance = current.entityDistances.mob
        var otherEntityDistance = current.entityDistances.other

        var mobConcurrentLimit = current.entityConcurrentLimits.mob
        var paintingConcurrentLimit = current.entityConcurrentLimits.painting
        var itemFrameConcurrentLimit = current.entityConcurrentLimits.itemFrame
        var otherEntityConcurrentLimit = current.entityConcurrentLimits.other

        var adaptiveEnabled = current.adaptiveFps.enabled
        var adaptiveTargetFps = current.adaptiveFps.targetFps
        var adaptiveReductionPercent = current.adaptiveFps.reductionPercent
        var adaptiveReductionStepInterval = current.adaptiveFps.reductionStepIntervalSeconds
        var adaptiveRecoveryInterval = current.adaptiveFps.recoveryIntervalSeconds
        var adaptiveRecoveryGrace = current.adaptiveFps.recoveryGraceSeconds

        // Filled as a side effect of distanceField, so only entries built through that helper are
        // locked in chunk mode.
        val distanceControlledEntries = mutableListOf<AbstractConfigListEntry<*>>()
        // Declared before the builder and assigned further down, because the after-init consumer
        // and applyDistanceLimitMode read them later.
        var disableDistanceLimitEntry: BooleanListEntry? = null
        var extendEntityEntry: AbstractConfigListEntry<*>? = null

        val builder = ConfigBuilder.create()
            .setParentScreen(parent)
            .setTitle(class_2561.method_43471("config.squint.title"))
            .setSavingRunnable {
                // The adaptive FPS values are clamped again on the way into SquintConfig, for
                // example a target of 300 becomes 240 and a recovery interval of 2 becomes 5;
                // overrides are copied unchanged from the snapshot because this screen has no
                // editor for them.
                ConfigManager.save(
                    SquintConfig(
                        enabled = enabled,
                        disableDistanceLimit = disableDistanceLimit,
                        extendEntityRenderDistance = extendEntityRenderDistance,
                        globalMultiplier = globalMultiplier,
                        debugOverlay = debugOverlay,
                        signTextDistance = signTextDistance,
                        maxConcurrentRenders = maxConcurrentRenders,
                        distances = CategoryDistances(
                            sign = signDistance,
                            hangingSign = hangingSignDistance,
                            chest = chestDistance,
                            enderChest = enderChestDistance,
                            banner = bannerDistance,
                            skull = skullDistance,
                            other = otherDistance
                        ),
                        entityDistances = EntityCategoryDistances(
                            painting = paintingDistance,
                            itemFrame = itemFrameDistance,
                            mob = mobDistance,
                            other = otherEntityDistance
                        ),
                        entityConcurrentLimits = EntityCategoryConcurrentLimits(
                            mob = mobConcurrentLimit,
                            painting = paintingConcurrentLimit,
                            itemFrame = itemFrameConcurrentLimit,
                            other = otherEntityConcurrentLimit
                        ),
                        adaptiveFps = AdaptiveFpsConfig(
                            enabled = adaptiveEnabled,
                            targetFps = adaptiveTargetFps.coerceIn(1, 240),
                            reductionPercent = adaptiveReductionPercent.coerceIn(1, 90),
                            reductionStepIntervalSeconds = adaptiveReductionStepInterval.coerceAtLeast(1),
                            recoveryIntervalSeconds = adaptiveRecoveryInterval.coerceAtLeast(5),
                            recoveryGraceSeconds = adaptiveRecoveryGrace.coerceIn(1, 10)
                        ),
                        overrides = current.overrides
                    )
                )
            }

        // One entry builder is shared by every category and by the helper functions below.
        val entryBuilder = builder.entryBuilder

        val general = builder.getOrCreateCategory(class_2561.method_43471("config.squint.category.general"))
        general.addEntry(
            entryBuilder.startBooleanToggle(class_2561.method_43471("config.squint.enabled"), enabled)
                .setDefaultValue(defaults.enabled)
                .setSaveConsumer { enabled = it }
                .build()
        )
        // Both toggles are kept so their editability can be updated when chunk mode changes.
        disableDistanceLimitEntry = entryBuilder
            .startBooleanToggle(class_2561.method_43471("config.squint.disableDistanceLimit"), disableDistanceLimit)
            .setDefaultValue(defaults.disableDistanceLimit)
            .setTooltip(class_2561.method_43471("config.squint.disableDistanceLimit.tooltip"))
            .setSaveConsumer { disableDistanceLimit = it }
            .build()
        // The entry is added to the category and also kept in disableDistanceLimitEntry so its
        // live value can be read before saving.
        general.addEntry(disableDistanceLimitEntry)
        extendEntityEntry = entryBuilder
            .startBooleanToggle(
                class_2561.method_43471("config.squint.extendEntityRenderDistance"),
                extendEntityRenderDistance
            )
            .setDefaultValue(defaults.extendEntityRenderDistance)
            .setTooltip(class_2561.method_43471("config.squint.extendEntityRenderDistance.tooltip"))
            .setSaveConsumer { extendEntityRenderDistance = it }
            .build()
        // This toggle is the only entry outside the distance fields that applyDistanceLimitMode
        // makes read-only.
        general.addEntry(extendEntityEntry)
        // The field allows 0.0 to 16.0, but the save consumer only enforces the lower bound, so
        // the upper bound rests on the field's own checks.
        general.addEntry(
            entryBuilder.startDoubleField(class_2561.method_43471("config.squint.globalMultiplier"), globalMultiplier)
                .setDefaultValue(defaults.globalMultiplier)
                .setMin(0.0)
                .setMax(16.0)
                .setTooltip(class_2561.method_43471("config.squint.globalMultiplier.tooltip"))
                .setSaveConsumer { globalMultiplier = it.coerceAtLeast(0.0) }
                .build()
        )
        general.addEntry(
            entryBuilder.startBooleanToggle(class_2561.method_43471("config.squint.debugOverlay"), debugOverlay)
                .setDefaultValue(defaults.debugOverlay)
                .setTooltip(class_2561.method_43471("config.squint.debugOverlay.tooltip"))
                .setSaveConsumer { debugOverlay = it }
                .build()
        )

        // The text description entries in this category act as headings above the block entity and
        // entity limit groups.
        val limits = builder.getOrCreateCategory(class_2561.method_43471("config.squint.category.limits"))
        limits.addEntry(entryBuilder.startTextDescription(class_2561.method_43471("config.squint.limits.block_entities")).build())
        // Zero is accepted here, and the save consumer raises any negative value to 0.
        limits.addEntry(
            entryBuilder.startIntField(class_2561.method_43471("config.squint.maxConcurrentRenders"), maxConcurrentRenders)
                .setDefaultValue(defaults.maxConcurrentRenders)
                .setMin(0)
                .setMax(10000)
                .setTooltip(class_2561.method_43471("config.squint.maxConcurrentRenders.tooltip"))
                .setSaveConsumer { maxConcurrentRenders = it.coerceAtLeast(0) }
                .build()
        )
        limits.addEntry(entryBuilder.startTextDescription(class_2561.method_43471("config.squint.limits.entities")).build())
        // Limit fields are not added to distanceControlledEntries, so they stay editable even when
        // the distance limit is disabled.
        limits.addEntry(
            limitField(entryBuilder, "mob", defaults.entityConcurrentLimits.mob, mobConcurrentLimit) { mobConcurrentLimit = it }
        )
        limits.addEntry(
            limitField(entryBuilder, "painting", defaults.entityConcurrentLimits.painting, paintingConcurrentLimit) { paintingConcurrentLimit = it }
        )
        limits.addEntry(
            limitField(entryBuilder, "item_frame", defaults.entityConcurrentLimits.itemFrame, itemFrameConcurrentLimit) { itemFrameConcurrentLimit = it }
        )
        limits.addEntry(
            limitField(entryBuilder, "other_entity", defaults.entityConcurrentLimits.other, otherEntityConcurrentLimit) { otherEntityConcurrentLimit = it }
        )

        // Every field in this category except the sign text distance goes through distanceField
        // and is therefore locked in chunk mode.
        val distances = builder.getOrCreateCategory(class_2561.method_43471("config.squint.category.distances"))
        distances.addEntry(distanceField(entryBuilder, "sign", defaults.distances.sign, signDistance, distanceControlledEntries) { signDistance = it })
        distances.addEntry(distanceField(entryBuilder, "hanging_sign", defaults.distances.hangingSign, hangingSignDistance, distanceControlledEntries) { hangingSignDistance = it })
        // Built inline rather than through distanceField, so the sign text distance stays editable
        // when the distance limit is disabled; its range of 0 to 512 matches the distance fields.
        distances.addEntry(
            entryBuilder.startIntField(class_2561.method_43471("config.squint.signTextDistance"), signTextDistance)
                .setDefaultValue(defaults.signTextDistance)
                .setMin(0)
                .setMax(512)
                .setTooltip(class_2561.method_43471("config.squint.signTextDistance.tooltip"))
                .setSaveConsumer { signTextDistance = it.coerceAtLeast(0) }
                .build()
        )
        distances.addEntry(distanceField(entryBuilder, "chest", defaults.distances.chest, chestDistance, distanceControlledEntries) { chestDistance = it })
        distances.addEntry(distanceField(entryBuilder, "ender_chest", defaults.distances.enderChest, enderChestDistance, distanceControlledEntries) { enderChestDistance = it })
        distances.addEntry(distanceField(entryBuilder, "banner", defaults.distances.banner, bannerDistance, distanceControlledEntries) { bannerDistance = it })
        distances.addEntry(distanceField(entryBuilder, "skull", defaults.distances.skull, skullDistance, distanceControlledEntries) { skullDistance = it })
        distances.addEntry(distanceField(entryBuilder, "other", defaults.distances.other, otherDistance, distanceControlledEntries) { otherDistance = it })

        // Entity distances share the same controlled list as the block distances, so the seven
        // block fields and these four entity fields are locked together.
        val entityDistances = builder.getOrCreateCategory(class_2561.method_43471("config.squint.category.entity_distances"))
        entityDistances.addEntry(distanceField(entryBuilder, "painting", defaults.entityDistances.painting, paintingDistance, distanceControlledEntries) { paintingDistance = it })
        entityDistances.addEntry(distanceField(entryBuilder, "item_frame", defaults.entityDistances.itemFrame, itemFrameDistance, distanceControlledEntries) { itemFrameDistance = it })
        entityDistances.addEntry(distanceField(entryBuilder, "mob", defaults.entityDistances.mob, mobDistance, distanceControlledEntries) { mobDistance = it })
        entityDistances.addEntry(distanceField(entryBuilder, "other_entity", defaults.entityDistances.other, otherEntityDistance, distanceControlledEntries) { otherEntityDistance = it })

        // The field bounds in this category match the clamps in the saving runnable, so values
        // already in range pass through the second clamp unchanged.
        val fps = builder.getOrCreateCategory(class_2561.method_43471("config.squint.category.adaptive_fps"))
        fps.addEntry(
            entryBuilder.startBooleanToggle(class_2561.method_43471("config.squint.adaptiveFps.enabled"), adaptiveEnabled)
                .setDefaultValue(defaults.adaptiveFps.enabled)
                .setTooltip(class_2561.method_43471("config.squint.adaptiveFps.enabled.tooltip"))
                .setSaveConsumer { adaptiveEnabled = it }
                .build()
        )
        fps.addEntry(
            entryBuilder.startIntField(class_2561.method_43471("config.squint.adaptiveFps.targetFps"), adaptiveTargetFps)
                .setDefaultValue(defaults.adaptiveFps.targetFps)
                .setMin(1)
                .setMax(240)
                .setTooltip(class_2561.method_43471("config.squint.adaptiveFps.targetFps.tooltip"))
                .setSaveConsumer { adaptiveTargetFps = it.coerceIn(1, 240) }
                .build()
        )
        fps.addEntry(
            entryBuilder.startIntField(class_2561.method_43471("config.squint.adaptiveFps.reductionPercent"), adaptiveReductionPercent)
                .setDefaultValue(defaults.adaptiveFps.reductionPercent)
                .setMin(1)
                .setMax(90)
                .setTooltip(class_2561.method_43471("config.squint.adaptiveFps.reductionPercent.tooltip"))
                .setSaveConsumer { adaptiveReductionPercent = it.coerceIn(1, 90) }
                .build()
        )
        // The field caps the value at 60, but the save consumer and the saving runnable only
        // enforce the minimum of 1.
        fps.addEntry(
            entryBuilder.startIntField(class_2561.method_43471("config.squint.adaptiveFps.reductionStepIntervalSeconds"), adaptiveReductionStepInterval)
                .setDefaultValue(defaults.adaptiveFps.reductionStepIntervalSeconds)
                .setMin(1)
                .setMax(60)
                .setTooltip(class_2561.method_43471("config.squint.adaptiveFps.reductionStepIntervalSeconds.tooltip"))
                .setSaveConsumer { adaptiveReductionStepInterval = it.coerceAtLeast(1) }
                .build()
        )
        // As with the step interval, only the lower bound of 5 is re-applied on save; the cap of
        // 600 comes from the field alone.
        fps.addEntry(
            entryBuilder.startIntField(class_2561.method_43471("config.squint.adaptiveFps.recoveryIntervalSeconds"), adaptiveRecoveryInterval)
                .setDefaultValue(defaults.adaptiveFps.recoveryIntervalSeconds)
                .setMin(5)
                .setMax(600)
                .setTooltip(class_2561.method_43471("config.squint.adaptiveFps.recoveryIntervalSeconds.tooltip"))
                .setSaveConsumer { adaptiveRecoveryInterval = it.coerceAtLeast(5) }
                .build()
        )
        // Both bounds are re-applied on save here, so a stored value always falls between 1 and
        // 10.
        fps.addEntry(
            entryBuilder.startIntField(class_2561.method_43471("config.squint.adaptiveFps.recoveryGraceSeconds"), adaptiveRecoveryGrace)
                .setDefaultValue(defaults.adaptiveFps.recoveryGraceSeconds)
                .setMin(1)
                .setMax(10)
                .setTooltip(class_2561.method_43471("config.squint.adaptiveFps.recoveryGraceSeconds.tooltip"))
                .setSaveConsumer { adaptiveRecoveryGrace = it.coerceIn(1, 10) }
                .build()
        )

        // The category holds only a hint text; overrides are carried through from the snapshot in
        // the saving runnable.
        val overrides = builder.getOrCreateCategory(class_2561.method_43471("config.squint.category.overrides"))
        overrides.addEntry(
            entryBuilder.startTextDescription(class_2561.method_43471("config.squint.overrides.hint")).build()
        )

        // Applies the lock state before the screen is first shown; for example, with
        // disableDistanceLimit true all eleven distance fields and the extend-entity toggle start
        // read-only.
        applyDistanceLimitMode(disableDistanceLimitEntry, disableDistanceLimit, distanceControlledEntries, extendEntityEntry)
        // Cloth Config calls this after the screen initialises, which is when the screen object
        // needed for the identity check below exists.
        builder.setAfterInitConsumer { screen ->
            // Polls the chunk-mode toggle while this screen is open and re-applies
            // the editable state of the distance entries whenever it changes.
            var lastChunkMode = disableDistanceLimitEntry?.value ?: disableDistanceLimit
            // Replaces any sync task left over from an earlier screen, since only one can be
            // stored.
            activeUiSync = Runnable {
                // Once the current screen is anything other than this one, the task removes
                // itself, so later ticks do nothing until another config screen is opened.
                if (class_310.method_1551().field_1755 != screen) {
                    activeUiSync = null
                    return@Runnable
                }
                // Reads the toggle's current unsaved value, so the lock state follows the user's
                // clicks before anything is saved.
                val current = disableDistanceLimitEntry?.value ?: return@Runnable
                // Entries are updated only when the toggle actually flips, not on every tick.
                if (current != lastChunkMode) {
                    lastChunkMode = current
                    // The original disableDistanceLimit is passed only as a fallback;
                    // applyDistanceLimitMode uses the entry's live value whenever the entry
                    // exists.
                    applyDistanceLimitMode(disableDistanceLimitEntry, disableDistanceLimit, distanceControlledEntries, extendEntityEntry)
                }
            }
        }
        return builder.build()
    }

    /**
     * Builds a 0 to 512 integer field labelled from "config.squint.distance." plus key, registers
     * it in distanceControlledEntries, and clamps negative values to 0 before handing them to
     * save.
     */
    private fun distanceField(
        entryBuilder: ConfigEntryBuilder,
        key: String,
        defaultValue: Int,
        value: Int,
        distanceControlledEntries: MutableList<AbstractConfigListEntry<*>>,
        save: (Int) -> Unit
    ): AbstractConfigListEntry<*> = entryBuilder.startIntField(class_2561.method_43471("config.squint.distance.$key"), value)
        .setDefaultValue(defaultValue)
        .setMin(0)
        .setMax(512)
        .setSaveConsumer { save(it.coerceAtLeast(0)) }
        .build()
        .also { distanceControlledEntries += it }

    /**
     * Builds a 0 to 10000 integer field labelled from "config.squint.entity_limit." plus key with
     * a shared tooltip; unlike distanceField, it registers nothing, so its entries are never
     * locked.
     */
    private fun limitField(
        entryBuilder: ConfigEntryBuilder,
        key: String,
        defaultValue: Int,
        value: Int,
        save: (Int) -> Unit
    ): IntegerListEntry = entryBuilder.startIntField(class_2561.method_43471("config.squint.entity_limit.$key"), value)
        .setDefaultValue(defaultValue)
        .setMin(0)
        .setMax(10000)
        .setTooltip(class_2561.method_43471("config.squint.entity_limit.tooltip"))
        .setSaveConsumer { save(it.coerceAtLeast(0)) }
        .build()

    /**
     * Makes the distance entries and the extend-entity toggle editable exactly when chunk mode is
     * off; it is called once at build time and again whenever the sync task sees the toggle
     * change.
     */
    private fun applyDistanceLimitMode(
        disableDistanceLimitEntry: BooleanListEntry?,
        disableDistanceLimit: Boolean,
        distanceControlledEntries: List<AbstractConfigListEntry<*>>,
        extendEntityEntry: AbstractConfigListEntry<*>?
    ) {
        // The live entry value takes priority, and the plain boolean is used only when the entry
        // is null.
        val chunkMode = disableDistanceLimitEntry?.value ?: disableDistanceLimit
        // Every registered entry is set on each call, so repeated calls with the same mode leave
        // the same state.
        distanceControlledEntries.forEach { it.setEditable(!chunkMode) }
        extendEntityEntry?.setEditable(!chunkMode)
    }
}
