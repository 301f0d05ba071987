/*
 * Requests release of a UGC story's characters lock on IO and shows API errors as a toast through
 * handleApiError.
 */
package com.velvoto.crucio.service

import com.velvoto.crucio.network.api.UgcApi
import com.velvoto.crucio.network.exception.handleApiError
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flowOn
import unnamed.ToastHelper as ToastUtil

suspend fun ugcReleaseCharactersLock(ugcStoryUuid: String) {
    UgcApi.storyReleaseCharactersLock(ugcStoryUuid)
        .flowOn(Dispatchers.IO)
        .handleApiError {
            ToastUtil.showToast(it)
        }
        .catch { }
        .collect()
}
