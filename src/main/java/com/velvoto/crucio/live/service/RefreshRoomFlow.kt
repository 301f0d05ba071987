/*
 * Exposes an untyped flow as a flow of room composites by collecting it through a
 * RefreshRoomCollector built for each collect call.
 */
package com.velvoto.crucio.live.service

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import app.room2.RoomComposite as LiveComposite

class RefreshRoomFlow(
    private val flow: Flow<Any>,
    private val repository: LiveManagerRepository
) : Flow<LiveComposite> {
    override suspend fun collect(collector: FlowCollector<LiveComposite>) {
        flow.collect(RefreshRoomCollector(collector, repository))
    }
}
