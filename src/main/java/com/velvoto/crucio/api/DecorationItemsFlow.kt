/*
 * Adapts a flow of raw responses into decoded decoration item pages, wrapping every downstream
 * collector in a fresh DecorationItemsCollector.
 */
package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

internal class DecorationItemsFlow(
    private val upstream: Flow<Response>
) : Flow<Any> {
    override suspend fun collect(collector: FlowCollector<Any>) {
        upstream.collect(DecorationItemsCollector(collector))
    }
}
