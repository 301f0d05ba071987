/*
 * Serializable data class holding per-type comment counts, a new comment uuid, and lists of
 * comments, videos and users plus a string-to-string fan badge map.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property has a default, so keys missing from the payload decode to zero, an empty string
 * or empty collections.
 */
@Serializable
@SerialName("com.velvoto.crucio.data.comment.AddCommentResponse")
data class AddCommentResponse(
    @SerialName("audio_comment_count")
    val audioCommentCount: Int = 0,
    @SerialName("comment_count")
    val commentCount: Int = 0,
    @SerialName("video_comment_count")
    val videoCommentCount: Int = 0,
    @SerialName("new_comment_uuid")
    val newCommentUuid: String = "",
    val comments: List<CommentBean> = listOf(),
    val videos: List<VideoBean> = listOf(),
    val users: List<UserBean> = listOf(),
    @SerialName("user_fans_badges")
    val userFansBadgeMap: Map<String, String> = mapOf()
)
