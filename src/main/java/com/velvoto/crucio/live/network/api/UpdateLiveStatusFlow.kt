/*
 * Turns HTTP responses into LiveSession values by collecting the upstream through a new
 * UpdateLiveStatusFlowCollector for each collect call.
 */
package com.velvoto.crucio.live.network.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import app.room.LiveSession
import okhttp3.Response

@Suppress("unused")
class UpdateLiveStatusFlow(private val upstream: Flow<Response>) : Flow<LiveSession> {
    override suspend fun collect(collector: FlowCollector<LiveSession>) {
        upstream.collect(UpdateLiveStatusFlowCollector(collector))
    }
}
