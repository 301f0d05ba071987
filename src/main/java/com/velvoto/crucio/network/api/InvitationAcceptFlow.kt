/*
 * Turns a flow of raw okhttp3 responses into a flow of parsed invitation status responses by
 * wrapping each downstream collector.
 */
package com.velvoto.crucio.network.api

import unnamed.UgcInvitationStatusResponse as InvitationActionResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

class InvitationAcceptFlow(private val flow: Flow<Response>): Flow<InvitationActionResponse> {
    override suspend fun collect(collector: FlowCollector<InvitationActionResponse>) {
        // Nothing is fetched or parsed until collect runs, and then each upstream response goes
        // through InvitationAcceptFlowCollector in order.
        flow.collect(InvitationAcceptFlowCollector(collector))
    }
}
