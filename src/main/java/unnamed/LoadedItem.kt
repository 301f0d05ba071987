/*
 * Pairs an item UUID with its FeedItem4 model and uses a custom toString label.
 */
package unnamed

data class LoadedItem(
    val itemUuid: String,
    val model: FeedItem4
) {
    override fun toString(): String = "Index2LoadedItem(itemUuid=$itemUuid, model=$model)"
}
