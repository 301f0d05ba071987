package unnamed

/**
 * The story3 pager pages by dialogue index: a page key is the index of a dialogue, so the first and
 * last loaded pages are the smallest and largest dialogue index among the loaded blocks. Both are
 * -1 while no dialogue is loaded.
 */
object PageIndexes {
    fun first(pages: List<ReaderBlock>): Int =
        pages.minOfOrNull { if (it is ReaderBlock.Dialogue) it.model.dialog.index else Int.MAX_VALUE }
            ?.takeIf { it != Int.MAX_VALUE } ?: -1

    fun last(pages: List<ReaderBlock>): Int =
        pages.maxOfOrNull { if (it is ReaderBlock.Dialogue) it.model.dialog.index else -1 } ?: -1
}
