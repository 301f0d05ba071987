/*
 * Carries the comment type, the target and optional reply ids, the reply name and a refresh flag
 * for the comment input screen; the nested Builder fills them in and the object is then serialized
 * to JSON.
 */
package com.velvoto.crucio.ui.commentinput

import com.alibaba.fastjson.annotation.JSONField

@Suppress("PropertyName")
class CommentInputConfig {

    /**
     * 评论类型：1 discussion，2 moment，3 story，4 dialog
     */
    var commentType = 3

    var targetUuid: String = ""
    var replyCommentUuid: String? = null
    var replyUserName: String? = null

    /**
     * 发送新帖后，是否应该刷新
     */
    @JSONField(serialize = false, deserialize = false)
    var isShouldRefresh = false

    class Builder {
        private val config = CommentInputConfig()

        fun setCommentType(commentType: Int): Builder {
            config.commentType = commentType
            return this
        }

        fun withShouldRefresh(): Builder {
            config.isShouldRefresh = true
            return this
        }

        fun setTarget(targetUuid: String, replyCommentUuid: String?, replyUserName: String?): Builder {
            config.targetUuid = targetUuid
            config.replyUserName = replyUserName
            // A null or empty reply id leaves the field at its previous value, which is null for a
            // new builder.
            if (!replyCommentUuid.isNullOrEmpty()) {
                config.replyCommentUuid = replyCommentUuid
            }
            return this

        }

        fun build(): CommentInputConfig {
            requireNotNull(config.targetUuid)
            return config
        }
    }
}
