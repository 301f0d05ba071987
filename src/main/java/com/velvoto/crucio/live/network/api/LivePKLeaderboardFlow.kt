/*
 * Wraps a flow of HTTP responses and maps each one, through the shared parser, to a leaderboard
 * emitted downstream in the same order.
 */
package com.velvoto.crucio.live.network.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import livemodel.LivePKLeaderboard
import okhttp3.Response
import lc.ResponseParser as ApiResponseParser

class LivePKLeaderboardFlow(private val flow: Flow<Response>) : Flow<LivePKLeaderboard?> {
    override suspend fun collect(collector: FlowCollector<LivePKLeaderboard?>) {
        flow.collect { response ->
            val pkLeaderboard = ApiResponseParser.parse(response, LivePKLeaderboard::class.java)
            // The emitted type is nullable, so collectors must handle a null result.
            collector.emit(pkLeaderboard)
        }
    }
}
