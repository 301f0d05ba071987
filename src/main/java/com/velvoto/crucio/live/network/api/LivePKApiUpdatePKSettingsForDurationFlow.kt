/*
 * Wraps a response flow so each upstream response is parsed by its collector and passed on as one
 * Unit.
 */
package com.velvoto.crucio.live.network.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

class LivePKApiUpdatePKSettingsForDurationFlow(
    private val upstream: Flow<Response>
) : Flow<Unit> {
    override suspend fun collect(collector: FlowCollector<Unit>) {
        upstream.collect(
            LivePKApiUpdatePKSettingsForDurationFlowCollector<Unit>(collector)
        )
    }
}
