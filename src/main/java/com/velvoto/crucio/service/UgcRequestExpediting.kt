/*
 * Sends an expedite request for a story on IO, shows API errors as a toast and drains results
 * unused; no catch follows, so unhandled exceptions reach the caller.
 */
package com.velvoto.crucio.service

import com.velvoto.crucio.network.api.UgcApi
import com.velvoto.crucio.network.exception.handleApiError
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flowOn
import unnamed.ToastHelper as ToastUtil

suspend fun ugcRequestExpediting(storyUuid: String) {
    UgcApi.storyRequestExpediting(storyUuid)
        .flowOn(Dispatchers.IO)
        .handleApiError {
            ToastUtil.showToast(it)
        }
        .collect()
}
