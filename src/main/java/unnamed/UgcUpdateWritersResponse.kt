/*
 * Decodes a list of writer users. A missing users key gives an empty list.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.velvoto.crucio.data.ugc.UgcUpdateWritersResponse")
data class UgcUpdateWritersResponse(
    val users: List<UserBean> = emptyList()
)
