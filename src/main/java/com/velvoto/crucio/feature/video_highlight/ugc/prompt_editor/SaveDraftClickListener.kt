/*
 * Handles the dialog's save button: it marks the UGC view model as submitting and saves the draft
 * in the fragment's view lifecycle scope. runSaveDraft is handed saveCallback, which disables the
 * back callback and dispatches back again so the screen can leave.
 */
package com.velvoto.crucio.feature.video_highlight.ugc.prompt_editor

import android.content.DialogInterface
import androidx.activity.OnBackPressedCallback
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

class SaveDraftClickListener(val fragment: VideoHighlightUgcPromptEditorFragment, val backCallback: OnBackPressedCallback) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        val model = fragment.promptViewModel
        val scope = fragment.viewLifecycleOwner.lifecycleScope
        // The order matters: while backCallback is still enabled, the dispatcher would send the
        // back press straight to it and show the unsaved-content dialog again.
        val saveCallback = {
            backCallback.isEnabled = false
            fragment.requireActivity().onBackPressedDispatcher.onBackPressed()
        }
        val ugc = model.ugcViewModel
        // With no draft it returns before setSubmitting(true), so the submitting flag is left
        // unchanged.
        val draft = ugc.draftModel.value?.draft ?: return
        val updateJson = model.buildUpdateJson()
        ugc.setSubmitting(true)
        scope.launch {
            model.runSaveDraft(draft, updateJson, saveCallback)
        }
    }
}
