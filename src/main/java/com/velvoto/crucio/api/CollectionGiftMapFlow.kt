/*
 * Adapts a flow of raw HTTP responses into a flow of Unit, letting ApiUnitFlowCollector unwrap
 * each response during collection.
 */
package com.velvoto.crucio.api

import okhttp3.Response
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import unnamed.ApiResponse

class CollectionGiftMapFlow(@JvmField val source: Flow<Response>) : Flow<Unit> {
    override suspend fun collect(collector: FlowCollector<Unit>) {
        source.collect(ApiUnitFlowCollector(collector))
    }
}
