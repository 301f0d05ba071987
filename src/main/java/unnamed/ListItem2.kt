/*
 * Grid entries: a UGC item keyed by its collection uuid, or a single add entry with a fixed key.
 */
package unnamed

sealed class ListItem2 {
    abstract val type: String

    data class UgcItem(
        val model: UgcCompositeItem
    ) : ListItem2() {
        val itemId: String = model.ugcComposite.ugcCollection.uuid
        override val type: String
            get() = itemId
    }

    data object AddItem : ListItem2() {
        override val type: String = "internal_add"
    }
}
