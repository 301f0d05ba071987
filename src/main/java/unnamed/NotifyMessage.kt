/*
 * Holds one notification record decoded from JSON, and every field has a default so missing keys
 * still decode.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonNames

/**
 * Any of the listed keys fills commentUuid when decoding, but encoding always writes comment_uuid;
 * unread is the only mutable field, so it can change after decoding.
 */
@Serializable
@SerialName("com.velvoto.crucio.data.notify.NotifyBean")
data class NotifyMessage(
    val uuid: String = "",
    @SerialName("from_user_uuid") val fromUserUuid: String = "",
    @SerialName("create_time") val createTime: Long = 0,
    val text: String = "",
    val available: Boolean = false,
    val type: String = "",
    val targetUuid: String = "",
    @JsonNames("comment_uuid", "story_uuid", "moment_uuid", "c_discussion_uuid", "collection_role_tag_uuid", "ai_character_uuid", "story_highlight_uuid")
    @SerialName("comment_uuid") val commentUuid: String = "",
    var unread: Boolean = false,
    val action: String = "",
)
