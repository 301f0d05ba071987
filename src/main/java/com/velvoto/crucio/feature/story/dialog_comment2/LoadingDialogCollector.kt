/*
 * Ends the success path of an audio comment: it dismisses the loading dialog that
 * addAudioCommentAction showed, then hands the created comment to the activity-scoped
 * CommentEventViewModel.
 */
package com.velvoto.crucio.feature.story.dialog_comment2

import com.velvoto.crucio.ui.dialog.LoadingDialogFragment
import kotlinx.coroutines.flow.FlowCollector
import unnamed.AddCommentComposite

class LoadingDialogCollector(private val fragment: StoryDialogCommentTabFragment) : FlowCollector<AddCommentComposite> {
    override suspend fun emit(value: AddCommentComposite) {
        LoadingDialogFragment.dismiss(fragment.childFragmentManager)

        fragment.commentEventViewModel.addCommentEvent(value)
    }
}
