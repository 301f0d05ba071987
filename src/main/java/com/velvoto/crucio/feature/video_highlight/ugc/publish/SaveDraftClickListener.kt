/*
 * Saves the current draft from a dialog button and then leaves the page; the save runs in the
 * view's lifecycle scope and gets a callback for when it is done.
 */
package com.velvoto.crucio.feature.video_highlight.ugc.publish

import android.content.DialogInterface
import androidx.activity.OnBackPressedCallback
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

class SaveDraftClickListener(
    private val fragment: VideoHighlightUgcPublishFragment,
    private val backPressedCallback: OnBackPressedCallback
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        val viewModel = fragment.viewModel
        val scope = fragment.viewLifecycleOwner.lifecycleScope
        // 草稿保存完成后退出页面
        val callback = {
            backPressedCallback.isEnabled = false
            fragment.requireActivity().onBackPressedDispatcher.onBackPressed()
        }
        // Without a draft the click returns before anything happens, so the submitting flag stays
        // untouched.
        val currentDraft = viewModel.ugcViewModel.draftModel.value?.draft ?: return
        val payload = viewModel.buildDescPayload()
        viewModel.ugcViewModel.setSubmitting(true)
        // The callback disables backPressedCallback before dispatching back, so that press skips
        // it rather than being handled by it again.
        scope.launch { viewModel.saveDraft(currentDraft, payload, callback) }
    }
}
