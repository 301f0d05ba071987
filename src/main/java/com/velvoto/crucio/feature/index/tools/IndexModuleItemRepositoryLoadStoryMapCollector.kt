/*
 * Stores each block's selected item and loaded item list in the composite, then emits Unit
 * downstream.
 */
package com.velvoto.crucio.feature.index.tools

import unnamed.IndexModuleBlock
import com.velvoto.crucio.ui.index.tools.IndexModuleItemRepository

class IndexModuleItemRepositoryLoadStoryMapCollector(
    private val collector: kotlinx.coroutines.flow.FlowCollector<Unit>,
    private val composite: com.velvoto.crucio.data.index.internal.IndexModuleComposite
) : kotlinx.coroutines.flow.FlowCollector<IndexModuleBlock> {
    override suspend fun emit(value: unnamed.IndexModuleBlock) {
        // Without a matching id, the previous current item stays in place.
        value.items.find { it.id == value.selectedId }?.let {
            composite.putCurrentItem(it)
        }
        val list = IndexModuleItemRepository.loadModuleItems(value)
        composite.putItems(value, list)
        // This suspends until downstream handles the signal, so the next block is processed only
        // after that.
        collector.emit(Unit)
    }
}
