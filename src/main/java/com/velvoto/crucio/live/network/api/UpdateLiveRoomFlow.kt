/*
 * Turns HTTP responses into LiveRoom values by collecting the upstream through a new
 * UpdateLiveRoomFlowCollector for each collect call.
 */
package com.velvoto.crucio.live.network.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import app.room.Channel as LiveRoom
import okhttp3.Response

@Suppress("unused")
class UpdateLiveRoomFlow(private val upstream: Flow<Response>) : Flow<LiveRoom> {
    override suspend fun collect(collector: FlowCollector<LiveRoom>) {
        upstream.collect(UpdateLiveRoomFlowCollector(collector))
    }
}
