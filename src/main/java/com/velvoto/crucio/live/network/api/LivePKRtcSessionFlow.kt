/*
 * Exposes a response flow as a flow of LiveRtcSession by collecting upstream through a new
 * LivePKRtcSessionCollector on each collect.
 */
package com.velvoto.crucio.live.network.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import nb.LiveRtcSession
import okhttp3.Response

class LivePKRtcSessionFlow(private val flow: Flow<Response>) : Flow<LiveRtcSession> {
    override suspend fun collect(collector: FlowCollector<LiveRtcSession>) {
        flow.collect(LivePKRtcSessionCollector(collector))
    }
}
