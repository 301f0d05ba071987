package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response
import unnamed.AiCharacterResponse

/**
 * Wraps a flow so each upstream value passes through CreateAiCharacterFlowCollector before
 * reaching the collector: the update answers with the same character response as the create call.
 */
class UpdateAiCharacterFlow(val flow: Flow<Response>) : Flow<AiCharacterResponse> {
    override suspend fun collect(collector: FlowCollector<AiCharacterResponse>) {
        flow.collect(CreateAiCharacterFlowCollector(collector))
    }
}
