/*
 * Shows a loading dialog in the child fragment manager, then collects the audio-comment upload
 * flow on the IO dispatcher. The dialog must be shown first because both outcomes dismiss it: an
 * API error dismisses it here and toasts the message, while a successful result reaches
 * LoadingDialogCollector, which dismisses it and publishes the new comment.
 */
package com.velvoto.crucio.feature.story.dialog_comment2

import com.velvoto.crucio.base.network.exception.catchApiErrorWith
import com.velvoto.crucio.ui.dialog.LoadingDialogFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn
import unnamed.Toaster

internal suspend fun StoryDialogCommentTabFragment.addAudioCommentAction(duration: Long, path: String) {
    LoadingDialogFragment.newInstance(false).show(childFragmentManager)

    audioCommentFlow(path, duration).flowOn(Dispatchers.IO).catchApiErrorWith { message ->
        LoadingDialogFragment.dismiss(childFragmentManager)
        Toaster.show(message)
    }.collect(LoadingDialogCollector(this))
}
