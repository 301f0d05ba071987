package unnamed

/**
 * Where the reader list is scrolled to, in dialog indexes: [startIndex] is the first dialog at the
 * top of the list, [visibleIndex] the last dialog on screen. Null while no dialog is shown.
 */
data class ScrollProgress(
    val startIndex: Int? = null,
    val visibleIndex: Int? = null,
    /** Segment the list still has to scroll to, if any. */
    val pendingSegmentId: String? = null
)
