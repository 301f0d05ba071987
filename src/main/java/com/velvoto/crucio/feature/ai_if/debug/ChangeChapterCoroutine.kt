/*
 * Switches the preview to the chapter of a picked story. It shows a loading dialog, loads the
 * chapter through the repository, then renders the character at the stored index.
 */
package com.velvoto.crucio.feature.ai_if.debug

import androidx.lifecycle.lifecycleScope
import com.velvoto.crucio.base.network.exception.catchApiErrorWith
import com.velvoto.crucio.ui.dialog.LoadingDialogFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import unnamed.StoryComposite
import unnamed.showToast

/**
 * Dismisses the dialog on both the error path and each emission. Every emission renders
 * repository.state again rather than the emitted value.
 */
internal fun AIIFDebugPreviewFragment.changeChapter(composite: StoryComposite) {
    viewLifecycleOwner.lifecycleScope.launch {
        LoadingDialogFragment.newInstance().showDialog(parentFragmentManager)
        repository.changeChapter(composite.story.uuid)
            .flowOn(Dispatchers.IO)
            .catchApiErrorWith {
                LoadingDialogFragment.dismiss(parentFragmentManager)
                showToast(it)
            }
            .collect {
                LoadingDialogFragment.dismiss(parentFragmentManager)
                // An empty character list after loading shows the "无模型" toast instead of
                // rendering.
                val character = repository.state.characters.getOrNull(repository.state.index)
                if (character != null) {
                    renderState(character)
                } else {
                    showToast("无模型")
                }
            }
    }
}
