/*
 * Turns a flow of raw okhttp3 responses into a flow of parsed invitation responses by wrapping the
 * downstream collector.
 */
package com.velvoto.crucio.network.api

import unnamed.UgcInvitationResponse as InvitationResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

class InvitationFlow(private val flow: Flow<Response>): Flow<InvitationResponse> {
    override suspend fun collect(collector: FlowCollector<InvitationResponse>) {
        // Collecting starts the upstream flow, and every response it emits is parsed by
        // InvitationFlowCollector before reaching the caller.
        flow.collect(InvitationFlowCollector(collector))
    }
}
