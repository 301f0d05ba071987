/*
 * Adapts a flow of HTTP responses into a flow of AiCharacter values by collecting the source
 * through UpdateAiCharacterMapCollector.
 */
package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response
import unnamed.AiCharacter

class UpdateAiCharacterMapFlow(
    private val source: Flow<Response>
) : Flow<AiCharacter> {
    override suspend fun collect(collector: FlowCollector<AiCharacter>) {
        // Each collection wraps the given collector anew and re-collects the source, emitting one
        // character per successful response.
        source.collect(UpdateAiCharacterMapCollector(collector))
    }
}
