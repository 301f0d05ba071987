/*
 * Adapts a story-basis response flow into a Unit flow: StoryBasisMapCollector updates the shared
 * repository state before each Unit reaches the collector.
 */
package com.velvoto.crucio.feature.ai_if.debug

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import unnamed.StoryBasisResponse

class StoryBasisMapFlow(
    private val upstream: Flow<StoryBasisResponse>,
    private val state: AIIFDebugPreviewRepository
) : Flow<Unit> {
    override suspend fun collect(collector: FlowCollector<Unit>) {
        upstream.collect(
            StoryBasisMapCollector(
                downstream = collector,
                state = state
            )
        )
    }
}
