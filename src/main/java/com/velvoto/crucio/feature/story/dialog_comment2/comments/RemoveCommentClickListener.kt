/*
 * Dialog button listener that asks the fragment's view model to remove a comment and then reports
 * the outcome back to the fragment.
 */
package com.velvoto.crucio.feature.story.dialog_comment2.comments

import android.content.DialogInterface
import unnamed.ShowRemoveCommentEvent

class RemoveCommentClickListener(
    private val fragment: DialogCommentPage2Fragment, private val target: Any,
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        val vModel = fragment.viewModel
        // target is typed Any, and any type other than ShowRemoveCommentEvent makes this cast
        // throw.
        val commentUuid = (target as ShowRemoveCommentEvent).commentUuid
        vModel.removeComment(commentUuid) { fragment.onCommentRemoved(it) }
    }
}
