package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Decodes each upstream response with ToggleFollowFlowCollector into the new follow state, so its
 * exceptions reach whoever collects this flow.
 */
class ToggleFollowFlow(
    @JvmField val source: Flow<okhttp3.Response>
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        source.collect(ToggleFollowFlowCollector(collector))
    }
}
