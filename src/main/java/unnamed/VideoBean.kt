/*
 * Holds one video's metadata as decoded by kotlinx.serialization, and chooses which URL to play.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Keys absent from the input take the defaults below, so a missing play_url decodes as empty.
 */
@Serializable
@SerialName("com.velvoto.crucio.data.meida.VideoBean")
data class VideoBean(
    val available: Boolean = false,
    @SerialName("in_process")
    val inProcess: Boolean = false,
    @SerialName("cover_image_uuid")
    val coverImageUuid: String = "",
    @SerialName("fallback_play_url")
    val fallbackPlayUrl: String = "",
    @SerialName("play_url")
    val playUrl: String = "",
    @SerialName("share_url")
    val shareUrl: String = "",
    val uuid: String = "",
    val duration: Long = 0L,
    @SerialName("original_height")
    val originalHeight: Int = 0,
    @SerialName("original_width")
    val originalWidth: Int = 0
) {
    fun getPlayableUrl(): String {
        // An empty playUrl falls back to fallbackPlayUrl; if both are empty, the result is empty.
        return playUrl.ifEmpty {
            fallbackPlayUrl
        }
    }
}
