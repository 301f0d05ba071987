package unnamed

// 评论的点赞状态
data class CommentLikeEvent(
    val commentUuid: String,
    val likeState: CommentUser
)
