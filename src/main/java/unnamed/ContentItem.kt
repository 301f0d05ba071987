package unnamed

/**
 * HeaderItem and CommentItem both wrap a CommentEntry; EmptyItem and SectionItem carry no data.
 */
sealed class ContentItem {
        data object EmptyItem : ContentItem()
        data object SectionItem : ContentItem()
        data class HeaderItem(val model: CommentEntry) : ContentItem()
        data class CommentItem(val model: CommentEntry) : ContentItem()
    }
