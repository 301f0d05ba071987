/*
 * Exposes a flow of HTTP responses as Flow<Any?> by collecting the source through
 * StoryUpdateResponseCollector wrapping the caller's collector.
 */
package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

class StoryUpdateDialogFlow(val source: Flow<Response>) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        source.collect(StoryUpdateResponseCollector(collector))
    }
}
