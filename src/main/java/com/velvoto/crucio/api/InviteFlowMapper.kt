package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

class InviteFlowMapper<T>(
    private val source: Flow<Response>
) : Flow<T> {
    /**
     * Each collect re-collects the source, wrapping the collector in ApiStatusCollector.
     */
    override suspend fun collect(collector: FlowCollector<T>) {
        source.collect(ApiStatusCollector(collector))
    }
}
