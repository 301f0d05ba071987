/*
 * Sends a comment removal request on the IO dispatcher, hides the fragment's dialog when the flow
 * ends, routes errors through handleApiError with a toast callback and passes success to
 * RemoveCommentCollector.
 */
package com.velvoto.crucio.feature.discuss.detail

import com.velvoto.crucio.api.DiscussionApi
import com.velvoto.crucio.base.network.exception.handleApiError
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onCompletion
import unnamed.ToastUtils

class RemoveCommentTask(
    private val commentUuid: String,
    private val fragment: DiscussDetailPageFragment
) {
    suspend fun execute() {
        // onCompletion sits upstream of handleApiError, so the dialog is hidden on success,
        // failure or cancellation.
        DiscussionApi.removeComment(commentUuid)
            .flowOn(Dispatchers.IO)
            .onCompletion { fragment.hideDialog() }
            .handleApiError(::showToast)
            .collect(RemoveCommentCollector(fragment, commentUuid))
    }

    companion object {
        private fun showToast(message: String) {
            ToastUtils.show(message)
        }
    }
}
