/*
 * Turns each response from the wrapped flow into a UgcCoWritersResponse; each collect call
 * re-collects it through a new WritersFlowCollector.
 */
package com.velvoto.crucio.network.api

import unnamed.UgcCoWritersResponse as WritersResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

class WritersFlow(private val flow: Flow<Response>) : Flow<WritersResponse> {
    override suspend fun collect(collector: FlowCollector<WritersResponse>) {
        flow.collect(WritersFlowCollector(collector))
    }
}
