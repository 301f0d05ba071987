package com.velvoto.crucio.feature.story.dialog_comment2

import com.velvoto.crucio.ui.dialog.LoadingDialogFragment
import kotlinx.coroutines.flow.FlowCollector
import unnamed.CommentResponse

/**
 * Handles a posted audio comment by closing the loading dialog and passing the comment on.
 */
class LoadingDialogCollector(private val fragment: StoryDialogCommentTabFragment) : FlowCollector<CommentResponse> {
    override suspend fun emit(value: CommentResponse) {
        LoadingDialogFragment.dismiss(fragment.childFragmentManager)

        fragment.commentEventViewModel.sendAudioCommentEvent(value)
    }
}
