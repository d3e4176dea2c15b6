package mod.squint.performance

import mod.squint.config.ConfigManager
import net.minecraft.class_2338
import net.minecraft.class_243

/**
 * Caps how many block positions render each frame.
 *
 * Frame pipeline:
 *   1. [beginFrame] — rank last pass's candidates and allow the closest N.
 *   2. [tryAcquire] — each call records a candidate and checks it against the allowed set.
 *   3. Next [beginFrame] — allow set refreshed from the most recent candidate list.
 *
 * Selection therefore lags one frame behind the candidates.
 * The candidate map is bounded to [MAX_CANDIDATES] entries so idle frames (before the next
 * [beginFrame]) cannot grow without limit.
 */
object ConcurrentRenderLimiter {

    /** Hard cap on candidate entries between [beginFrame] calls (safety valve). */
    private const val MAX_CANDIDATES = 4096

    /**
     * Keyed by position, so a position reported twice in one frame counts once and keeps its
     * latest distance.
     */
    private val lastPassCandidates = LinkedHashMap<class_2338, Double>()

    private val allowed = LinkedHashSet<class_2338>()
    private var hasSelection = false

    private var lastFrameRendered = 0
    private var lastFrameDemand = 0

    /** Candidates recorded last frame (before concurrency trim). */
    fun lastFrameLoad(): Int = lastFrameDemand

    fun beginFrame() {
        if (!ConfigManager.config.enabled) {
            reset()
            return
        }

        lastFrameDemand = lastPassCandidates.size
        // allowed still holds the set used during the frame just ended. Without a selection every
        // candidate passed, so rendered equals demand.
        lastFrameRendered = if (hasSelection) allowed.size else lastFrameDemand

        val max = FpsAdaptiveScaler.scaledConcurrentLimit(
            ConfigManager.config.maxConcurrentRenders,
            lastFrameDemand,
        )
        allowed.clear()
        if (max > 0 && lastPassCandidates.isNotEmpty()) {
            allowed.addAll(selectClosest(lastPassCandidates, max))
            hasSelection = true
        }

        // Cleared only after selecting, so positions recorded during the coming frame decide the
        // next frame's set.
        lastPassCandidates.clear()
    }

    /** Clear all state. */
    fun reset() {
        lastPassCandidates.clear()
        allowed.clear()
        hasSelection = false
        lastFrameRendered = 0
        lastFrameDemand = 0
    }

    /**
     * Returns true if this block position should render this frame.
     */
    fun tryAcquire(blockPos: class_2338, distanceSqr: Double): Boolean {
        if (!ConfigManager.config.enabled) return true

        val max = FpsAdaptiveScaler.scaledConcurrentLimit(
            ConfigManager.config.maxConcurrentRenders,
            lastFrameDemand,
        )
        // Only reached when the configured limit is 0 or less. Nothing is recorded, so demand
        // reads 0 next frame.
        if (max <= 0) return true

        lastPassCandidates[blockPos] = distanceSqr
        trimCandidatesIfNeeded(max)

        // Before the first selection everything renders.
        if (!hasSelection) return true
        return allowed.contains(blockPos)
    }

    fun isAtEffectiveCap(): Boolean {
        if (lastFrameDemand <= 0) return false
        val configLimit = ConfigManager.config.maxConcurrentRenders
        if (configLimit <= 0) return false
        val effective = FpsAdaptiveScaler.scaledConcurrentLimit(configLimit, lastFrameDemand)
        return lastFrameRendered >= effective
    }

    fun debugState(): LimiterDebugState {
        val configLimit = ConfigManager.config.maxConcurrentRenders
        val effectiveLimit = FpsAdaptiveScaler.scaledConcurrentLimit(configLimit, lastFrameDemand)
        val candidates = lastPassCandidates.size
        val rendered = when {
            effectiveLimit <= 0 -> candidates
            !hasSelection -> candidates.coerceAtMost(effectiveLimit)
            else -> allowed.size
        }
        return LimiterDebugState(
            candidates = candidates,
            rendered = rendered,
            configLimit = configLimit,
            effectiveLimit = effectiveLimit,
        )
    }

    private fun selectClosest(candidates: Map<class_2338, Double>, max: Int): Set<class_2338> {
        // Ties on distance are broken by method_10063() so the pick does not depend on insertion
        // order.
        return candidates.entries
            .sortedWith(compareBy({ it.value }, { it.key.method_10063() }))
            .take(max)
            .map { it.key }
            .toSet()
    }

    private fun trimCandidatesIfNeeded(max: Int) {
        if (lastPassCandidates.size <= MAX_CANDIDATES) return
        // Keeps between 256 and MAX_CANDIDATES entries. With max 100, trimming cuts 4097 entries
        // to the 256 closest.
        val keep = max.coerceAtLeast(256).coerceAtMost(MAX_CANDIDATES)
        val closest = selectClosest(lastPassCandidates, keep)
        lastPassCandidates.keys.retainAll(closest)
    }
}

/**
 * Measured from the block's center. Being 2 blocks off on one axis gives 4.0.
 */
fun class_2338.distToCenterSqr(cameraPos: class_243): Double {
    val dx = method_10263() + 0.5 - cameraPos.field_1352
    val dy = method_10264() + 0.5 - cameraPos.field_1351
    val dz = method_10260() + 0.5 - cameraPos.field_1350
    return dx * dx + dy * dy + dz * dz
}
