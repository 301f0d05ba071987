/*
 * Wraps a flow of HTTP responses so that collecting it sends each response through
 * AiCharactersResponseCollector to the given collector.
 */
package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

class AiCharacterFlow2(private val upstream: Flow<Response>) : Flow<AiCharacter2?> {
    override suspend fun collect(collector: FlowCollector<AiCharacter2?>) {
        upstream.collect(AiCharactersResponseCollector(collector))
    }
}
