/*
 * Exposes a response flow as AiCharacterResponse values: each collect collects the source, passing
 * every response to an AiCharacterResponseCollector wrapping the caller's collector.
 */
package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response
import unnamed.AiCharacterResponse

class AiCharacterFlow(
    private val source: Flow<Response>
) : Flow<AiCharacterResponse> {
    override suspend fun collect(collector: FlowCollector<AiCharacterResponse>) {
        source.collect(AiCharacterResponseCollector(collector))
    }

}
