/*
 * Turns a flow of HTTP responses into UgcInvitationResponse values; each collect builds a fresh
 * InvitationResponseCollector around the caller's collector and runs the source through it, so no
 * collector is shared between collections.
 */
package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import unnamed.UgcInvitationResponse
import okhttp3.Response

class InvitationFlow(
    private val sourceFlow: Flow<Response>,
) : Flow<UgcInvitationResponse> {
    override suspend fun collect(collector: FlowCollector<UgcInvitationResponse>) {
        val invitationResponseCollector = InvitationResponseCollector(collector)
        sourceFlow.collect(invitationResponseCollector)
    }
}
