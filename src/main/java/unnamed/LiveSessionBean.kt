/*
 * Serializable live-session record whose snake_case JSON keys map to camelCase properties; every
 * property has a default, so absent fields decode to empty strings, null or 0.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Fixes the serial name independently of this class's package.
 */
@Serializable
@SerialName("com.velvoto.crucio.feature.live.model.LiveSessionBean")
data class LiveSessionBean(
    val uuid: String = "",
    val type: String = "",
    val status: String = "",
    @SerialName("user_uuid")
    val userUuid: String = "",
    @SerialName("room_uuid")
    val roomUuid: String? = null,
    @SerialName("create_time")
    val createTime: Long? = null,
    @SerialName("end_time")
    val endTime: Long? = null,
    @SerialName("start_time")
    val startTime: Long = 0,
    @SerialName("current_pk_uuid")
    val currentPkUuid: String? = null
) {
    companion object {
        @JvmField
        val roomTypes = setOf("chat_room", "radio")
    }
}
