/*
 * Fetches the current user's co-invite on the IO dispatcher and passes each value to a
 * StreamingEventCollector. A failure prints its stack trace and ends collection.
 */
package com.velvoto.crucio.live.service

import com.velvoto.crucio.live.service.streaming.LiveStreamingViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn

suspend fun LiveManagerRepository.streamingStart(streamingViewModel: LiveStreamingViewModel) {
    fetchCurrentUserCoInvite()
        .flowOn(Dispatchers.IO)
        .catch { e: Throwable -> e.printStackTrace() }
        .collect(StreamingEventCollector(streamingViewModel))
}
