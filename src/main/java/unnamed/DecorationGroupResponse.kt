/*
 * Holds a page descriptor and a list of decoration groups; either defaults to empty when missing
 * from the payload.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.velvoto.crucio.data.decoration.DecorationGroupResponse")
data class DecorationGroupResponse(
    @SerialName(value = "group_uuids")
    val page: PageBean = PageBean(),
    val groups: List<DecorationGroupBean> = emptyList()
)
