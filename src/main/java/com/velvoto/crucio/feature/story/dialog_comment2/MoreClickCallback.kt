package com.velvoto.crucio.feature.story.dialog_comment2

import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

internal class MoreClickCallback(private val fragment: StoryDialogCommentTabFragment) : () -> Unit {
    override fun invoke() {
        // Tied to the view lifecycle, so the request is cancelled if the view is destroyed; a null
        // action does nothing.
        fragment.viewLifecycleOwner.lifecycleScope.launch {
            fragment.tabViewModel.requestDialogueAction()?.let { action ->
                fragment.handleMore(action)
            }
        }
    }
}
