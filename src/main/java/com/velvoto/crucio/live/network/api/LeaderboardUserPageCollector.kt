/*
 * Parses each raw HTTP response into a RankResponse and forwards the result to the wrapped
 * downstream collector, one emission per response.
 */
package com.velvoto.crucio.live.network.api

import kotlinx.coroutines.flow.FlowCollector
import nb.RankResponse
import lc.ResponseParser as ApiResponseParser
import okhttp3.Response

class LeaderboardUserPageCollector(private val collector: FlowCollector<RankResponse>): FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        val data = ApiResponseParser.parse(value, RankResponse::class.java)
        collector.emit(data)
    }
}
