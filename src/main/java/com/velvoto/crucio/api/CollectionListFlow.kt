package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import unnamed.ApiResponse

/**
 * Maps UuidListData responses to string lists through DataResponseCollector on each collect.
 */
class CollectionListFlow(val source: Flow<ApiResponse<UuidListData>>) : Flow<ApiResponse<List<String>>> {
    override suspend fun collect(collector: FlowCollector<ApiResponse<List<String>>>) {
        // A new collector per collect call keeps separate collections independent.
        val dataResponseCollector = DataResponseCollector(collector)
        source.collect(dataResponseCollector)
    }
}
