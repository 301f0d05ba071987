/*
 * Parses each incoming okhttp3 response into an invitation status response and passes it on to the
 * wrapped collector.
 */
package com.velvoto.crucio.network.api

import unnamed.UgcInvitationStatusResponse as InvitationActionResponse
import app.network2.ResponseParser
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

class InvitationAcceptFlowCollector(private val collector: FlowCollector<InvitationActionResponse>) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        // If parse throws, the exception leaves emit before anything is forwarded, so the
        // downstream collector never sees a partial result.
        val result = ResponseParser.parse(value, InvitationActionResponse::class.java)
        collector.emit(result)
    }
}
