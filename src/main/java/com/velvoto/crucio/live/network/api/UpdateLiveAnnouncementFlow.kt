/*
 * Turns a flow of HTTP responses into a flow of LiveRoom values by collecting the upstream through
 * an UpdateLiveAnnouncementCollector wrapped around the downstream collector.
 */
package com.velvoto.crucio.live.network.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import app.room.Channel as LiveRoom
import okhttp3.Response

@Suppress("unused")
class UpdateLiveAnnouncementFlow(private val upstream: Flow<Response>) : Flow<LiveRoom> {
    override suspend fun collect(collector: FlowCollector<LiveRoom>) {
        upstream.collect(UpdateLiveAnnouncementCollector(collector))
    }
}
