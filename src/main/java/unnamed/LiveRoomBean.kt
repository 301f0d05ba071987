/*
 * Describes one live room for kotlinx.serialization, with the snake_case keys in the data mapped
 * onto the properties through SerialName.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property has a default, so missing keys decode to empty strings, null or false.
 */
@Serializable
@SerialName("com.velvoto.crucio.feature.live.model.LiveRoomBean")
data class LiveRoomBean(
    val uuid: String = "",
    val name: String = "",
    val code: String? = null,
    @SerialName("cover_uuid") val coverUuid: String = "",
    @SerialName("background_image_uuid") val backgroundImageUuid: String? = null,
    val announcement: String? = null,
    @SerialName("current_session_uuid") val currentSessionUuid: String? = null,
    @SerialName("is_following") val isFollowing: Boolean = false,
)
