/*
 * Sends a photo uri for a uuid on IO and appends each returned transaction batch to the view
 * model, with loading shown meanwhile and API errors shown as toasts.
 */
package com.velvoto.crucio.ui.ugc.publish

import android.net.Uri
import com.velvoto.crucio.network.exception.handleApiError
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import unnamed.ToastHelper as ToastUtil

private suspend fun UgcPublish2Fragment.sendPhotoListener(uuid: String, uri: Uri) {
    repository.photoTransactions(uuid, uri).flowOn(Dispatchers.IO).onStart {
        viewModel.setLoading(true)
    }.onCompletion {
        viewModel.setLoading(false)
    }.handleApiError {
        ToastUtil.show(it)
    }.collect {
        viewModel.addTransactions(it.transactions)
    }
}
