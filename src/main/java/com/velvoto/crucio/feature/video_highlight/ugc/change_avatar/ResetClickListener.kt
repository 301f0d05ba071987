/*
 * Resets the bundled character's image on click, passing the current draft and character uuid to
 * the view model; if either is missing, the click does nothing.
 */
package com.velvoto.crucio.feature.video_highlight.ugc.change_avatar

import android.view.View

class ResetClickListener(
    private val fragment: VideoHighlightUgcChangeAvatarFragment
): View.OnClickListener {
    override fun onClick(v: View) {
        fragment.changeAvatarViewModel.let { viewModel ->
            val video = viewModel.ugcViewModel.getDraftModel()?.draft ?: return
            val characterUuid = viewModel.bundleFlow.value?.character?.uuid ?: return

            viewModel.resetCharacter(video, characterUuid)
        }
    }
}
