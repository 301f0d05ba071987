/*
 * Turns a comment-page response into the holder for a comment the user has just posted. Both
 * methods index comments and users by uuid, pass those maps, the badges and the three counts
 * through FeedItemAssembler, and throw NullPointerException when no comment comes back.
 * toCommentComposite builds a plain comment into an AdHolder, and toNewCommentComposite builds a
 * comment with its reply into a CommentPayload.
 */
package com.velvoto.crucio.ui.story.comment

import feed3.CommentPage as CommentsResponse
import app.comment.AdHolder
import app.feed.assembly.FeedItemAssembler
import comment.CommentPayload

class CommentMapper {
    companion object {
        @JvmStatic
        fun toCommentComposite(response: CommentsResponse): AdHolder {
            // associateBy keeps the last entry when uuids repeat.
            val commentMap = response.comments.associateBy { it.uuid }
            val userMap = response.users.associateBy { it.uuid }
            val newCommentUuid = response.newCommentUuid

            return AdHolder(
                response.commentCount,
                response.audioCommentCount,
                response.videoCommentCount,
                (if (newCommentUuid.isNullOrEmpty()) null else FeedItemAssembler.buildComment(
                    newCommentUuid,
                    commentMap,
                    userMap,
                    response.userFansBadges
                )) ?: throw NullPointerException("发送评论异常")
            )
        }

        @JvmStatic
        fun toNewCommentComposite(response: CommentsResponse): CommentPayload {
            val commentMap = response.comments.associateBy { it.uuid }
            val userMap = response.users.associateBy { it.uuid }
            return CommentPayload(
                response.commentCount,
                response.audioCommentCount,
                response.videoCommentCount,
                FeedItemAssembler.buildCommentWithReply(
                    response.newCommentUuid,
                    userMap,
                    commentMap,
                    response.userFansBadges
                ) ?: throw NullPointerException("发送评论异常")
            )
        }
    }
}
