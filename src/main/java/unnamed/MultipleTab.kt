package unnamed

/**
 * Null items differs from an empty list; loading and failed can both be set.
 */
data class Index2TabSlot(
    val moduleUuid: String,
    val name: String,
    val items: List<FeedItem4>? = null,
    val loading: Boolean = false,
    val failed: Boolean = false
)

/** The index page's multiple-tab rows name a tab slot MultipleTab. */
typealias MultipleTab = Index2TabSlot
