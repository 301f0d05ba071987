/*
 * Stores each collected response on the shared composite as normal story entrances built by
 * loadNormalItems, then emits Unit so downstream knows the composite changed.
 */
package com.velvoto.crucio.ui.index.tools

import com.velvoto.crucio.bean.index.internal.IndexModuleComposite
import unnamed.IndexModuleItemResponse
import kotlinx.coroutines.flow.FlowCollector

class IndexModuleItemRepositoryGetStoryNormalMapCollector<T>(
    private val downstream: FlowCollector<Unit>,
    private val composite: IndexModuleComposite
) : FlowCollector<T> {

    public override suspend fun emit(value: T) {
        val it = value as IndexModuleItemResponse
        run {
            // If no module matches the current uuid, the composite keeps its previous module.
            val module = it.modules.firstOrNull { x -> x.uuid == it.currentModuleUuid }
            module?.let { m -> composite.setModule(m) }
            val normalStoryList = IndexModuleItemRepository.loadNormalItems(it)
            composite.setEntrances(it, normalStoryList)
        }
        downstream.emit(Unit)
    }
}
