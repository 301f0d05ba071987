package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The serial name is fixed, so renaming or moving this class does not change its encoded type
 * name.
 */
@Serializable
@SerialName("com.velvoto.crucio.data.story.StoryBean")
data class StoryBean(
    val uuid: String = "",
    val desc: String = "",
    @SerialName("dialog_count") val dialogCount: Int = 0,
    val index: Int = 0,
    @SerialName("collection_uuid") val collectionUuid: String = "",
    @SerialName("author_uuid") val authorUuid: String = "",
    @SerialName("writer_uuids") val writerUuids: List<String> = listOf(),
    @SerialName("display_author_name") val displayAuthorName: String? = null,
    val style: Int = 0,
    @SerialName("background_image_uuid") val backgroundUuid: String? = null,
    val title: String = "",
    @SerialName("content_type") val contentType: String = "",
    @SerialName("interaction_type") val interactionType: String = "text",
    @SerialName("detail_cover_uuid") val detailCoverUuid: String = "",
    @SerialName("detail_cover_dominant_color") val detailCoverDominantColor: String = "",
    @SerialName("is_easter_egg") val isEasterEgg: Boolean = false,
    @SerialName("is_locked") val isLocked: Boolean = false
) {
    /**
     * Shows the zero-based index as one-based inside the label, so index 0 gives "第1话" and index 4
     * gives "第5话".
     */
    val indexLabel: String
        get() = "第${index + 1}话"
    /**
     * Returns 0 for an empty list, which equals its size, so the result is always
     * writerUuids.size.
     */
    val writerCount: Int
        get() = if (writerUuids.isEmpty()) 0 else writerUuids.size
    val isVideoType: Boolean
        get() = contentType.isOneOf("video_v1", "video_v2")

    /** Another name callers use for [interactionType]. */
    val type: String
        get() = interactionType

    /** The AI interactive story's kind; 0 is the play kind whose first segment keeps the collection intro (JSON key is a guess). */
    @SerialName("kind")
    val kind: Int = 0

    /** Whether the block page's skip entry is offered for this story (JSON key is a guess). */
    @SerialName("click_skip_hidden")
    val clickSkipHidden: Boolean = false

    /** Hides every unlock entry of the block page for this story (JSON key is a guess). */
    @SerialName("hide_unlock_button")
    val hideUnlockButton: Boolean = false

    /** Hides the milerex entry of the block page for this story (JSON key is a guess). */
    @SerialName("hide_milerex")
    val hideMilerex: Boolean = false

    /** Hides the story detail's characters and role cards for this story (JSON key is a guess). */
    @SerialName("hide_role")
    val hideRole: Boolean = false

    companion object {
        // Matches exactly and case-sensitively, so "Video_V1" is not a video type.
        fun String.isOneOf(vararg strings: String): Boolean = strings.contains(this)
    }
}
