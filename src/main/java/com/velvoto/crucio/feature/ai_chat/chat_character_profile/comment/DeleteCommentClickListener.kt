/*
 * Dialog listener that, on any button press, asks the fragment's comment view model to delete the
 * comment named in the remove event.
 */
package com.velvoto.crucio.feature.ai_chat.chat_character_profile.comment

import android.content.DialogInterface
import unnamed.ShowRemoveCommentEvent

class DeleteCommentClickListener(
    private val fragment: AiChatCharacterCommentFragment,
    private val commentInfo: ShowRemoveCommentEvent
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        fragment.commentViewModel.deleteComment(commentInfo.commentUuid)
    }
}
