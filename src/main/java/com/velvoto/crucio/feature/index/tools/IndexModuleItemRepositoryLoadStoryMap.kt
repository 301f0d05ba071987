/*
 * Adapts a flow of module blocks into Unit signals, feeding each block through its own collector
 * into the composite.
 */
package com.velvoto.crucio.feature.index.tools

import unnamed.IndexModuleBlock

class IndexModuleItemRepositoryLoadStoryMap(
    private val flow: kotlinx.coroutines.flow.Flow<IndexModuleBlock>,
    private val composite: com.velvoto.crucio.data.index.internal.IndexModuleComposite
) : kotlinx.coroutines.flow.Flow<Unit> {
    override suspend fun collect(collector: kotlinx.coroutines.flow.FlowCollector<Unit>) {
        flow.collect(IndexModuleItemRepositoryLoadStoryMapCollector(collector, composite))
    }
}
