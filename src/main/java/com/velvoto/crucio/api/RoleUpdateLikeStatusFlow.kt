/*
 * Adapts a flow of HTTP responses into RoleLikeResponse values by collecting the source through
 * LikeResponseFlowCollector wrapping the downstream collector.
 */
package com.velvoto.crucio.api

import unnamed.RoleLikeResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

class RoleUpdateLikeStatusFlow(
    @JvmField val source: Flow<Response>
) : Flow<RoleLikeResponse> {
    override suspend fun collect(collector: FlowCollector<RoleLikeResponse>) {
        source.collect(LikeResponseFlowCollector(collector))
    }
}
