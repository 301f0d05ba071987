/*
 * Serializable response holding a uuid read from milerex_uuid, plus fishpond and user lists that
 * default to empty.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.velvoto.crucio.data.milerex.MilerexUserResponse")
data class MilerexUserResponse(
    @SerialName("milerex_uuid")
    val milerexUuid: String = "",
    val fishponds: List<MilerexBean> = emptyList(),
    val users: List<UserBean> = emptyList()
)
