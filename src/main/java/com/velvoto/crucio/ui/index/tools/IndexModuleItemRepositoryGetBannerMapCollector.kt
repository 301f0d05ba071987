package com.velvoto.crucio.ui.index.tools

import unnamed.IndexModuleItemResponse as CatalogData
import com.velvoto.crucio.bean.index.internal.IndexModuleComposite
import kotlinx.coroutines.flow.FlowCollector
import model.ItemModel

// Collector behind the map step of IndexModuleItemRepository.getBanner
class IndexModuleItemRepositoryGetBannerMapCollector<T>(
    private val collector: FlowCollector<Unit>,
    private val indexModuleComposite: IndexModuleComposite,
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // Unchecked cast: an upstream value that is not CatalogData throws ClassCastException.
        val catalogData: CatalogData = value as CatalogData

        // Apply the module whose uuid matches the response's current module
        val currentModule = catalogData.modules.firstOrNull { it.uuid == catalogData.currentModuleUuid }
        // With no matching module, the composite keeps its previous module.
        if (currentModule != null) {
            indexModuleComposite.indexModule = currentModule
        }

        // Resolve the listed uuids to items in list order, skipping unknown ones
        val items = catalogData.page.list.mapNotNull {
            // When two items share a uuid, associateBy keeps the last one.
            catalogData.items.associateBy { it.uuid }[it]
        }.mapNotNull {
            ItemModel.Banner(it.imageUuid, it.action, it.loginRequired, it.title, it.desc)
        }
        indexModuleComposite.setPageResult(catalogData, items)
        collector.emit(Unit)
    }
}
