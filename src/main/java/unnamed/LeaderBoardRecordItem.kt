package unnamed

/**
 * One loaded page of a cursor-paged list: its items, the cursor for the next page, and whether
 * there is a next page.
 */
data class LeaderBoardRecordItem(
    val items: List<Any?>,
    val cursor: String?,
    val hasMore: Boolean
)
