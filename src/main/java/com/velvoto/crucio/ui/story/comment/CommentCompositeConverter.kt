/*
 * Turns a CommentPage response into a result holder for the comment just posted. Both methods
 * index users and comments by uuid and build the new comment's composite through
 * FeedItemAssembler. They then wrap that composite with the three comment counts.
 */
package com.velvoto.crucio.ui.story.comment

import app.comment.AdHolder
import app.feed.assembly.FeedItemAssembler
import comment.NewCommentResult
import feed3.CommentPage

class CommentCompositeConverter {
    companion object {
        @JvmStatic
        fun toCommentPageResult(response: CommentPage): AdHolder {
            val users = response.users.associateBy { it.uuid }
            val comments = response.comments.associateBy { it.uuid }
            val newCommentUuid = response.newCommentUuid

            // A null or empty newCommentUuid skips assembly, so it ends in the
            // NullPointerException below, just as a failed build does.
            val composite = if (!newCommentUuid.isNullOrEmpty()) {
                FeedItemAssembler.buildComment(newCommentUuid, comments, users, response.userFansBadges)
            } else {
                null
            } ?: throw NullPointerException("发送评论异常")

            return AdHolder(
                response.commentCount,
                response.audioCommentCount,
                response.videoCommentCount,
                composite
            )
        }

        @JvmStatic
        fun toNewCommentResult(response: CommentPage): NewCommentResult {
            val users = response.users.associateBy { it.uuid }
            val comments = response.comments.associateBy { it.uuid }
            val newCommentUuid = response.newCommentUuid

            // Passes the uuid on unchecked, even when null or empty; a null result from
            // buildCommentWithReply throws.
            val composite = FeedItemAssembler.buildCommentWithReply(newCommentUuid, users, comments, response.userFansBadges)
                ?: throw NullPointerException("发送评论异常")

            return NewCommentResult(
                response.commentCount,
                response.audioCommentCount,
                response.videoCommentCount,
                composite
            )
        }
    }
}
