/*
 * Mutable holder for an optional Comment and an optional CommentPayload, both null by default.
 */
package com.velvoto.crucio.ui.commentinput

import comment.CommentPayload
import app.comment.AdHolder as Comment

data class SendCommentComposite(
    var addCommentComposite: Comment? = null,
    var addCommentComposite2: CommentPayload? = null
)
