package unnamed

/**
 * Clicks from the video highlight grid: a highlight card, its like button (the highlight's uuid
 * and its current liked state) and its author (avatar or name).
 */
interface HighlightItemListener {
    fun onItemClick(item: HighlightItem)

    fun onLikeClick(highlightUuid: String, liked: Boolean)

    fun onUserClick(userUuid: String)
}

/** The name the story detail highlight page uses for the same listener. */
typealias VideoHighlightItemCallback = HighlightItemListener
