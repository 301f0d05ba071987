/*
 * Models one comment as a kotlinx.serialization value: JSON keys map to properties through
 * SerialName, and each field falls back to its default when its key is missing. The media parts,
 * lucky data and parent-comment links are nullable, while type defaults to "text" and the
 * identifiers default to empty strings.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonNames

/**
 * Because every constructor parameter has a default, any subset of keys decodes. targetUuid and
 * isTargetAuthor also accept each key listed in JsonNames, but only while the Json instance keeps
 * alternative names enabled. authorSaysAllowed sits in the class body, so it is outside the
 * constructor and copy() cannot set it.
 */
@Serializable
@SerialName("com.velvoto.crucio.data.comment.CommentBean")
data class CommentBean(
    @SerialName("author_uuid") val authorUuid: String = "",
    @SerialName("create_time") val createTime: Long = 0,
    @SerialName("like_count") val likeCount: Int = 0,
    val uuid: String = "",
    @SerialName("top_comment_uuid") val topCommentUuid: String? = null,
    @SerialName("reply_comment_uuid") val replyCommentUuid: String? = null,
    val liked: Boolean = false,
    val available: Boolean = false,
    @SerialName("total_reply_count") val totalReplyCount: Int = 0,
    val editable: Boolean = false,
    @SerialName("show_svip_editable_icon") val showSvipEditableIcon: Boolean = false,
    @SerialName("is_author") val isAuthor: Boolean = false,
    val type: String = "text",
    val text: String = "",
    val image: ImageBean? = null,
    val audio: AudioBean? = null,
    val video: VideoBean? = null,
    @SerialName("lucky_data") val luckyData: LuckyBoard? = null,
    @SerialName("dialog_uuid") val dialogUuid: String = "",
    @JsonNames("story_uuid", "moment_uuid", "discussion_uuid","highlight_uuid","ai_character_uuid","target_uuid")
    val targetUuid: String = "",
    @JsonNames("is_target_author","is_story_author","is_moment_author","is_discussion_author")
    val isTargetAuthor: Boolean = false,
    @SerialName("is_author_says") val isAuthorSays: Boolean =false
) {
    /** Whether the comment may be marked as "author says" by the story's author (key is a guess). */
    @SerialName("author_says_allowed")
    val authorSaysAllowed: Boolean = false
}
