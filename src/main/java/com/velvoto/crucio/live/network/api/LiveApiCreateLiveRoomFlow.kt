/*
 * Adapts a flow of HTTP responses into a flow of LiveRoom values, one per response, through
 * LiveApiCreateLiveRoomFlowCollector.
 */
package com.velvoto.crucio.live.network.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import app.room.Channel as LiveRoom
import okhttp3.Response

class LiveApiCreateLiveRoomFlow(private val flow: Flow<Response>) : Flow<LiveRoom> {
    override suspend fun collect(collector: FlowCollector<LiveRoom>) {
        flow.collect(LiveApiCreateLiveRoomFlowCollector(collector))
    }
}
