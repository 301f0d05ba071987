package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

class StoryBackgroundUpdateInfoFlow(
    private val upstream: Flow<Response>
) : Flow<Response> {
    /**
     * Each call wraps the given collector in a new StoryBackgroundUpdateInfoCollector, so
     * concurrent collections share no state.
     */
    override suspend fun collect(collector: FlowCollector<Response>) {
        upstream.collect(
            StoryBackgroundUpdateInfoCollector(
                collector
            )
        )
    }
}
