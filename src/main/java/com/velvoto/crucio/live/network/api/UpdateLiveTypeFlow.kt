/*
 * Turns HTTP responses into LiveSession values by routing the upstream through a new
 * UpdateLiveTypeFlowCollector on each collect.
 */
package com.velvoto.crucio.live.network.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import app.room.LiveSession
import okhttp3.Response

@Suppress("unused")
class UpdateLiveTypeFlow(private val upstream: Flow<Response>) : Flow<LiveSession> {
    override suspend fun collect(collector: FlowCollector<LiveSession>) {
        upstream.collect(UpdateLiveTypeFlowCollector(collector))
    }
}
