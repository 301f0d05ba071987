/*
 * Wraps a flow of nullable string triples so that collecting it collects the upstream once,
 * through a CharacterSecondFlowCollector that holds the downstream collector.
 */
package com.velvoto.crucio.feature.ai_character_ugc

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class CharacterSecondFlowMapper(
    private val upstream: Flow<Triple<String, String, String>?>
) : Flow<Triple<String, String, String>?> {
    override suspend fun collect(collector: FlowCollector<Triple<String, String, String>?>) {
        upstream.collect(CharacterSecondFlowCollector(collector))
    }
}
