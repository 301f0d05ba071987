/*
 * Turns a flow of HTTP responses into a flow of page responses by collecting the upstream through
 * a wrapping collector.
 */
package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response
import unnamed.AiCharacterPageResponse

/**
 * 将上游响应经 [AiCharactersResponseCollector] 解码后下发。
 */
class AiCharactersFlow2(val flow: Flow<Response>) : Flow<AiCharacterPageResponse> {
    override suspend fun collect(collector: FlowCollector<AiCharacterPageResponse>) {
        // Each collect call wraps the given collector anew.
        flow.collect(AiCharactersResponseCollector(collector))
    }
}
