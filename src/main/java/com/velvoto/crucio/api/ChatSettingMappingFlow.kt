/*
 * Maps a flow of raw responses to AiChatSettingResponse values: collecting it feeds source through
 * ResponseDataCollector24 into the given collector.
 */
package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response
import unnamed.AiChatSettingResponse

class ChatSettingMappingFlow(
    val source: Flow<Response>
) : Flow<AiChatSettingResponse> {
    override suspend fun collect(collector: FlowCollector<AiChatSettingResponse>) {
        source.collect(ResponseDataCollector24(collector))
    }
}
