/*
 * Caps how many entities of each category render per frame by admitting the closest ones seen in
 * the previous frame. During a frame, tryAcquire records each queried entity's id and squared
 * distance. beginFrame then turns those candidates into an allowed set of the closest ids, up to
 * the limit, and clears them. Limits come from config, scaled by FpsAdaptiveScaler against the
 * last frame's demand. Until a category first makes a selection, everything in it passes, and
 * disabling the mod resets all state.
 */
package mod.squint.performance

import java.util.EnumMap
import mod.squint.categorization.EntityCategoryResolver
import mod.squint.config.ConfigManager
import mod.squint.config.EntityCategory
import net.minecraft.class_1297

object ConcurrentEntityRenderLimiter {

    /**
     * Per-category candidate count; trimming starts only once the map grows past this size.
     */
    private const val MAX_CANDIDATES = 4096

    /**
     * Maps entity id to squared distance for the frame in progress; a repeated id overwrites its
     * distance rather than adding an entry.
     */
    private val lastPassCandidates: EnumMap<EntityCategory, LinkedHashMap<Int, Double>> = EnumMap(EntityCategory::class.java)
    /**
     * Ids chosen at the last beginFrame; once a category is warmed up, tryAcquire admits only
     * these.
     */
    private val allowed: EnumMap<EntityCategory, LinkedHashSet<Int>> = EnumMap(EntityCategory::class.java)
    private val warmedUp: EnumMap<EntityCategory, Boolean> = EnumMap(EntityCategory::class.java)
    /**
     * Snapshot taken at beginFrame: demand is how many distinct ids were queried, and rendered is
     * how many of them were admitted.
     */
    private val lastFrameRendered: EnumMap<EntityCategory, Int> = EnumMap(EntityCategory::class.java)
    private val lastFrameDemand: EnumMap<EntityCategory, Int> = EnumMap(EntityCategory::class.java)

    fun lastFrameLoad(): Int = lastFrameDemand.values.sum()

    init {
        for (category in EntityCategory.entries) {
            lastPassCandidates[category] = LinkedHashMap()
            allowed[category] = LinkedHashSet()
            warmedUp[category] = false
            lastFrameRendered[category] = 0
            lastFrameDemand[category] = 0
        }
    }

    fun beginFrame() {
        if (!ConfigManager.config.enabled) {
            reset()
            return
        }

        for (category in EntityCategory.entries) {
            val candidates = lastPassCandidates.getValue(category)
            val selected = allowed.getValue(category)
            val wasWarmedUp = warmedUp.getValue(category)

            lastFrameDemand[category] = candidates.size
            // Before warm-up every candidate was let through.
            lastFrameRendered[category] = if (wasWarmedUp) selected.size else candidates.size

            // Computed after demand is updated, so the scaling uses the frame that just finished.
            val limit = limitFor(category)
            selected.clear()
            // Example: with limit 2 and candidates {7→9.0, 3→4.0, 5→4.0}, the selection is {3, 5}.
            if (limit > 0 && candidates.isNotEmpty()) {
                selected += selectClosest(candidates, limit)
                warmedUp[category] = true
            }
            candidates.clear()
        }
    }

    fun reset() {
        for (category in EntityCategory.entries) {
            lastPassCandidates.getValue(category).clear()
            allowed.getValue(category).clear()
            warmedUp[category] = false
            lastFrameRendered[category] = 0
            lastFrameDemand[category] = 0
        }
    }

    /**
     * Records the entity even when it is rejected, so demand counts every entity queried, not only
     * those rendered.
     */
    fun tryAcquire(entity: class_1297, distanceSqr: Double): Boolean {
        if (!ConfigManager.config.enabled) return true

        val category = EntityCategoryResolver.resolve(entity)
        val limit = limitFor(category)
        // A non-positive scaled limit turns off capping for the category and skips recording.
        if (limit <= 0) return true

        val candidates = lastPassCandidates.getValue(category)
        candidates[entity.method_5628()] = distanceSqr
        trimCandidatesIfNeeded(category, limit)

        // After warm-up, admission uses the set picked from the previous frame, so an entity seen
        // for the first time is rejected until the next beginFrame.
        if (!warmedUp.getValue(category)) return true
        return entity.method_5628() in allowed.getValue(category)
    }

    fun isAnyCategoryAtEffectiveCap(): Boolean =
        EntityCategory.entries.any { isCategoryAtEffectiveCap(it) }

    /**
     * Zero demand or a non-positive configured limit never counts as being at cap.
     */
    private fun isCategoryAtEffectiveCap(category: EntityCategory): Boolean {
        val demand = lastFrameDemand.getValue(category)
        if (demand <= 0) return false

        val configLimit = ConfigManager.config.entityConcurrentLimits.limitFor(category)
        if (configLimit <= 0) return false

        val effectiveCap = FpsAdaptiveScaler.scaledConcurrentLimit(configLimit, demand)
        return lastFrameRendered.getValue(category) >= effectiveCap
    }

    /**
     * Reads live state mid-frame: demand is the candidates recorded so far, and rendered is demand
     * when uncapped, capped at the limit before warm-up, and otherwise the allowed set's size.
     */
    fun debugStates(): Map<EntityCategory, LimiterDebugState> = EntityCategory.entries.associateWith { category ->
        val configLimit = ConfigManager.config.entityConcurrentLimits.limitFor(category)
        val effectiveLimit = limitFor(category)
        val demand = lastPassCandidates.getValue(category).size
        val wasWarmedUp = warmedUp.getValue(category)
        val rendered = when {
            effectiveLimit <= 0 -> demand
            !wasWarmedUp -> minOf(demand, effectiveLimit)
            else -> allowed.getValue(category).size
        }
        LimiterDebugState(demand, rendered, configLimit, effectiveLimit)
    }

    private fun limitFor(category: EntityCategory): Int =
        FpsAdaptiveScaler.scaledConcurrentLimit(
            ConfigManager.config.entityConcurrentLimits.limitFor(category),
            lastFrameDemand.getValue(category)
        )

    /**
     * Ties on distance are broken by lower id, which makes the selection deterministic.
     */
    private fun selectClosest(candidates: Map<Int, Double>, limit: Int): Set<Int> =
        candidates.entries
            .sortedWith(compareBy<Map.Entry<Int, Double>> { it.value }.thenBy { it.key })
            .take(limit)
            .map { it.key }
            .toSet()

    // Bounds per-frame candidate growth by keeping only the closest entries.
    private fun trimCandidatesIfNeeded(category: EntityCategory, limit: Int) {
        val candidates = lastPassCandidates.getValue(category)
        if (candidates.size <= MAX_CANDIDATES) return

        // Example: limit 10 keeps 256 entries and limit 5000 keeps 4096, so after trimming the map
        // holds at most 4096 entries.
        val keep = limit.coerceAtLeast(256).coerceAtMost(MAX_CANDIDATES)
        val retained = selectClosest(candidates, keep)
        // Removing through the key view drops the whole entries while keeping insertion order.
        candidates.keys.retainAll(retained)
    }
}
