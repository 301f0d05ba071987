package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response
import unnamed.DecorationItemPageResponse

/**
 * Each collect re-collects the upstream responses; ResponseDataCollector3 turns them into item
 * pages for the collector.
 */
class ItemsFlow(@JvmField val flow: Flow<Response>) : Flow<DecorationItemPageResponse> {
    override suspend fun collect(collector: FlowCollector<DecorationItemPageResponse>) {
        flow.collect(ResponseDataCollector3(collector))
    }
}
