/*
 * Emits Unit only after the response parses; a parse exception skips the emit and propagates to
 * whoever collects the flow.
 */
package com.velvoto.crucio.live.network.api

import kotlinx.coroutines.flow.FlowCollector
import lc.ResponseParser as ApiResponseParser
import okhttp3.Response

class LivePKApiUpdatePKSettingsForDurationFlowCollector<T>(
    private val downstream: FlowCollector<Unit>
) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        ApiResponseParser.parse(value, Unit::class.java)
        downstream.emit(Unit)
    }
}
