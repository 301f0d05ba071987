package com.velvoto.crucio.ui.story.comment

import app.comment.CommentsResponse
import commentmodel.CommentSendResult
import factory.CommentCompositeFactory
import comment.CommentPayload

class CommentMapper {
    companion object {
        @JvmStatic
        fun toCommentComposite(response: CommentsResponse): CommentSendResult {
            val commentMap = response.comments.associateBy { it.commentUuid }
            val userMap = response.users.associateBy { it.uuid }
            val newCommentUuid = response.newCommentUuid

            // Throws NullPointerException if the new comment uuid is null or empty, or if the
            // factory cannot build it. Callers must handle this.
            return CommentSendResult(
                response.commentCount,
                response.audioCommentCount,
                response.videoCommentCount,
                (if (newCommentUuid.isNullOrEmpty()) null else CommentCompositeFactory.create(
                    newCommentUuid,
                    commentMap,
                    userMap,
                    response.userFansBadges
                )) ?: throw NullPointerException("发送评论异常")
            )
        }

        @JvmStatic
        fun toNewCommentComposite(response: CommentsResponse): CommentPayload {
            val commentMap = response.comments.associateBy { it.commentUuid }
            val userMap = response.users.associateBy { it.uuid }
            return CommentPayload(
                response.commentCount,
                response.audioCommentCount,
                response.videoCommentCount,
                CommentCompositeFactory.createNew(
                    response.newCommentUuid,
                    userMap,
                    commentMap,
                    response.userFansBadges
                ) ?: throw NullPointerException("发送评论异常")
            )
        }
    }
}
