/*
 * Any dialog button deletes the target's comment through the fragment's comment view model; a
 * target that is not a ShowRemoveCommentEvent makes the cast throw.
 */
package com.velvoto.crucio.feature.ai_chat.chat_single_profile.comment

import android.content.DialogInterface
import unnamed.ShowRemoveCommentEvent

class CommentActionListener(private val fragment: AiChatSingleCommentFragment, private val target: Any) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        val model = fragment.commentViewModel
        model.deleteComment((target as ShowRemoveCommentEvent).commentUuid)
    }
}
