/*
 * Adapts a flow of HTTP responses into RoleBoostLeaderBoardResponse values by collecting the
 * source through ResponseFlowCollector3 wrapping the downstream collector.
 */
package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

class RoleBoostLeaderBoardFlow2(
    @JvmField val source: Flow<Response>
) : Flow<RoleBoostLeaderBoardResponse> {
    override suspend fun collect(collector: FlowCollector<RoleBoostLeaderBoardResponse>) {
        source.collect(ResponseFlowCollector3(collector))
    }
}
