/*
 * Releases the character lock on a UGC story via UgcApi on the IO dispatcher.
 */
package com.velvoto.crucio.base.service

import com.velvoto.crucio.api.UgcApi
import com.velvoto.crucio.base.network.exception.handleApiError
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flowOn
import unnamed.ToastHelper

/**
 * 释放 UGC 角色锁，失败时弹出错误提示并忽略异常
 */
suspend fun ugcReleaseCharactersLock(ugcStoryUuid: String) {
    // The trailing empty catch keeps any upstream exception, including one passed on by
    // handleApiError, from propagating to the caller.
    UgcApi.releaseStoryCharactersLock(ugcStoryUuid)
        .flowOn(Dispatchers.IO)
        .handleApiError(::showErrorToast)
        .catch { }
        .collect()
}

private fun showErrorToast(message: String) {
    ToastHelper.showMessage(message)
}
