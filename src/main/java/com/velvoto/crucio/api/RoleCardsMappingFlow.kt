package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

class RoleCardsMappingFlow<T>(
    private val source: Flow<Response>
) : Flow<RoleCards<T>?> {

    /**
     * Every collection wraps the caller in a new collector and re-collects the source; the emitted
     * value may be null.
     */
    override suspend fun collect(collector: FlowCollector<RoleCards<T>?>) {
        val responseFlowCollector = RoleCardsResponseCollector(collector)
        source.collect(responseFlowCollector)
    }
}
