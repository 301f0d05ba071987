/*
 * Turns a flow of raw okhttp3 responses into parsed invitation status responses, the same result
 * type the accept path produces.
 */
package com.velvoto.crucio.network.api

import unnamed.UgcInvitationStatusResponse as InvitationActionResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

class InvitationDenyFlow(private val flow: Flow<Response>): Flow<InvitationActionResponse> {
    override suspend fun collect(collector: FlowCollector<InvitationActionResponse>) {
        // The work is lazy: each collect starts a new collection of the upstream flow, wrapped by
        // a fresh InvitationDenyFlowCollector.
        flow.collect(InvitationDenyFlowCollector(collector))
    }
}
