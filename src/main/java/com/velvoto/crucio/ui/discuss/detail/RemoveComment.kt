/*
 * Deletes a comment on the server and passes each success to RemoveCommentCollector, which updates
 * the page; errors are shown as a toast.
 */
package com.velvoto.crucio.ui.discuss.detail

import com.velvoto.crucio.network.api.DiscussionApi
import com.velvoto.crucio.network.exception.handleApiError
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onCompletion
import unnamed.ToastHelper as ToastUtil

suspend fun DiscussDetailPageFragment.removeComment(commentUuid: String) {
    // flowOn moves only the request upstream onto the IO dispatcher.
    DiscussionApi.removeComment(commentUuid)
        .flowOn(Dispatchers.IO)
        .onCompletion {
            // Runs on success, failure or cancellation, so the list always ends enabled.
            binding.recyclerView.isEnabled = true
        }
        .handleApiError {
            ToastUtil.showError(it)
        }
        .collect(RemoveCommentCollector(this, commentUuid))
}
