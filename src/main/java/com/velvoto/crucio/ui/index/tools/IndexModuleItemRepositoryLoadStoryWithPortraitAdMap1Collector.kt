/*
 * Applies one story page response with ads to the composite. It removes the matching module, loads
 * items with the "portrait" ads, and puts any stored top item at the front when there is no
 * cursor. It then stores the items and emits Unit.
 */
package com.velvoto.crucio.ui.index.tools

import com.velvoto.crucio.bean.index.internal.IndexModuleComposite
import unnamed.IndexModuleItemResponse
import kotlinx.coroutines.flow.FlowCollector

internal class IndexModuleItemRepositoryLoadStoryWithPortraitAdMap1Collector(
    private val collector: FlowCollector<Unit>,
    private val adLoader: IndexAdLoader,
    private val composite: IndexModuleComposite,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // The cast throws if upstream emits any other type, including null.
        val pageData = value as IndexModuleItemResponse
        val module = pageData.modules.firstOrNull { it.key == pageData.key }
        if (module != null) {
            composite.removeModule(module)
        }
        val data = IndexModuleItemRepository.loadStoryItemsWithAd(pageData, adLoader, "portrait")
        // Without a cursor, the stored top item goes first
        if (composite.getCursor() == null) {
            // The top item is looked up by the uuid of the composite's current module, not by
            // anything in the response.
            val topData = IndexStoryWaterfallTopStore.findByModuleUuid(composite.getModule().uuid)
            if (topData != null) {
                // Index 0 makes the top item the first entry, ahead of every loaded story and ad.
                data.add(0, topData)
            }
        }
        // Stores the list after the optional top insert, so the composite receives the final
        // order.
        composite.updateItems(pageData, data)
        collector.emit(Unit)
    }
}
