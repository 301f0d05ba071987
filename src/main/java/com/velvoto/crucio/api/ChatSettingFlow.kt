/*
 * Turns a flow of raw HTTP responses into AiChatSettingResponse values: each collect wraps the
 * caller's collector in ChatSettingResponseUnwrapper and feeds the source responses through it.
 */
package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response
import unnamed.AiChatSettingResponse

/**
 * Mapped response flow of AiChatApi.getChatSettingByUuid.
 */
class ChatSettingFlow(
    private val source: Flow<Response>
) : Flow<AiChatSettingResponse> {
    override suspend fun collect(collector: FlowCollector<AiChatSettingResponse>) {
        val w = ChatSettingResponseUnwrapper(collector)
        source.collect(w)
    }
}
