package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Responses are unwrapped through ResponseUnwrapCollector, so downstream sees only AiChatLimitInfo
 * values and not the raw response wrapper.
 */
internal class AiChatLimitInfoFlow(
    @JvmField val upStream: Flow<Response<AiChatLimitResult, SkyStatusData>>
) : Flow<AiChatLimitInfo> {
    override suspend fun collect(collector: FlowCollector<AiChatLimitInfo>) {
        upStream.collect(ResponseUnwrapCollector(collector))
    }
}
