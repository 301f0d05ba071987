package unnamed

/**
 * One row of a comment thread page (CommentThreadPagingSource, CommentThreadPageAdapter): a
 * section title (pinned, hot, latest) or a top comment with its first replies. New top-level
 * comments are put right after [LatestSection].
 */
sealed class CommentThreadItem {
    data class CommentItemWrapper(val thread: CommentThreadModel) : CommentThreadItem()

    data object StickySection : CommentThreadItem()

    data object HotSection : CommentThreadItem()

    data object LatestSection : CommentThreadItem()
}
