/*
 * Maps a response flow to room join info, one item per response, by routing upstream emissions
 * through ConnectionInfoCollector when collected.
 */
package com.velvoto.crucio.live.network.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import nb.RoomJoinInfo
import okhttp3.Response

/**
 * 直播间的连接信息
 */
class ConnectionInfoFlow(
    private val flow: Flow<Response>
) : Flow<RoomJoinInfo> {
    override suspend fun collect(collector: FlowCollector<RoomJoinInfo>) {
        flow.collect(ConnectionInfoCollector(collector))
    }
}
