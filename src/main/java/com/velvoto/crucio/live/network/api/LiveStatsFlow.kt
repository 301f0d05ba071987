/*
 * Reduces a Response flow to one Unit per response that passes LiveStatsCollector's check,
 * collecting source afresh per collector.
 */
package com.velvoto.crucio.live.network.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

class LiveStatsFlow(
    private val source: Flow<Response>
) : Flow<Unit> {
    override suspend fun collect(collector: FlowCollector<Unit>) {
        source.collect(LiveStatsCollector(collector))
    }
}
