/*
 * Adapts a response flow into a RedPacketData flow by routing each response through
 * GrabRedPacketMapCollector, which emits only decoded, non-null payloads.
 */
package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response
import unnamed.RedPacketData

class GrabRedPacketMapFlow(private val flow: Flow<Response>) : Flow<RedPacketData> {
    override suspend fun collect(collector: FlowCollector<RedPacketData>) {
        flow.collect(GrabRedPacketMapCollector(collector))
    }
}
