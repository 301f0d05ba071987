/*
 * Wraps an upstream flow so each collect routes its values through AiCharacterResultCollector into
 * the caller's collector; nothing runs until collect is called.
 */
package com.velvoto.crucio.feature.search.searchresult.searchlist.aicharacter

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class AiCharacterResultFlow(
    private val upstream: Flow<Any?>,
    private val fragment: SearchAiCharacterFragment,
) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        upstream.collect(AiCharacterResultCollector(collector, fragment))
    }
}
