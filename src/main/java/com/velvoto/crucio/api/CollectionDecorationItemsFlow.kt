/*
 * Turns a flow of HTTP responses into a flow of decoded decoration items.
 */
package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response
import unnamed.CollectionDecorationResponse as DecorationItemModel

class CollectionDecorationItemsFlow(private val flow: Flow<Response>) : Flow<DecorationItemModel> {
    override suspend fun collect(collector: FlowCollector<DecorationItemModel>) {
        // Each upstream response is decoded and forwarded by the wrapping collector.
        flow.collect(CollectionDecorationItemsFlowCollector(collector))
    }
}
