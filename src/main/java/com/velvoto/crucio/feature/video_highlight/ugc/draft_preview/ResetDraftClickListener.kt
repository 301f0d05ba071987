/*
 * Click handler that asks the repository to reset the current draft to its initial status. The
 * draft it returns goes back into the shared view model, and the submitting flag is toggled around
 * the request.
 */
package com.velvoto.crucio.feature.video_highlight.ugc.draft_preview

import android.view.View
import androidx.lifecycle.lifecycleScope
import com.velvoto.crucio.base.network.exception.catchApiErrorWith
import com.velvoto.crucio.base.viewmodel.global.VideoHighlightDraftUpdatedSyncViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import kotlinx.serialization.json.JsonPrimitive
import unnamed.ToastUtils
import unnamed.VideoHighlightDraftModel

/**
 * 重置草稿按钮的点击事件。
 */
class ResetDraftClickListener(private val fragment: VideoHighlightUgcDraftPreviewFragment) : View.OnClickListener {

    override fun onClick(v: View) {
        // Does nothing when the view model holds no draft model or the model has no draft.
        val draft = fragment.viewModel.getDraftModel()?.draft ?: return
        // While an earlier reset job is still active, further taps are ignored. The job is kept on
        // the fragment so this check can see it.
        if (fragment.resetJob?.isActive == true) {
            return
        }
        // Launched in the view lifecycle scope, so the request is cancelled when the fragment's
        // view is destroyed.
        fragment.resetJob = fragment.viewLifecycleOwner.lifecycleScope.launch {
            fragment.viewModel.setSubmitting(true)
            // Sends true for the reset_to_init_status field on an IO dispatcher. On an API error
            // the submitting flag is cleared and the message is shown as a toast.
            fragment.viewModel.repository.updateDraftField(draft.uuid, JsonPrimitive(true), "reset_to_init_status")
                .flowOn(Dispatchers.IO)
                .catchApiErrorWith { msg ->
                    fragment.viewModel.setSubmitting(false)
                    ToastUtils.showToast(msg)
                }
                .collect { result ->
                    val model = result as VideoHighlightDraftModel
                    // On success the uuid is first recorded in the global sync view model. Only
                    // then is the flag cleared, the returned draft saved and the publish state
                    // updated from it.
                    VideoHighlightDraftUpdatedSyncViewModel.add(draft.uuid)
                    fragment.viewModel.setSubmitting(false)
                    fragment.viewModel.saveDraft(model)
                    fragment.viewModel.updatePublishState(model)
                }
        }
    }
}
