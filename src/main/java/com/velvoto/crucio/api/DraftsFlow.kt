/*
 * Adapts a flow of HTTP responses into VideoDraft items by collecting upstream through a
 * DraftsFlowCollector around each collector.
 */
package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response
import unnamed.VideoDraft

class DraftsFlow(private val upstream: Flow<Response>) : Flow<VideoDraft> {
    override suspend fun collect(collector: FlowCollector<VideoDraft>) {
        upstream.collect(DraftsFlowCollector(collector))
    }
}
