/*
 * Wraps a response flow so each upstream response is handed to its collector and turned into one
 * Unit.
 */
package com.velvoto.crucio.live.network.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

class LivePKApiUpdatePKSettingsForInvitationFlow(
    private val upstream: Flow<Response>
) : Flow<Unit> {
    override suspend fun collect(collector: FlowCollector<Unit>) {
        upstream.collect(
            LivePKApiUpdatePKSettingsForInvitationFlowCollector<Unit>(collector)
        )
    }
}
