/*
 * Decoded comment page for one AI character, exposed through the CommentPageResponse interface:
 * users, extra users, comments, hot and latest paging, top-reply info and fan badges.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonNames

/**
 * Every field has an empty default, so partial JSON still decodes; the character UUID also accepts
 * the current_ai_character_uuid key, and other fields take snake_case keys.
 */
@Serializable
@SerialName("com.example.reader.data.ai_character.AiCharacterCommentPageResponse")
data class AiCharacterCommentPageResponse(
    /** 角色ID */
    @JsonNames(
        "current_ai_character_uuid",
    )
    val currentTargetUuid: String = "",

    override val users: List<User> = emptyList(),
    @SerialName("xusers")
    override val xUsers: List<XUser> = emptyList(),
    override val comments: List<Comment> = emptyList(),
    @SerialName("hot_comment_uuids")
    override val hotPage: PageInfo = PageInfo(),
    @SerialName("latest_comment_uuids")
    override val latestPage: PageInfo = PageInfo(),
    @SerialName("top_comment_reply_infos")
    override val topReplyCommentInfoMap: Map<String, ReplyCommentInfo> = emptyMap(),
    @SerialName("user_fans_badges")
    override val userFansBadgeMap: Map<String, String> = emptyMap(),
) : CommentPageResponse
