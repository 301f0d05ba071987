/*
 * Sends text for a uuid on IO, appends the returned transactions and resets the send bar, with
 * loading shown meanwhile and API errors shown as toasts.
 */
package com.velvoto.crucio.ui.ugc.publish

import com.velvoto.crucio.network.exception.handleApiError
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import unnamed.ToastHelper as ToastUtil

private suspend fun UgcPublish2Fragment.sendTextListener(uuid: String, text: String) {
    repository.textTransactions(uuid, text).flowOn(Dispatchers.IO).onStart {
        viewModel.setLoading(true)
    }.onCompletion {
        viewModel.setLoading(false)
    }.handleApiError {
        ToastUtil.show(it)
    }.collect {
        viewModel.addTransactions(it.transactions)
        // The reset runs only after a batch is collected, so a failed send keeps the typed text,
        // and each emission triggers another reset.
        sendBar.reset()
    }
}
