/*
 * Exposes a flow of AiTTSVoiceGenerateBean values. Every collection collects the response source
 * anew, routing each response through a ChatVoiceResponseCollector that wraps the caller's
 * collector.
 */
package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import unnamed.AiTTSVoiceGenerateBean
import okhttp3.Response

class ChatTtsVoiceFlow(val source: Flow<Response>) : Flow<AiTTSVoiceGenerateBean> {
    override suspend fun collect(collector: FlowCollector<AiTTSVoiceGenerateBean>) {
        source.collect(ChatVoiceResponseCollector(collector))
    }
}
