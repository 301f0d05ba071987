package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * 评论相关状态计数模型。
 */
@Serializable
@SerialName("com.velvoto.crucio.data.comment.CommentCountBean")
data class CommentCountBean(
    @SerialName("comment_count")
    val commentCount: Int = 0,
    @SerialName("audio_comment_count")
    val audioCommentCount: Int = 0,
    @SerialName("video_comment_count")
    val videoCommentCount: Int = 0,
    @SerialName("like_count")
    val likeCount: Int = 0
) {
    /** The three comment counts, as the dialog comment pages take them after a removal. */
    val commentCounts: DialogCommentCounts get() = DialogCommentCounts(commentCount, audioCommentCount, videoCommentCount)
}
