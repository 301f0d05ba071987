/*
 * Decoded payload of users, online writer uuids (JSON key online_writer_uuids) and xusers; each
 * list falls back to empty when its key is absent.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.velvoto.crucio.data.ugc.UgcOnlineWritersResponse")
data class UgcOnlineWritersResponse(
    val users: List<User> = emptyList(),
    @SerialName("online_writer_uuids")
    val onlineWriterUuids: List<String> = emptyList(), // 在线作者 uuid 列表
    val xusers: List<XUser> = emptyList()
)
