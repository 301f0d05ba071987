/*
 * Wraps a flow of nullable AiCharacterResponse values so that collecting it collects the upstream
 * once, through a CharacterFlowCollector that holds the downstream collector.
 */
package com.velvoto.crucio.feature.ai_character_ugc

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import unnamed.AiCharacterResponse

internal class CharacterFlowMapper(
    private val upstream: Flow<AiCharacterResponse?>
) : Flow<AiCharacterResponse?> {
    override suspend fun collect(collector: FlowCollector<AiCharacterResponse?>) {
        upstream.collect(CharacterFlowCollector(collector))
    }
}
