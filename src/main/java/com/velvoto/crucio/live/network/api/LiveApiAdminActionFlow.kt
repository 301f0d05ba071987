/*
 * Wraps a flow of HTTP responses so each response is checked and reaches downstream only as a Unit
 * signal.
 */
package com.velvoto.crucio.live.network.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

class LiveApiAdminActionFlow(private val flow: Flow<Response>) : Flow<Unit> {
    override suspend fun collect(collector: FlowCollector<Unit>) {
        flow.collect(LiveApiAdminActionFlowCollector(collector))
    }
}
