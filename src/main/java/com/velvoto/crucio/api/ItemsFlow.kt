package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import unnamed.ApiResponse

/**
 * Each collect re-collects the upstream responses; ResponseDataCollector3 turns them into item
 * lists for the collector.
 */
class ItemsFlow(@JvmField val flow: Flow<ApiResponse<ArrayList<CrucioBaseBean>>>) : Flow<List<CrucioBaseBean>> {
    override suspend fun collect(collector: FlowCollector<List<CrucioBaseBean>>) {
        flow.collect(ResponseDataCollector3(collector))
    }
}
