/*
 * Holds an item's text, its selection flag and an optional click callback.
 */
package unnamed

data class SelectableItem(
    val text: CharSequence,
    val selected: Boolean = false,
    val clickListener: (() -> Unit)? = null,
) {
    /**
     * The output is labelled Item, not SelectableItem.
     */
    override fun toString(): String =
        "Item(text=$text, selected=$selected, clickListener=$clickListener)"
}
