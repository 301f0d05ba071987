/*
 * Adapts a flow of responses into a flow of live composites by passing each source response
 * through a CreateLiveSessionCollector.
 */
package com.velvoto.crucio.live.network.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import app.room2.RoomComposite as LiveComposite
import okhttp3.Response

class CreateLiveSessionFlow(
    private val source: Flow<Response>
) : Flow<LiveComposite> {
    override suspend fun collect(collector: FlowCollector<LiveComposite>) {
        source.collect(CreateLiveSessionCollector(collector))
    }
}
