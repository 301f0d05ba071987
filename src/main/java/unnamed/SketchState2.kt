package unnamed

/**
 * The sketch screen's cost line, taken from the sketch preflight: whether this generation is free,
 * the svip promotion tip (hidden for svip users), and the price in xyg.
 */
data class SketchState2(
    @JvmField val isFree: Boolean,
    @JvmField val tip: String?,
    @JvmField val cost: Long,
)
