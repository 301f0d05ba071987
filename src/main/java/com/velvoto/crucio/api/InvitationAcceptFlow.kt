/*
 * Adapts a Flow of Responses into a Flow of AcceptInvitationResponse; each collect re-collects the
 * source, passing every Response to an InvitationAcceptMapper that wraps the collector.
 */
package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

class InvitationAcceptFlow(
    @JvmField val source: Flow<@JvmSuppressWildcards Response>
) : Flow<@JvmSuppressWildcards AcceptInvitationResponse> {
    override suspend fun collect(collector: FlowCollector<AcceptInvitationResponse>) {
        source.collect(InvitationAcceptMapper(collector))
    }
}
