/*
 * Describes one showing response read by kotlinx.serialization under a fixed serial name, and
 * every field has a default, so absent keys still decode.
 */
package unnamed

import kotlinx.serialization.Serializable
import kotlinx.serialization.SerialName

@Serializable
@SerialName("com.velvoto.crucio.data.milerex.MilerexShowingResponse")
data class MilerexShowingResponse(
    @SerialName("milerex_uuid")
    val milerexUuid: String = "",
    @SerialName("fishponds")
    val fishponds: List<MilerexBean> = listOf(),
    @SerialName("users")
    val users: List<User> = listOf(),
    @SerialName("duration_days")
    val durationDays: Int = 0,
)
