/*
 * Adapts a flow of HTTP responses into a flow of decoded values by passing each response through
 * LikeStoriesMapCollector.
 */
package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

class LikeStoriesMapFlow(
    private val source: Flow<Response>
) : Flow<Any?> {

    override suspend fun collect(collector: FlowCollector<Any?>) {
        source.collect(LikeStoriesMapCollector(collector))
    }
}
