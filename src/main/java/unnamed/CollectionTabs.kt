/*
 * Holds one collection tab key; the companion lists the eight tab keys, in a fixed order.
 */
package unnamed

class CollectionTabs(val tab: String) {
    companion object CollectionTabsDefaults {
        val tabKeys = listOf(
            "collections",
            "moments",
            "donated_collections",
            "liked_collections",
            "decorations",
            "joined_fishponds",
            "collection_role_cards",
            "ai_characters"
        )
    }
}
