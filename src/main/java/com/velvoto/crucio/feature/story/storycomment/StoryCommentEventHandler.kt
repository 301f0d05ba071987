/*
 * Routes story-comment events from the comment fragment to dialogs or to the view model. The base
 * handler receives every event first, then the `when` picks a branch by event type, and any other
 * type gets no further handling here. Removing one's own comment opens a confirm dialog here,
 * while removal of another user's comment and reporting go through shared helpers, hosted in the
 * fragment's child fragment manager.
 */
package com.velvoto.crucio.feature.story.storycomment

import com.velvoto.crucio.R
import com.velvoto.theme.dialog.AppAlertDialog
import unnamed.BaseEventHandler
import unnamed.DialogActionClickListener as DomainInputListener
import unnamed.ShowCommonReportDialogEvent
import unnamed.ShowRemoveCommentEvent
import unnamed.ShowRemoveOtherUserCommentEvent
import unnamed.StoryCommentAuthorSaysEvent

class StoryCommentEventHandler(private val fragment: StoryCommentPage2Fragment) : BaseEventHandler() {

    companion object {
        const val DEFAULT_VALUE = 0
    }

    override fun handleEvent(event: Any) {
        super.handleEvent(event)
        when (event) {
            is ShowRemoveCommentEvent -> {
                // requireActivity throws if the fragment is not attached, so this branch relies on
                // events arriving while the page is shown.
                val builder = AppAlertDialog.AlertBuilder(fragment.requireActivity())
                builder.setMessage(R.string.comment_remove_dialog_message)
                // Only the delete button gets a listener, built from the fragment and the
                // triggering event.
                builder.setPositiveButton(R.string.delete, DomainInputListener(fragment, event, 25.toByte()))
                builder.setNegativeButton(R.string.cancel, null)
                builder.show()
            }
            is ShowRemoveOtherUserCommentEvent -> {
                // The child fragment manager ties the dialog to this fragment's lifetime, and the
                // string is passed as a key.
                showRemoveCommentDialog(event, fragment.childFragmentManager, "story_comment_uuid")
            }
            is ShowCommonReportDialogEvent -> {
                showReportDialogWithDefaults(event, fragment.childFragmentManager)
            }
            is StoryCommentAuthorSaysEvent -> {
                // No dialog is needed here: the comment uuid and flag go straight to the view
                // model.
                fragment.viewModel.markAuthorSays(event.commentUuid, event.isAuthorSays)
            }
        }
    }
}
