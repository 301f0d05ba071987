/*
 * Writes each incoming block into the composite, then forwards Unit so downstream knows the
 * composite changed.
 */
package com.velvoto.crucio.feature.index.tools

import unnamed.IndexModuleBlock
import com.velvoto.crucio.ui.index.tools.IndexModuleItemRepository

class IndexModuleItemRepositoryGetStoryNormalMapCollector(
    private val collector: kotlinx.coroutines.flow.FlowCollector<Unit>,
    private val composite: com.velvoto.crucio.data.index.internal.IndexModuleComposite
) : kotlinx.coroutines.flow.FlowCollector<IndexModuleBlock> {
    override suspend fun emit(value: unnamed.IndexModuleBlock) {
        // The first item whose id equals selectedId becomes current; with no match the current
        // item is left unchanged.
        value.items.find { it.id == value.selectedId }?.let {
            composite.putCurrentItem(it)
        }
        val list = IndexModuleItemRepository.loadModuleItems(value)
        composite.putItems(value, list)
        // Sent only after both writes, so downstream reads updated state.
        collector.emit(Unit)
    }
}
