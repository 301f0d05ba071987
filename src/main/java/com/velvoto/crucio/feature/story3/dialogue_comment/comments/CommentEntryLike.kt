package com.velvoto.crucio.feature.story3.dialogue_comment.comments

import unnamed.CommentEntryModel
import unnamed.LikeBean

/**
 * The entry with its comment's like state taken from the server's answer: both the flag and the
 * count, as the v1 dialog comment list does.
 */
internal fun CommentEntryModel.updateLike(result: LikeBean): CommentEntryModel =
    copy(detail = detail.copy(comment = detail.comment.copy(liked = result.liked, likeCount = result.likeCount)))
