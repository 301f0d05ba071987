package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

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
    val url: String = "",
    /** The shared story, when a share screen builds the share info from its story (not in the response). */
    @Transient
    val story: StoryComposite? = null,
) {
    /** The share info with its story present, as the story share screen renders it. */
    val required: Required
        get() = Required(requireNotNull(story) { "share info without a story" })

    class Required(val story: StoryComposite)

    /** The share image: callers that save or send the image read thumbImageUrl under this name. */
    val imageUrl: String
        get() = thumbImageUrl
}
