/*
 * Calls UgcApi's author-says-delete endpoint for a story on IO, shows API errors as a toast, and
 * drains emitted values without using them.
 */
package com.velvoto.crucio.service

import com.velvoto.crucio.network.api.UgcApi
import com.velvoto.crucio.network.exception.handleApiError
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flowOn
import unnamed.ToastHelper as ToastUtil

suspend fun ugcAuthorSaysDelete(storyUuid: String) {
    UgcApi.authorSaysDelete(storyUuid)
        .flowOn(Dispatchers.IO)
        .handleApiError {
            // No catch follows this operator, so any exception that handleApiError passes on
            // propagates out of this function.
            ToastUtil.showToast(it)
        }
        .collect()
}
