/*
 * Turns a flow of HTTP responses into a Unit flow by passing each through PnvBindFlowCollector.
 */
package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

class PnvBindFlow(
    private val upstream: Flow<Response>
) : Flow<Unit> {

    override suspend fun collect(collector: FlowCollector<Unit>) {
        upstream.collect(PnvBindFlowCollector(collector))
    }
}
