/*
 * Wraps the response flow so that each upstream Response goes through a ResponseUnwrapCollector
 * that feeds the downstream AiChatLimitInfoBean collector.
 */
package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response
import unnamed.AiChatLimitInfoBean

internal class AiChatLimitInfoFlow(
    @JvmField val upStream: Flow<Response>
) : Flow<AiChatLimitInfoBean> {
    override suspend fun collect(collector: FlowCollector<AiChatLimitInfoBean>) {
        // The cast is unchecked, so the compiler never ties what the unwrap collector emits to
        // AiChatLimitInfoBean.
        @Suppress("UNCHECKED_CAST")
        upStream.collect(ResponseUnwrapCollector(collector as FlowCollector<Any?>))
    }
}
