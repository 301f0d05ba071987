/*
 * Asks the server which exit dialog to show for the repository's current session. The request runs
 * on the IO dispatcher, API errors become a toast, and the boolean result goes to
 * ExitClickCollector.
 */
package com.velvoto.crucio.live.ui.streaming

import unnamed.ToastUtils
import com.velvoto.crucio.live.network.api.LiveApi
import com.velvoto.crucio.live.service.streaming.LiveStreamingRepository
import com.velvoto.crucio.network.exception.catchApiError
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn

class ExitClickAction(
    private val fragment: LiveStreamingFragment,
    private val callback: LiveStreamingFragment.LiveMoreCallback
) {
    private val repository: LiveStreamingRepository
        get() = fragment.repository

    suspend fun exit() {
        // The id is read once before the request, so the whole call uses one session id.
        val liveSessionUUID = repository.sessionUuid

        LiveApi.endPreflight(liveSessionUUID)
            .flowOn(Dispatchers.IO)
            .catchApiError { msg ->
                ToastUtils.show(msg)
            }
            .collect(ExitClickCollector(callback))

    }
}
