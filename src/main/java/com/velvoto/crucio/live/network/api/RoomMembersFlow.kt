/*
 * Presents a raw response flow as AdminListResponse values by collecting the upstream through a
 * RoomMembersCollector wrapped around the downstream collector.
 */
package com.velvoto.crucio.live.network.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import nb.AdminListResponse
import okhttp3.Response

class RoomMembersFlow(private val flow: Flow<Response>): Flow<AdminListResponse> {
    override suspend fun collect(collector: FlowCollector<AdminListResponse>) {
        flow.collect(RoomMembersCollector(collector))
    }
}
