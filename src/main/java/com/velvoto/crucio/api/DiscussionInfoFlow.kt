/*
 * Each collection collects the source responses through a DiscussionInfoCollector wrapping the
 * caller's collector.
 */
package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

class DiscussionInfoFlow(
    private val source: Flow<Response>
) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        source.collect(DiscussionInfoCollector(collector))
    }
}
