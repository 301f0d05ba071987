/*
 * Serializable home op-slot response; a missing "header_op_slots" key gives an empty header list.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.velvoto.crucio.data.homeopslot.HomeOpSlotResponse")
data class HomeOpSlotResponse(
    @SerialName("header_op_slots")
    val headerOpSlotList: List<HomeHeaderOpSlotBean> = emptyList(),
)
