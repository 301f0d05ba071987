/*
 * Blocks the target user by uuid: UserApi.blockUser runs on the IO dispatcher, a loading dialog
 * spans the collection, API errors become an error toast, and the returned user goes to
 * UserBlockCollector.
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

// 辅助类：执行拉黑请求
internal class UserBlockRequest(
    private val targetUser: CharacterBean,
    private val activity: MessageDetailActivity
) {
    suspend fun run() {
        UserApi.blockUser(targetUser.uuid)
            .flowOn(Dispatchers.IO)
            .onStart {
                // Runs in the collecting coroutine's context, not on IO, because this operator
                // sits after flowOn.
                BlockLoadingStart(activity).show()
            }
            .onCompletion {
                BlockLoadingEnd(activity).dismiss()
            }
            .handleApiError(::showError)
            .collect(UserBlockCollector)
    }

    private fun showError(message: String) {
        ToastHelper.showError(message)
    }
}
