/*
 * Holds two lists of slot entries, banners and grid items, read from snake_case keys; either key,
 * if absent, decodes to an empty list.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.velvoto.crucio.data.discovery.DiscoveryPublisherTipsResponse")
data class DiscoveryPublisherTipsResponse(
    @SerialName("banner_op_slots")
    val bannerList: List<OpSlot2Bean> = emptyList(),
    @SerialName("grid_op_slots")
    val gridList: List<OpSlot2Bean> = emptyList(),
)
