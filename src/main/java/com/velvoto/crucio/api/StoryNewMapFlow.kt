/*
 * Wraps an upstream flow of OkHttp responses so each one is handled by StoryNew2ResponseCollector
 * before reaching the downstream collector.
 */
package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

public class StoryNewMapFlow(private val upstream: Flow<Response>) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        upstream.collect(StoryNew2ResponseCollector(collector))
    }
}
