package com.velvoto.crucio.feature.story.dialog_comment2

import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

internal class MoreClickCallback(private val fragment: StoryDialogCommentTabFragment) : () -> Unit {
    override fun invoke() {
        // Tied to the view lifecycle, so the request is cancelled if the view is destroyed. The
        // menu's only item is "edit": the editor opens once the server says the dialog is editable.
        fragment.viewLifecycleOwner.lifecycleScope.launch {
            fragment.editableCheckAction()
        }
    }
}
