package config

/**
 * How a moment or discussion item is shown where it appears: the collapsed text lines, the
 * header's time label and action text, the image layout, and when the "more" entry shows (in a
 * feed, or for highlighted types).
 */
data class DisplayConfig(
    val maxCollapsedLines: Int = Int.MAX_VALUE,
    val isFlexLayout: Boolean = false,
    val showDiscussTime: Boolean = true,
    private val feedMode: Boolean = true,
    private val highlightEnabled: Boolean = false,
    private val compactMode: Boolean = false,
    private val timeLabelVisible: Boolean = true,
) {
    /** In a feed (not on the item's own page): the "more" entry shows for any available item. */
    fun isFeedMode(): Boolean = feedMode

    /** Highlighted types (MomentHeader.highlightTypes) get the "more" entry outside a feed too. */
    fun isHighlightEnabled(): Boolean = highlightEnabled

    /** A compact header drops the action text of new moments and keeps the plain time. */
    fun isCompactMode(): Boolean = compactMode

    fun showTimeLabel(): Boolean = timeLabelVisible
}
