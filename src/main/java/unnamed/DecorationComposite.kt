/*
 * Bundles a decoration item with an optional collection and two mutable flags, serialized under a
 * fixed name. isAvailable changes only when updateAvailability runs.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * 装饰及衍生品的聚合体
 */
@Serializable
@SerialName("com.velvoto.crucio.data.decoration.internal.DecorationComposite")
data class DecorationComposite(
    val decorationItem: DecorationItemBean,
    var isDecoration: Boolean = false,
    val collection: CollectionBean? = null,
    var isAvailable: Boolean = false
) {
    fun updateAvailability(ownerList: List<String>?) {
        // A null or empty list gives false; otherwise the result is whether the item's uuid is
        // listed, so ["a","b"] with uuid "b" gives true.
        this.isAvailable = !ownerList.isNullOrEmpty() && ownerList.contains(decorationItem.uuid)
    }

    companion object {
        @JvmField
        val WIDGET_IDS: List<String> = listOf("avatar_widget", "info_card_widget", "app_theme")

        @JvmField
        val PURCHASE_IDS: List<String> = listOf("purchase_with_xyg", "purchase_with_dmb", "svip")
    }
}
