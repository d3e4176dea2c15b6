package mod.squint.performance

import kotlin.math.pow
import mod.squint.client.debug.FpsAdaptiveDebugLog
import mod.squint.config.ConfigManager
import net.minecraft.class_310

/**
 * Adaptive FPS scaler — scales the concurrent render cap, sampled every ~1s.
 *
 * Uses a one-datapoint hill-climb with multiplicative step sizes.
 *
 * Reduction: while fps is below target−5, there is render demand and a render cap is hit, add a
 * step (up to MAX_REDUCTION_STEPS), subject to the reduction step interval.
 *
 * Recovery: each recovery interval, if fps >= target−5, remove one step and start a probe. After
 * the configurable grace period ([adaptive.recoveryGraceSeconds]) fps is measured once. If fps is
 * below target−5, a step is added back; otherwise the new step count is kept.
 *
 * [reductionFactor] scales limits as `limit * (1-pct/100)^reductionSteps` and
 * [scaledConcurrentLimit] applies it to the cap.
 */
object FpsAdaptiveScaler {

    /**
     * One second. Also converts the configured interval seconds to nanoseconds.
     */
    private const val SAMPLE_NANOS = 1_000_000_000L

    /** fps may dip slightly below target without re-throttling. */
    private const val FPS_MARGIN = 5
    /** Safety cap — prevents unbounded reduction if the game genuinely can't keep up. */
    private const val MAX_REDUCTION_STEPS = 15

    private var lastSampleNanos = System.nanoTime()
    private var lastRecoveryNanos = System.nanoTime()
    private var lastReductionNanos = System.nanoTime()

    /** When the current probe started. */
    private var probeStartNanos = 0L
    /** True once a recovery probe was sent; we wait for the grace window before next recovery. */
    private var probing = false

    /**
     * Used until the client first reports a positive fps.
     */
    private var measuredFps = 60.0
    private var reductionSteps = 0
    /** Last total rendered load passed to tick. */
    private var lastTotalLoad = 0

    /** Apply current reduction steps to a concurrent-entity cap. */
    fun scaledConcurrentLimit(configLimit: Int, baselineLoad: Int): Int {
        // 0 means uncapped. Callers treat any value of 0 or less as no limit.
        if (configLimit <= 0) return 0
        val adaptive = ConfigManager.config.adaptiveFps
        if (!adaptive.enabled || reductionSteps <= 0) return configLimit
        if (baselineLoad <= 0) return configLimit
        // With limit 100, 10% and 3 steps this gives 100 * 0.9^3 = 72.9, truncated to 72. It never
        // goes below 1.
        val scaled = maxOf(1, (configLimit * reductionFactor()).toInt())
        return minOf(configLimit, scaled)
    }

    /** Reduction factor from the configured percent and current steps. */
    fun reductionFactor(): Double {
        // Clamping the percent to 1..90 keeps each step factor between 0.1 and 0.99.
        val percent = ConfigManager.config.adaptiveFps.reductionPercent.coerceIn(1, 90)
        val stepFactor = 1.0 - percent / 100.0
        return stepFactor.pow(reductionSteps.coerceAtMost(MAX_REDUCTION_STEPS))
    }

    fun tick(totalRenderedLoad: Int) {
        val adaptive = ConfigManager.config.adaptiveFps
        if (!adaptive.enabled) {
            reset("adaptive disabled")
            return
        }

        // Updated on every call, not just once per sample, so debug reads stay current.
        lastTotalLoad = totalRenderedLoad
        updateMeasuredFps()

        val now = System.nanoTime()
        // Everything below runs at most once per second.
        if (now - lastSampleNanos < SAMPLE_NANOS) return
        lastSampleNanos = now

        // Grace is clamped to 1..10 s, recovery to at least 5 s, and the reduction interval to at
        // least 1 s.
        val graceNanos = adaptive.recoveryGraceSeconds.coerceIn(1, 10) * SAMPLE_NANOS
        val recoveryNanos = adaptive.recoveryIntervalSeconds.coerceAtLeast(5) * SAMPLE_NANOS
        val reductionIntervalNanos = adaptive.reductionStepIntervalSeconds.coerceAtLeast(1) * SAMPLE_NANOS
        val targetFps = adaptive.targetFps.coerceIn(1, 240)
        val underPressure = ConcurrentRenderLimiter.isAtEffectiveCap() || ConcurrentEntityRenderLimiter.isAnyCategoryAtEffectiveCap()

        // ─── Probe in flight — waiting for grace window ──────────────────────────
        if (probing) {
            // While a probe is in flight, recovery and reduction are both suspended.
            if (now - probeStartNanos >= graceNanos) {
                probing = false
                // The next recovery interval counts from the end of the grace window, not from the
                // probe start.
                lastRecoveryNanos = now
                // With no load the lowered step count is kept even if fps is low.
                if (!fpsOk(targetFps) && totalRenderedLoad > 0) {
                    // Probe failed — re-throttle without waiting for the reduction interval.
                    val before = reductionSteps
                    reductionSteps = minOf(reductionSteps + 1, MAX_REDUCTION_STEPS)
                    // Restarts the reduction interval so a normal reduction cannot follow
                    // immediately.
                    lastReductionNanos = now
                    FpsAdaptiveDebugLog.logSample(
                        "probe failed · steps $before->$reductionSteps (fps below target−5)",
                        measuredFps, targetFps, totalRenderedLoad, reductionSteps, probing = false,
                    )
                } else {
                    FpsAdaptiveDebugLog.logSample(
                        "probe ok · kept steps=$reductionSteps",
                        measuredFps, targetFps, totalRenderedLoad, reductionSteps, probing = false,
                    )
                }
            } else {
                FpsAdaptiveDebugLog.logSample(
                    "probe waiting", measuredFps, targetFps, totalRenderedLoad, reductionSteps, probing = true,
                    probeStartAgeSec = (now - probeStartNanos).toDouble() / SAMPLE_NANOS,
                )
            }
            return
        }

        // ─── Recovery check ──────────────────────────────────────────────────────
        if (now - lastRecoveryNanos >= recoveryNanos) {
            // Restarted even when recovery is skipped. This sample then makes no reduction either.
            lastRecoveryNanos = now
            if (reductionSteps > 0 && fpsOk(targetFps)) {
                val before = reductionSteps
                reductionSteps--
                probing = true
                probeStartNanos = now
                FpsAdaptiveDebugLog.logSample(
                    "recovery try · steps $before->$reductionSteps · grace ${adaptive.recoveryGraceSeconds}s",
                    measuredFps, targetFps, totalRenderedLoad, reductionSteps, probing = true, probeStartAgeSec = 0.0,
                )
            } else if (reductionSteps > 0) {
                FpsAdaptiveDebugLog.logSample(
                    "recovery skip · fps below target−5", measuredFps, targetFps, totalRenderedLoad,
                    reductionSteps, probing = false,
                )
            } else {
                FpsAdaptiveDebugLog.logSample(
                    "recovery skip · already at full limits", measuredFps, targetFps, totalRenderedLoad,
                    reductionSteps, probing = false,
                )
            }
            return
        }

        // ─── Re-throttle when fps is below target and a render cap is hit ────────
        if (!fpsOk(targetFps) && totalRenderedLoad > 0 && underPressure &&
            reductionSteps < MAX_REDUCTION_STEPS && now - lastReductionNanos >= reductionIntervalNanos
        ) {
            val before = reductionSteps
            reductionSteps++
            lastReductionNanos = now
            FpsAdaptiveDebugLog.logSample(
                "reduce · steps $before->$reductionSteps (fps below target, at cap)",
                measuredFps, targetFps, totalRenderedLoad, reductionSteps, probing = false,
            )
            return
        }

        // First match wins, so a run at max steps without a hit cap logs as not render-capped.
        val action = when {
            !fpsOk(targetFps) && totalRenderedLoad > 0 && !underPressure -> "hold · fps below target, not render-capped"
            !fpsOk(targetFps) && totalRenderedLoad > 0 && reductionSteps >= MAX_REDUCTION_STEPS -> "hold · fps below target, max steps reached"
            !fpsOk(targetFps) && totalRenderedLoad > 0 -> "hold · fps below target, reduction cooldown"
            !fpsOk(targetFps) -> "hold · fps below target, no demand"
            else -> "hold · fps ok"
        }
        FpsAdaptiveDebugLog.logSample(action, measuredFps, targetFps, totalRenderedLoad, reductionSteps, probing = false)
    }

    fun reset(reason: String = "manual") {
        // tick calls reset every frame while adaptive is disabled, so logging only when state
        // existed avoids repeating the entry.
        val hadState = reductionSteps > 0 || probing
        reductionSteps = 0
        probing = false
        measuredFps = 60.0
        lastTotalLoad = 0
        val now = System.nanoTime()
        lastSampleNanos = now
        lastRecoveryNanos = now
        lastReductionNanos = now
        probeStartNanos = now
        if (hadState) {
            FpsAdaptiveDebugLog.logReset(reason)
        }
    }

    fun debugMeasuredFps(): Double {
        // Refreshes the fps reading as a side effect.
        updateMeasuredFps()
        return measuredFps
    }

    fun debugReductionSteps(): Int = reductionSteps
    fun debugReductionFactor(): Double =
        if (!ConfigManager.config.adaptiveFps.enabled || reductionSteps <= 0) 1.0 else reductionFactor()

    fun debugTotalLoad(): Int = lastTotalLoad
    fun debugProbing(): Boolean = probing

    /**
     * With target 60, fps counts as ok at 55 or more.
     */
    private fun fpsOk(targetFps: Int): Boolean = measuredFps >= targetFps - FPS_MARGIN

    /** Keeps the previous value when the client reports no fps yet. */
    private fun updateMeasuredFps() {
        val fps = class_310.method_1551().method_47599()
        if (fps > 0) {
            measuredFps = fps.toDouble()
        }
    }
}
