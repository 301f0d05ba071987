/*
 * Adapts a flow of HTTP responses into a flow of AI character results by passing each response
 * through CreateAiCharacterFlowCollector when collected.
 */
package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response
import unnamed.AiCharacterResponse

class CreateAiCharacterFlow(private val flow: Flow<Response>) : Flow<AiCharacterResponse> {

    override suspend fun collect(collector: FlowCollector<AiCharacterResponse>) {
        flow.collect(CreateAiCharacterFlowCollector(collector))
    }
}
