package com.velvoto.crucio.network.api

import c9.RoleCardsResult
import kotlinx.coroutines.flow.FlowCollector
import lc.ResponseParser
import okhttp3.Response

class CollectionRoleCardsFlowCollector(
    private val collector: FlowCollector<RoleCardsResult>
) : FlowCollector<Response> {
    /**
     * Parses each Response as RoleCardsResult in order; a parse error stops the whole flow.
     */
    override suspend fun emit(value: Response) {
        collector.emit(ResponseParser.parse(value, RoleCardsResult::class.java))
    }
}
