package unnamed

/** Receives the tag a search result tag cell was tapped for (SearchResultTagAdapter.listener). */
interface SearchTagCallback : (TagBean) -> Unit
