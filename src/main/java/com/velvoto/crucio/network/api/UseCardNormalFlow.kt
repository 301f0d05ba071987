/*
 * Maps an HTTP response flow to a Unit flow, passing each response to UseCardNormalFlowCollector,
 * which parses it and then emits Unit.
 */
package com.velvoto.crucio.network.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

class UseCardNormalFlow(private val flow: Flow<Response>) : Flow<Unit> {
    override suspend fun collect(collector: FlowCollector<Unit>) {
        val useCardNormalFlowCollector = UseCardNormalFlowCollector(collector)
        flow.collect(useCardNormalFlowCollector)
    }
}
