package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

/**
 * Wraps upstream so every item passes through CreateStoryResponseCollector before reaching the
 * collector.
 */
class CreateStoryFlow(private val upstream: Flow<Response>) : Flow<Any> {
    override suspend fun collect(collector: FlowCollector<Any>) {
        upstream.collect(CreateStoryResponseCollector(collector))
    }
}
