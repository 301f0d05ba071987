/*
 * Adapts a flow of HTTP responses into a flow of RankResponse; collecting it attaches
 * LeaderboardUserPageMapCollector to the upstream flow.
 */
package com.velvoto.crucio.live.network.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import nb.RankResponse
import okhttp3.Response

class LeaderboardUserPageMapFlow(private val flow: Flow<Response>) : Flow<RankResponse> {
    override suspend fun collect(collector: FlowCollector<RankResponse>) {
        flow.collect(LeaderboardUserPageMapCollector(collector))
    }
}
