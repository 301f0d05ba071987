/*
 * Adapts a flow of okhttp responses into a Unit flow by collecting the source through an
 * ApiResponseUnitCollector2 that wraps the downstream collector.
 */
package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

class PushRegisterFlow(
    private val source: Flow<Response>
) : Flow<Unit> {

    override suspend fun collect(collector: FlowCollector<Unit>) {
        source.collect(ApiResponseUnitCollector2(collector))
    }
}
