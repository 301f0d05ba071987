package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Serializable paged decoration response: the JSON key item_uuids fills the page bean, items lists
 * decoration entries, and both have defaults.
 */
@Serializable
@SerialName("com.velvoto.crucio.data.collection.CollectionDecorationResponse")
data class CollectionDecorationResponse(
    @SerialName("item_uuids")
    val page: PageBean = PageBean(),
    @SerialName("items")
    val items: List<DecorationItemBean> = emptyList()
)
