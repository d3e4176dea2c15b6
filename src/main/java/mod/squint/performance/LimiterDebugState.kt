/*
 * Holds one snapshot of render limiter counts, built by ConcurrentRenderLimiter.debugState.
 */
package mod.squint.performance

/**
 * rendered equals candidates whenever effectiveLimit is zero or below.
 */
data class LimiterDebugState(
    val candidates: Int,
    val rendered: Int,
    val configLimit: Int,
    val effectiveLimit: Int,
)
