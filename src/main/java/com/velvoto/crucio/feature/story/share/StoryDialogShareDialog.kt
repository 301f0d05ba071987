/*
 * A bottom sheet that reads a dialog UUID and a capture flag from the arguments written by
 * newInstance, and wires its buttons to two view models scoped to the host activity. When capture
 * is on, tapping the capture text posts a click event through StoryViewModel. When it is off, the
 * capture text and its selection label are hidden. The close button asks DialogCommentViewModel to
 * share a screenshot, and each handled tap dismisses the sheet.
 */
package com.velvoto.crucio.feature.story.share

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.DialogStoryDialogShareBinding
import com.velvoto.crucio.feature.base.BaseBottomSheetDialogFragment
import com.velvoto.crucio.ui.story.dialogcomment.DialogCommentViewModel
import com.velvoto.crucio.feature.story.story.StoryViewModel
import com.velvoto.crucio.events.ShareStoryScreenRecordEvent as DialogClickEvent
import app.util2.viewBinding

class StoryDialogShareDialog : BaseBottomSheetDialogFragment(R.layout.dialog_story_dialog_share) {
    private val binding by viewBinding(DialogStoryDialogShareBinding::bind)

    /**
     * activityViewModels shares these instances with the host activity, so posted events reach
     * observers there.
     */
    private val storyViewModel by activityViewModels<StoryViewModel>()
    private val commentViewModel by activityViewModels<DialogCommentViewModel>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A missing UUID falls back to an empty string instead of throwing.
        val dialogUuid = requireArguments().getString("bundle_dialog_uuid") ?: ""
        // The default of true keeps the capture option visible when the flag is absent.
        if (requireArguments().getBoolean("bundle_capture", true)) {
            binding.captureTextView.setOnClickListener {
                storyViewModel.postDialogClickEvent(DialogClickEvent("dialog", dialogUuid, "dialog_comment_screencast"))
                // This dismisses without throwing even if the fragment's state has already been
                // saved.
                dismissAllowingStateLoss()
            }
        } else {
            binding.dialogShareSelectionTextView.isVisible = false
            binding.captureTextView.isVisible = false
        }

        binding.closeButton.setOnClickListener {
            commentViewModel.shareStoryDialogScreenshot()
            dismissAllowingStateLoss()
        }
    }

    companion object {
        /**
         * The keys written here must match those read in onViewCreated.
         */
        fun newInstance(dialogUUID: String, capture: Boolean = true): StoryDialogShareDialog {
            return StoryDialogShareDialog().apply {
                arguments = Bundle().apply {
                    putString("bundle_dialog_uuid", dialogUUID)
                    putBoolean("bundle_capture", capture)
                }
            }
        }
    }
}
