/*
 * Deletes one message on the server with a loading dialog shown during the request, then deletes
 * it locally through the view model and refreshes the adapter; API errors appear as a toast.
 */
package com.velvoto.crucio.ui.message.detail

import com.velvoto.crucio.network.api.MessageApi
import com.velvoto.crucio.network.exception.handleApiError
import com.velvoto.crucio.view.dialog.LoadingDialogFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import unnamed.ToastHelper as ToastUtil

internal suspend fun MessageDetailActivity.deleteMessageCoroutine(messageUuid: String) {
    val token = repository.token

    MessageApi.deleteMessage(token, messageUuid)
        .flowOn(Dispatchers.IO)
        .onStart {
            startLoading()
            LoadingDialogFragment.newInstance(false).show(supportFragmentManager)
        }
        .onCompletion {
            // Runs after success, error or cancellation.
            showLoading = false
            LoadingDialogFragment.dismiss(supportFragmentManager)
        }
        .handleApiError {
            ToastUtil.show(it)
        }.collect {
            // Waits for the local delete so the refresh sees updated data.
            viewModel.deleteMessageAsync(messageUuid).join()

            adapter.refresh()
        }
}
