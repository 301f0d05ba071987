package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * One page of decoration items: page.list holds the item uuids in order, items and collections
 * the beans they refer to, availableItemUuids the items the user may use.
 */
@Serializable
data class DecorationItemPageResponse(
    val page: PageBean = PageBean(),
    val items: List<DecorationItemBean> = emptyList(),
    val collections: List<CollectionBean> = emptyList(),
    @SerialName("available_item_uuids")
    val availableItemUuids: List<String> = emptyList()
)
