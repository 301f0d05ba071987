package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

/**
 * Mapped response flow of AiChatApi.getChatSettingByUuid.
 */
class ChatSettingFlow(
    private val source: Flow<Response>
) : Flow<Int> {
    override suspend fun collect(collector: FlowCollector<Int>) {
        // Parsing and unwrapping happen per Response inside the wrapper, so parse errors surface
        // during collect.
        val w = ChatSettingResponseUnwrapper(collector)
        source.collect(w)
    }
}
