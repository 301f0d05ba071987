/*
 * Adapts a response flow into AiChatActionInnerVoiceResponse values by collecting the source
 * through InnerVoiceUnlockCollector around the downstream collector, once per collect call.
 */
package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response
import unnamed.AiChatActionInnerVoiceResponse

class InnerVoiceUnlockFlow(private val source: Flow<Response>) : Flow<AiChatActionInnerVoiceResponse> {
    override suspend fun collect(collector: FlowCollector<AiChatActionInnerVoiceResponse>) {
        source.collect(InnerVoiceUnlockCollector(collector))
    }
}
