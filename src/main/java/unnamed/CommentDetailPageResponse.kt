/*
 * Describes a comment detail page; every property has a default, so keys absent from the payload
 * decode to empty strings, lists, maps or a fresh PageInfo.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.velvoto.crucio.data.comment.CommentDetailPageResponse")
data class CommentDetailPageResponse(
    @SerialName("current_comment_uuid")
    val currentCommentUuid: String = "",
    @SerialName("reply_comment_uuids")
    val page: PageInfo = PageInfo(),
    val comments: List<Comment> = emptyList(),
    val users: List<User> = emptyList(),
    @SerialName("user_fans_badges")
    val userFansBadgeMap: Map<String, String> = emptyMap()
)
