/*
 * Turns a flow of module blocks into Unit signals, one per block, after each block has updated the
 * shared composite.
 */
package com.velvoto.crucio.feature.index.tools

import unnamed.IndexModuleBlock

class IndexModuleItemRepositoryGetStoryNormalMap(
    private val flow: kotlinx.coroutines.flow.Flow<IndexModuleBlock>,
    private val composite: com.velvoto.crucio.data.index.internal.IndexModuleComposite
) : kotlinx.coroutines.flow.Flow<Unit> {
    /**
     * Nothing runs until this is called, and each collection wraps the downstream in a new
     * collector.
     */
    override suspend fun collect(collector: kotlinx.coroutines.flow.FlowCollector<Unit>) {
        flow.collect(IndexModuleItemRepositoryGetStoryNormalMapCollector(collector, composite))
    }
}
