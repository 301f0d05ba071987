/*
 * Wraps a response flow so each response passes through ToggleStickyFlowCollector and reaches
 * collectors as Unit.
 */
package com.velvoto.crucio.network.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

class ToggleStickyFlow(private val flow: Flow<Response>) : Flow<Unit> {
    override suspend fun collect(collector: FlowCollector<Unit>) {
        flow.collect(ToggleStickyFlowCollector(collector))
    }
}
