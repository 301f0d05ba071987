/*
 * Turns a flow of catalog responses into a Unit flow, where each response writes its daily-sad
 * items into the composite through a map collector.
 */
package com.velvoto.crucio.ui.index.tools

import unnamed.IndexModuleItemResponse as CatalogData
import com.velvoto.crucio.bean.index.internal.IndexModuleComposite
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import unnamed.IndexCategoryBean as Category

// Mapped flow of IndexModuleItemRepository.getDailySad
class IndexModuleItemRepositoryGetDailySadFlow(
    private val flow: Flow<CatalogData>,
    private val indexModuleComposite: IndexModuleComposite,
    private val category: Category?,
) : Flow<Unit> {
    /**
     * Nothing runs until collect is called, and each collect creates a new map collector.
     */
    override suspend fun collect(collector: FlowCollector<Unit>) {
        flow.collect(IndexModuleItemRepositoryGetDailySadMapCollector(collector, indexModuleComposite, category))
    }
}
