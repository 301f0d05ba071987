/*
 * Parses each HTTP response into a RankResponse with the shared parser and forwards it to the
 * downstream collector, one per response.
 */
package com.velvoto.crucio.live.network.api

import kotlinx.coroutines.flow.FlowCollector
import nb.RankResponse
import okhttp3.Response
import lc.ResponseParser as ApiResponseParser

class LeaderboardUserPageMapCollector(private val collector: FlowCollector<RankResponse>) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        val data = ApiResponseParser.parse(value, RankResponse::class.java)
        collector.emit(data)
    }
}
