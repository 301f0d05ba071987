package com.velvoto.crucio.network.api

import unnamed.RoleCardsResponse
import kotlinx.coroutines.flow.FlowCollector
import lc.ResponseParser
import okhttp3.Response

class CollectionRoleCardsFlowCollector(
    private val collector: FlowCollector<RoleCardsResponse>
) : FlowCollector<Response> {
    /**
     * Parses each Response as RoleCardsResponse in order; a parse error stops the whole flow.
     */
    override suspend fun emit(value: Response) {
        collector.emit(ResponseParser.parse(value, RoleCardsResponse::class.java))
    }
}
