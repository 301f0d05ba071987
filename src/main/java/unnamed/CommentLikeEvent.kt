package unnamed

// 评论的点赞状态
data class CommentLikeEvent(
    @JvmField val commentUuid: String,
    @JvmField val likeState: ActionCallback3
)
