package li.etc.paging.pageloader3

/**
 * A screen that loads its pages itself: [loadPage] gets null for the first page and the stored
 * cursor for the next one. It is a [PageLoadListener], so a loader can drive either kind.
 */
interface PageLoadCallback : PageLoadListener, unnamed.CoWriterPageLoader {
    override fun loadPage(cursor: String?)

    override fun onLoadPage(cursor: String?) {
        loadPage(cursor)
    }
}
