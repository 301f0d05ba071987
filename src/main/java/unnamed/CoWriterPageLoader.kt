package unnamed

/**
 * A screen that fetches its list page by page: the page loader hands it back the cursor of the page
 * to fetch (null for the first page) and the screen answers through onDataLoaded.
 */
interface CoWriterPageLoader {
    fun loadPage(cursor: String?)
}
