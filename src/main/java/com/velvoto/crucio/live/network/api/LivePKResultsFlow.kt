/*
 * Wraps a response flow so that each collect runs every response through a LivePKResultsCollector
 * bound to the downstream collector and userId.
 */
package com.velvoto.crucio.live.network.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response
import sb.LivePKResultModel

class LivePKResultsFlow(private val flow: Flow<Response>, private val userId: String) : Flow<LivePKResultModel> {
    override suspend fun collect(collector: FlowCollector<LivePKResultModel>) {
        flow.collect(LivePKResultsCollector(collector, userId))
    }
}
