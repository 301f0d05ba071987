/*
 * Holds one video highlight draft for JSON transfer via kotlinx.serialization, with @SerialName
 * mapping snake_case keys such as author_uuid onto camelCase properties.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Each constructor parameter has a default, so JSON lacking a key still decodes, with status
 * becoming init and durationSeconds 0. Since type lives in the class body, equals, hashCode,
 * toString and copy ignore it, so drafts differing only in type compare equal.
 */
@Serializable
@SerialName("com.velvoto.crucio.data.video_highlight_draft.VideoHighlightDraftBean")
data class VideoHighlightDraftBean(
    @SerialName("author_uuid")
    val authorUuid: String = "",
    @SerialName("customized_character_infos")
    val customizedCharacterInfos: List<VideoHighlightDraftCharacterInfo> = emptyList(),
    val desc: String? = null,
    @SerialName("dialog_uuids")
    val dialogUuids: List<String> = emptyList(),
    @SerialName("duration_seconds")
    val durationSeconds: Int = 0,
    val prompt: String? = null,
    val status: String = "init",
    @SerialName("story_uuid")
    val storyUuid: String = "",
    @SerialName("style")
    val styleUuid: String? = null,
    @SerialName("model")
    val modelUuid: String? = null,
    val uuid: String = "",
    @SerialName("video_uuid")
    val videoUuid: String? = null,
    @SerialName("published_highlight_uuid")
    val publishedHighlightUuid: String? = null,
) {
    /** The draft's video type (GUESS key "type"); the prompt editor's duration picker opens only once it is set. */
    @SerialName("type")
    val type: String? = null
}
