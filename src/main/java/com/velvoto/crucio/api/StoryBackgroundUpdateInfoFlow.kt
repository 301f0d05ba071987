package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

class StoryBackgroundUpdateInfoFlow(
    private val upstream: Flow<Response>
) : Flow<Unit> {
    /**
     * Each call wraps the given collector in a new ResponseCheckCollector2, so
     * concurrent collections share no state.
     */
    override suspend fun collect(collector: FlowCollector<Unit>) {
        upstream.collect(
            ResponseCheckCollector2(
                collector
            )
        )
    }
}
