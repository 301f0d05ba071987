/*
 * Requests removal of a discussion and, on success, records its uuid through
 * DiscussRemoveCollector.
 */
package com.velvoto.crucio.ui.discuss.detail

import com.velvoto.crucio.network.api.DiscussionApi
import com.velvoto.crucio.network.exception.handleApiError
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn
import unnamed.ToastHelper as ToastUtil

internal suspend fun discussRemoveTask(uuid: String) {
    // flowOn moves only the request onto IO, while collection stays on the caller's dispatcher;
    // errors go to a toast.
    DiscussionApi.remove(uuid)
        .flowOn(Dispatchers.IO)
        .handleApiError { ToastUtil.show(it) }
        .collect(DiscussRemoveCollector(uuid))
}
