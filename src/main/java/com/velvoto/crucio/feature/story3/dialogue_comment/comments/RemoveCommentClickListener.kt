/*
 * When a confirmation dialog button is clicked, reads the comment uuid from the event and asks the
 * fragment's view model to remove that comment.
 */
package com.velvoto.crucio.feature.story3.dialogue_comment.comments

import android.content.DialogInterface
import unnamed.DialogueCommentCallback
import unnamed.ShowRemoveCommentEvent

class RemoveCommentClickListener(
    private val fragment: Story3DialogueCommentPageFragment,
    private val item: Any
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        // item must be a ShowRemoveCommentEvent, or this cast throws ClassCastException.
        val uuid = (item as ShowRemoveCommentEvent).commentUuid
        val emitter = DialogueCommentCallback(fragment, 1)

        // Ignored while a previous removal is still running
        fragment.viewModel.removeComment(uuid, emitter)
    }
}
