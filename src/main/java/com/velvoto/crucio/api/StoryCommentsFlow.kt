/*
 * Cold flow that, on every collect, feeds the source responses through a ResponseDataCollector21
 * wrapping the caller's collector.
 */
package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class StoryCommentsFlow(private val source: Flow<okhttp3.Response>) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        source.collect(ResponseDataCollector21(collector))
    }
}
