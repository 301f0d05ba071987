/*
 * Parses each okhttp3 response into an invitation response and hands it to the wrapped collector,
 * one result per response.
 */
package com.velvoto.crucio.network.api

import unnamed.UgcInvitationResponse as InvitationResponse
import app.network2.ResponseParser
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

class InvitationFlowCollector(private val collector: FlowCollector<InvitationResponse>) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        // Anything parse throws propagates out of emit, so the downstream collector receives
        // nothing for that response.
        val result = ResponseParser.parse(value, InvitationResponse::class.java)
        collector.emit(result)
    }
}
