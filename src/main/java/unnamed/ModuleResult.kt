package unnamed

/**
 * One load of a home-feed module: the module as the response names it, its items, the cursor of
 * the module's next page (null when there is none) and whether the server has more.
 */
data class ModuleResult(
    val module: ModuleItem,
    val items: List<LoadedItem>,
    val nextCursor: String?,
    val hasMore: Boolean
)
