/*
 * Decodes one page of decoration items with their collections and the UUIDs still available; each
 * field has a default, so omitted keys decode to empty values.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.velvoto.crucio.data.decoration.DecorationItemPageResponse")
data class DecorationItemPageResponse(
    @SerialName("item_uuids")
    val page: PageInfo = PageInfo(),
    val items: List<DecorationItemBean> = emptyList(),
    val collections: List<Collection2> = emptyList(),
    @SerialName("available_item_uuids")
    val availableItemUuids: List<String> = emptyList()
)
