/*
 * Adapts a flow of OkHttp responses by collecting the upstream through a fresh
 * PetitionAiCharacterCollector that wraps the downstream collector on every collection.
 */
package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

/**
 * 将上游响应流交给 [PetitionAiCharacterCollector] 转换后传递给下游
 */
class PetitionAiCharacterFlow(
    private val upstream: Flow<Response>
) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        upstream.collect(PetitionAiCharacterCollector(collector))
    }
}
