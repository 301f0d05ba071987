package unnamed

/**
 * List filters passed by kind. Kind 8 matches the comment reply list's empty placeholder, which
 * SwitchFunction12 case 4 drops before it adds a new reply (case 5 puts it back once the last reply
 * is gone).
 */
class ListFilterFunction(val kind: Int) : (Any?) -> Boolean {
    override fun invoke(item: Any?): Boolean = when (kind) {
        8 -> item is ContentItem.EmptyItem
        else -> throw IllegalArgumentException("ListFilterFunction: unknown kind $kind")
    }
}
