/*
 * Applies one story page response to the composite. It removes the module whose key matches the
 * response key, loads the story items, stores them with the response, and then emits Unit.
 */
package com.velvoto.crucio.ui.index.tools

import com.velvoto.crucio.bean.index.internal.IndexModuleComposite
import unnamed.IndexModuleItemResponse
import kotlinx.coroutines.flow.FlowCollector

internal class IndexModuleItemRepositoryLoadStoryMap1Collector(
    private val collector: FlowCollector<Unit>,
    private val composite: IndexModuleComposite,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // The cast throws if upstream emits any other type, including null.
        val pageData = value as IndexModuleItemResponse
        // Only the first module with a matching key is removed, and when none matches the removal
        // is skipped.
        val module = pageData.modules.firstOrNull { it.key == pageData.key }
        if (module != null) {
            composite.removeModule(module)
        }
        val data = IndexModuleItemRepository.loadStoryItems(pageData)
        composite.updateItems(pageData, data)
        // Emits only after updateItems returns, so downstream sees the composite already updated.
        collector.emit(Unit)
    }
}
