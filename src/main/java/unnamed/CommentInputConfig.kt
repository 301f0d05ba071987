package unnamed

import kotlinx.serialization.Serializable

/**
 * 评论输入框配置数据类
 *
 * @property commentType 评论类型
 * @property targetUuid 目标UUID
 * @property replyCommentUuid 回复的评论UUID，可为 null
 * @property replyUserName 回复用户的名称
 * @property openPickPhoto 是否打开图片选择
 */
@Serializable
data class CommentInputConfig(
    val commentType: Int,
    val targetUuid: String,
    val replyCommentUuid: String? = null,
    val replyUserName: String? = null,
    val openPickPhoto: Boolean = false
) {
    companion object {
        /**
         * 创建一个不含回复信息的配置
         *
         * @param targetUuid 目标UUID
         * @param commentType 评论类型
         * @return CommentInputConfig 默认配置
         */
        fun createDefault(targetUuid: String, commentType: Int): CommentInputConfig {
            // Matches the constructor defaults: no reply target, no reply name, and the photo
            // picker stays closed.
            return CommentInputConfig(
                commentType = commentType,
                targetUuid = targetUuid,
                replyCommentUuid = null,
                replyUserName = null,
                openPickPhoto = false
            )
        }

        /**
         * 创建一个回复评论的配置
         *
         * @param commentType 评论类型
         * @param targetUuid 目标UUID
         * @param replyCommentUuid 要回复的评论UUID
         * @param replyUserName 被回复用户的名称
         * @return CommentInputConfig 回复配置
         */
        fun create(
            commentType: Int,
            targetUuid: String,
            replyCommentUuid: String?,
            replyUserName: String?,
            openPickPhoto: Boolean
        ): CommentInputConfig {
            // 空字符串视为 null
            val normalizedReplyUuid = replyCommentUuid?.takeIf { it.isNotEmpty() }
            // Only the reply UUID is normalised, so an empty string becomes null. An empty or
            // non-null replyUserName is kept as given, so a config can carry a reply name with no
            // reply UUID.
            return CommentInputConfig(
                commentType = commentType,
                targetUuid = targetUuid,
                replyCommentUuid = normalizedReplyUuid,
                replyUserName = replyUserName,
                openPickPhoto = openPickPhoto
            )
        }
    }
}
