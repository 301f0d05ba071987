/*
 * Adapts a payload flow into a Unit flow: each collect runs the source through a
 * CollectionMapCollector, which updates repository dialog items before emitting one Unit per
 * payload.
 */
package com.velvoto.crucio.feature.ai_if.debug

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import unnamed.PreviewPayload

class CollectionMapFlow(
    private val source: Flow<PreviewPayload>,
    private val repository: AIIFDebugPreviewRepository
) : Flow<Unit> {
    override suspend fun collect(collector: FlowCollector<Unit>) {
        this.source.collect(
            CollectionMapCollector(
                downstream = collector,
                repository = this.repository
            )
        )
    }
}
