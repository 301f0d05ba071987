/*
 * Expedites a story: the request and the reload run on IO, a loading dialog covers the work, API
 * errors become toasts, and ExpeditingCollector receives the reloaded story.
 */
package com.velvoto.crucio.feature.ugc.detail

import com.velvoto.crucio.base.network.exception.catchApiErrorWith
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import unnamed.ToastUtils

suspend fun requestUgcStoryExpediting(viewModel: UgcDetailViewModel, storyUuid: String) {
    expeditingStoryFlow(viewModel, storyUuid)
        .flowOn(Dispatchers.IO)
        .onStart {
            viewModel.loadingDialogVisible(true)
        }
        .onCompletion {
            // onCompletion also runs when the flow fails, so the dialog closes before the error
            // toast.
            viewModel.loadingDialogVisible(false)
        }
        .catchApiErrorWith { ToastUtils.showToast(it) }
        .collect(ExpeditingCollector(viewModel))
}
