package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

/**
 * Maps each upstream response to a ReOnlineResponse via CollectionReOnlineResponseCollector.
 */
class CollectionReOnlineFlow2(val upstream: Flow<Response>) : Flow<ReOnlineResponse> {
    override suspend fun collect(collector: FlowCollector<ReOnlineResponse>) {
        upstream.collect(CollectionReOnlineResponseCollector(collector))
    }
}
