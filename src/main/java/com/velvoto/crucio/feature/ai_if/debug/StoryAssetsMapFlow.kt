/*
 * Adapts an assets-response flow into a Unit flow: StoryAssetsMapCollector writes each response
 * into the shared repository state before the Unit reaches the collector.
 */
package com.velvoto.crucio.feature.ai_if.debug

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import unnamed.AIIFStoryAssetsResponse as AiifStoryAssetsResponse

class StoryAssetsMapFlow(
    private val upstream: Flow<AiifStoryAssetsResponse>,
    private val state: AIIFDebugPreviewRepository
) : Flow<Unit> {
    override suspend fun collect(collector: FlowCollector<Unit>) {
        upstream.collect(
            StoryAssetsMapCollector(
                downstream = collector,
                state = state
            )
        )
    }
}
