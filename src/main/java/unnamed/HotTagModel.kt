package unnamed

/**
 * Pairs a tag with optional info text; equality compares both fields.
 */
data class HotTagModel(
    val tag: TagBean,
    val info: String?
)
