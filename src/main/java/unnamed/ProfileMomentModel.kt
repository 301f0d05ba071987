/*
 * Wraps a moment feed item with flags for stickiness, selection and first or last position.
 */
package unnamed

data class ProfileMomentModel(
    val model: MomentFeedItem,
    val isSticky: Boolean = false,
    val isSelectedMode: Boolean = false,
    val isSelected: Boolean = false,
    val isFirst: Boolean = false,
    val isLast: Boolean = false,
)
