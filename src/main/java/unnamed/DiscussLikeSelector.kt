package unnamed

/**
 * The key a discussion list item is matched by when a like result is merged in: its discussion uuid.
 */
class DiscussLikeSelector : (Any) -> String? {
    override fun invoke(item: Any): String? = (item as? DiscussComposite)?.discuss?.uuid
}
