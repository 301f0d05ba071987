package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

class MomentFeedUserPageFlow(
    private val source: Flow<Response>,
) : Flow<Unit> {

    /**
     * Each response from the source is checked by ApiResponseUnitCollector before Unit reaches
     * the collector.
     */
    override suspend fun collect(collector: FlowCollector<Unit>) {
        source.collect(ApiResponseUnitCollector(collector))
    }
}
