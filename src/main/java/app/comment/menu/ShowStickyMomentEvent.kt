package app.comment.menu

/**
 * Menu event: pin (targetSticky) or unpin the moment.
 */
data class ShowStickyMomentEvent(
    val targetSticky: Boolean,
    val momentUuid: String,
)
