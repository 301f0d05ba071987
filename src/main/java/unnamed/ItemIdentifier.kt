package unnamed

/**
 * The key of a list item, by the kind of list it is in: diff callbacks, sync view models and
 * pagers compare and find items by it. An item of another type than its kind expects has the
 * empty key, which matches no real item.
 */
class ItemIdentifier<T>(private val kind: Byte) : (T) -> String {
    override fun invoke(item: T): String = when (kind.toInt()) {
        // story detail: decorations, roles, role cards, tags, user badges
        0 -> (item as? DecorationItemBean)?.uuid
        1 -> (item as? RoleBean)?.uuid
        2 -> (item as? RoleCardComposite)?.roleCard?.uuid
        3 -> item as? String
        4 -> (item as? CollectionUserBadgeItemBean)?.uuid
        // fan images: the discussion that holds the image
        6, 7 -> (item as? DiscussComposite)?.discuss?.uuid
        // video highlights: deleted and updated highlights, by the highlight's uuid
        15, 16 -> (item as? VideoHighlightComposite)?.highlight?.uuid
        // role sync events: the edited uuid, a (uuid, role) pair, a role
        27 -> item as? String
        28 -> (item as? Pair<*, *>)?.first as? String
        29 -> (item as? RoleBean)?.uuid
        else -> throw IllegalArgumentException("unknown item kind $kind")
    } ?: ""
}
