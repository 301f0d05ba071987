/*
 * Unblocks the target user by uuid: UserApi.unblockUser runs on the IO dispatcher, a loading
 * dialog covers the collection, API errors become an error toast, and the returned user goes to
 * UserUnblockCollector.
 */
package com.velvoto.crucio.feature.message.detail

import com.velvoto.crucio.api.UserApi
import com.velvoto.crucio.base.network.exception.handleApiError
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import unnamed.CharacterBean
import unnamed.ToastHelper
import com.velvoto.crucio.ui.message.detail.MessageDetailActivity

// 辅助类：执行取消拉黑请求
internal class UserUnblockRequest(
    private val targetUser: CharacterBean,
    private val activity: MessageDetailActivity
) {
    suspend fun run() {
        UserApi.unblockUser(targetUser.uuid)
            .flowOn(Dispatchers.IO)
            .onStart {
                UnblockLoadingStart(activity).show()
            }
            .onCompletion {
                // onCompletion runs on success, failure or cancellation, so the dialog is closed
                // once the flow ends in any of these ways.
                UnblockLoadingEnd(activity).dismiss()
            }
            .handleApiError(::showError)
            .collect(UserUnblockCollector)
    }

    private fun showError(message: String) {
        ToastHelper.showError(message)
    }
}
