/*
 * Wraps a flow of responses so that each collection feeds them through
 * CurrentUserCoInviteCollector, giving one nullable invitation per response.
 */
package com.velvoto.crucio.live.network.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import livemodel.CoInvitationInfo
import okhttp3.Response

class CurrentUserCoInviteFlow(
    private val source: Flow<Response>
) : Flow<CoInvitationInfo?> {
    override suspend fun collect(collector: FlowCollector<CoInvitationInfo?>) {
        source.collect(CurrentUserCoInviteCollector(collector))
    }
}
