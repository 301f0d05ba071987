/*
 * Asks the fragment's repository to toggle to the given live type. The request runs on the IO
 * dispatcher, and API errors are shown as a toast. Each resulting session goes to
 * ChangeLiveTypeCollector.
 */
package com.velvoto.crucio.live.ui.streaming

import unnamed.ToastUtils
import com.velvoto.crucio.live.service.streaming.LiveStreamingRepository
import com.velvoto.crucio.network.exception.catchApiError
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn

class ChangeLiveTypeAction(
    private val fragment: LiveStreamingFragment,
    private val liveType: String
) {
    private val repository: LiveStreamingRepository
        get() = fragment.repository

    suspend fun change() {
        repository.toggleLiveType(liveType)
            .flowOn(Dispatchers.IO)
            .catchApiError { msg ->
                ToastUtils.show(msg)
            }
            .collect(ChangeLiveTypeCollector)
    }
}
