/*
 * Parses each okhttp3 response into an invitation status response and forwards it, one emitted
 * result per received response.
 */
package com.velvoto.crucio.network.api

import unnamed.UgcInvitationStatusResponse as InvitationActionResponse
import app.network2.ResponseParser
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

class InvitationDenyFlowCollector(private val collector: FlowCollector<InvitationActionResponse>) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        // A parse failure throws out of emit, which ends the surrounding collect rather than
        // skipping that response.
        val result = ResponseParser.parse(value, InvitationActionResponse::class.java)
        collector.emit(result)
    }
}
