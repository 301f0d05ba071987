package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

/**
 * Maps each upstream response to a Unit via CollectionReOnlineResponseCollector.
 */
class CollectionReOnlineFlow2(val upstream: Flow<Response>) : Flow<Unit> {
    override suspend fun collect(collector: FlowCollector<Unit>) {
        upstream.collect(CollectionReOnlineResponseCollector(collector))
    }
}
