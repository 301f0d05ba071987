/*
 * Deletes a message on the server under the activity's repository uuid, then removes it locally
 * and refreshes the list. The API flow runs on the IO dispatcher while a loading dialog shows.
 * Completion, whether it succeeds or fails, stops refreshing and dismisses the dialog, and API
 * errors become a toast.
 */
package com.velvoto.crucio.feature.message.detail

import com.velvoto.crucio.api.MessageApi
import com.velvoto.crucio.base.network.exception.catchApiError
import com.velvoto.crucio.ui.dialog.LoadingDialogFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import unnamed.ToastHelper
import com.velvoto.crucio.ui.message.detail.MessageDetailActivity

suspend fun deleteMessage(activity: MessageDetailActivity, messageUuid: String) {
    MessageApi.deleteMessage(activity.repository.uuid, messageUuid)
        .flowOn(Dispatchers.IO)
        .onStart {
            activity.showLoading()
            LoadingDialogFragment.newInstance(false).showDialog(activity.supportFragmentManager)
        }
        .onCompletion {
            activity.setRefreshing(false)
            LoadingDialogFragment.dismissDialog(activity.supportFragmentManager)
        }
        .catchApiError {
            ToastHelper.show(it)
        }
        .collect {
            // Wait for the local removal to finish before refreshing the list
            activity.viewModel.removeMessage(messageUuid).join()
            activity.adapter.refresh()
        }
}
