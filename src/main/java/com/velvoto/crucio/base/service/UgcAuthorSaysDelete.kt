/*
 * Calls UgcApi.deleteAuthorSays for a story on the IO dispatcher, giving handleApiError
 * showErrorToast as its message callback.
 */
package com.velvoto.crucio.base.service

import com.velvoto.crucio.api.UgcApi
import com.velvoto.crucio.base.network.exception.handleApiError
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flowOn
import unnamed.ToastHelper

/**
 * 删除作者说，失败时弹出错误提示
 */
suspend fun ugcAuthorSaysDelete(storyUuid: String) {
    UgcApi.deleteAuthorSays(storyUuid)
        .flowOn(Dispatchers.IO)
        .handleApiError(::showErrorToast)
        .collect()
}

/**
 * File-private, so identically named helpers in other files of this package don't clash.
 */
private fun showErrorToast(message: String) {
    ToastHelper.showMessage(message)
}
