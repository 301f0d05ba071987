/*
 * Turns a flow of HTTP responses into a flow of CollectionDecorationResponse values by collecting
 * upstream through a parsing collector wrapped around the caller's collector.
 */
package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

import okhttp3.Response
import unnamed.CollectionDecorationResponse

class CollectionDecorationFlow(
    private val upstream: Flow<Response>,
) : Flow<CollectionDecorationResponse> {

    override suspend fun collect(collector: FlowCollector<CollectionDecorationResponse>) {
        upstream.collect(ResponseParsingCollector6(collector))
    }
}
