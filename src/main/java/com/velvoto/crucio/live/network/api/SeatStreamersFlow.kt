/*
 * Wraps a response flow so collecting it yields a seven-seat list per response, passing the room
 * uuid into every occupied seat.
 */
package com.velvoto.crucio.live.network.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response
import livemodel.LiveSeat

/**
 * 将 Response flow 转换为 List<LiveSeat> flow
 */
internal class SeatStreamersFlow(
    private val source: Flow<Response>,
    private val roomUuid: String
) : Flow<List<LiveSeat>> {
    override suspend fun collect(collector: FlowCollector<List<LiveSeat>>) {
        source.collect(SeatStreamersCollector(collector, roomUuid))
    }
}
