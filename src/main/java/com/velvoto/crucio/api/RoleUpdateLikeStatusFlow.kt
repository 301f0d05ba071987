package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Passes each like-status value through LikeResponseFlowCollector before it reaches the caller's
 * collector.
 */
class RoleUpdateLikeStatusFlow(
    @JvmField val source: Flow<LikeStatusResponse>
) : Flow<LikeStatusResponse> {
    override suspend fun collect(collector: FlowCollector<LikeStatusResponse>) {
        source.collect(LikeResponseFlowCollector(collector))
    }
}
