/*
 * Wraps a Response flow so collectors receive CollectionDecorationResponse values; the conversion
 * happens in CollectionDecorationItemsFlowCollector, one per collect call.
 */
package com.velvoto.crucio.network.api

import unnamed.CollectionDecorationResponse as DecorationResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

class CollectionDecorationItemsFlow(
    private val source: Flow<Response>
) : Flow<DecorationResult> {
    override suspend fun collect(collector: FlowCollector<DecorationResult>) {
        source.collect(CollectionDecorationItemsFlowCollector(collector))
    }
}
