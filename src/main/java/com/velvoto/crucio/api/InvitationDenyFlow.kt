/*
 * Each collect wraps the caller's collector in a new InvitationDenyCollector and collects the
 * upstream Response flow into that wrapper.
 */
package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

class InvitationDenyFlow(
    private val upstream: Flow<Response>
) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        val invitationDenyCollector = InvitationDenyCollector(collector)
        upstream.collect(invitationDenyCollector)
    }
}
