/*
 * Launches a publish of the current draft on click, doing nothing while no draft is loaded.
 */
package com.velvoto.crucio.feature.video_highlight.ugc.publish

import android.view.View
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

/**
 * 发布按钮点击事件
 */
class PublishClickListener(
    private val fragment: VideoHighlightUgcPublishFragment
) : View.OnClickListener {
    override fun onClick(v: View) {
        val viewModel = fragment.viewModel
        val currentDraft = viewModel.ugcViewModel.draftModel.value?.draft ?: return
        // A missing or finished job lets a new publish start; an active one swallows the click, so
        // repeated taps don't launch a second publish.
        if (viewModel.publishJob?.isActive != true) {
            val payload = viewModel.buildDescPayload()
            viewModel.publishJob = viewModel.viewModelScope.launch {
                viewModel.publish(draft = currentDraft, payload = payload)
            }
        }
    }
}
