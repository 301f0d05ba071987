/*
 * Requests expedited handling for a story through UgcApi on the IO dispatcher, giving
 * handleApiError showErrorToast as its message callback.
 */
package com.velvoto.crucio.base.service

import com.velvoto.crucio.api.UgcApi
import com.velvoto.crucio.base.network.exception.handleApiError
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flowOn
import unnamed.ToastHelper

/**
 * 请求加速发布，失败时弹出错误提示
 */
suspend fun ugcRequestExpediting(storyUuid: String) {
    UgcApi.requestStoryExpediting(storyUuid)
        .flowOn(Dispatchers.IO)
        .handleApiError(::showErrorToast)
        .collect()
}

/**
 * Shows the given error message as a toast.
 */
private fun showErrorToast(message: String) {
    ToastHelper.showMessage(message)
}
