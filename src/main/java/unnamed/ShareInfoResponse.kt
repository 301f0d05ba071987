package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every field has a default, so a response missing any key still decodes; only videoUrl can be
 * null.
 */
@Serializable
@SerialName("com.velvoto.crucio.data.share.ShareInfoResponse")
data class ShareInfoResponse(
    val title: String = "",
    val desc: String = "",
    @SerialName("thumb_image_url")
    val thumbImageUrl: String = "",
    @SerialName("video_url")
    val videoUrl: String? = null,
    val tags: List<String> = emptyList(),
    val url: String = ""
) {
    /** The share image: callers that save or send the image read thumbImageUrl under this name. */
    val imageUrl: String
        get() = thumbImageUrl
}
