package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response
import unnamed.RoleDetailCardResponse

class RoleCardsMappingFlow(
    private val source: Flow<Response>
) : Flow<RoleDetailCardResponse> {

    /**
     * Every collection wraps the caller in a new collector and re-collects the source; the
     * collector throws rather than emit a null "data".
     */
    override suspend fun collect(collector: FlowCollector<RoleDetailCardResponse>) {
        val responseFlowCollector = RoleCardsResponseCollector(collector)
        source.collect(responseFlowCollector)
    }
}
