/*
 * Receives a catalog response for a story module and picks out the current module. It builds that
 * module's items with portrait ads through IndexModuleItemRepository and stores them in the shared
 * composite. It then signals the downstream collector with Unit.
 */
package com.velvoto.crucio.ui.index.tools

import unnamed.IndexModuleItemResponse as CatalogData
import com.velvoto.crucio.bean.index.internal.IndexModuleComposite
import kotlinx.coroutines.flow.FlowCollector

class LoadStoryWithPortraitAdFlowCollector(
    private val collector: FlowCollector<Unit>,
    private val feedAdLoader: IndexFeedAdLoader,
    private val composite: IndexModuleComposite,
) : FlowCollector<CatalogData> {
    override suspend fun emit(value: CatalogData) {
        value.modules.find { it.uuid == value.currentModuleUuid }?.let {
            composite.indexModule = it
        }

        val items = IndexModuleItemRepository.processStoryModel(value, feedAdLoader, "portrait").toMutableList()

        // The cursor check runs before setPageResult. When the cursor is null, the top item stored
        // for the module is put at index 0.
        if (composite.cursor == null) {
            IndexStoryWaterfallTopStore.findByModuleUuid(composite.indexModule.uuid)?.let {
                items.add(0, it)
            }
        }

        composite.setPageResult(value, items)

        collector.emit(Unit)
    }
}
