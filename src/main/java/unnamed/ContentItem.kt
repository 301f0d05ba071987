package unnamed

/**
 * Header and Comment both wrap a CommentEntry; Empty and Section carry no data.
 */
sealed class ContentItem {
        data object Empty : ContentItem()
        data object Section : ContentItem()
        data class Header(val model: CommentEntry) : ContentItem()
        data class Comment(val model: CommentEntry) : ContentItem()
    }
