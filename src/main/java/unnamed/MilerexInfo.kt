package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Missing keys decode to empty strings, so an empty milerexUuid means no value was sent rather
 * than a decode error.
 */
@Serializable
@SerialName("com.velvoto.crucio.data.milerex.MilerexInfo")
data class MilerexInfo(
    @SerialName("milerex_uuid")
    val milerexUuid: String = "",

    @SerialName("member_name")
    val memberName: String = "",

    @SerialName("badge_image_uuid")
    val badgeImageUuid: String = ""
)
