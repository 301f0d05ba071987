package giftdata

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A gift as a live message names it: the banner shows its image, the full-screen effect plays its
 * animation, and repeats of the same gift are told apart by its uuid.
 */
@Serializable
data class Gift(
    @SerialName("uuid") val uuid: String = "",
    @SerialName("name") val name: String = "",
    @SerialName("image_uuid") val imageUuid: String = "",
    @SerialName("animation_url") val animationUrl: String? = null
)
