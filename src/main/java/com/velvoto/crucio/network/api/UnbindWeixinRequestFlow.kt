/*
 * Turns an HTTP response flow into a Unit flow: each response goes through
 * UnbindWeixinRequestFlowCollector, which parses it, then emits Unit.
 */
package com.velvoto.crucio.network.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

class UnbindWeixinRequestFlow(private val flow: Flow<Response>) : Flow<Unit> {
    override suspend fun collect(collector: FlowCollector<Unit>) {
        val unbindWeixinRequestFlowCollector = UnbindWeixinRequestFlowCollector(collector)
        flow.collect(unbindWeixinRequestFlowCollector)
    }
}
