/*
 * Parses every response before emitting Unit, so a parsing exception stops the emit and propagates
 * up through the collect call.
 */
package com.velvoto.crucio.live.network.api

import kotlinx.coroutines.flow.FlowCollector
import lc.ResponseParser as ApiResponseParser
import okhttp3.Response

class LivePKApiUpdatePKSettingsForInvitationFlowCollector<T>(
    private val downstream: FlowCollector<Unit>
) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        ApiResponseParser.parse(value, Unit::class.java)
        downstream.emit(Unit)
    }
}
