/*
 * Adapts a flow of HTTP responses into a flow of RoleDetailCardResponse by collecting the source
 * through ResponseDataCollector8 wrapped around each downstream collector.
 */
package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response
import unnamed.RoleDetailCardResponse

class RoleCardsFlow(private val source: Flow<Response>) : Flow<RoleDetailCardResponse> {
    override suspend fun collect(downstream: FlowCollector<RoleDetailCardResponse>) {
        source.collect(ResponseDataCollector8(downstream))
    }
}
