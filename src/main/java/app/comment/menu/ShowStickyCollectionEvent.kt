package app.comment.menu

/**
 * Menu event: pin (targetSticky) or unpin the collection.
 */
data class ShowStickyCollectionEvent(
    val targetSticky: Boolean,
    val collectionUuid: String,
)
