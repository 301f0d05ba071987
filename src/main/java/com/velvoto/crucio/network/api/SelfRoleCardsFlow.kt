/*
 * Turns a flow of raw responses into a flow of CardCountData by parsing each response as it is
 * collected.
 */
package com.velvoto.crucio.network.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import unnamed.RoleCardsResponse as CardCountData
import okhttp3.Response
import lc.ResponseParser

class SelfRoleCardsFlow(private val flow: Flow<Response>) : Flow<CardCountData> {
    override suspend fun collect(collector: FlowCollector<CardCountData>) {
        flow.collect {
            // Parsing runs once per upstream response, and only when the flow is collected.
            collector.emit(ResponseParser.parseData(it, CardCountData::class.java))
        }
    }
}
