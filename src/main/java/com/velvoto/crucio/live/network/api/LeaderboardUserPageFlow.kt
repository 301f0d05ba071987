/*
 * Presents a flow of raw responses as RankResponse values; each collect call collects the upstream
 * through a new parsing collector.
 */
package com.velvoto.crucio.live.network.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import nb.RankResponse
import okhttp3.Response

class LeaderboardUserPageFlow(private val flow: Flow<Response>): Flow<RankResponse> {
    override suspend fun collect(collector: FlowCollector<RankResponse>) {
        flow.collect(LeaderboardUserPageCollector(collector))
    }
}
