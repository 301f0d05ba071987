/*
 * Turns each module-item response into banner list models. It sets the matching module on the
 * shared composite, maps the page's uuids to ItemModel.Banner values and stores them via
 * setPageResult, then emits Unit to signal the downstream collector.
 */
package com.velvoto.crucio.ui.index.tools

import com.velvoto.crucio.bean.index.internal.IndexModuleComposite
import kotlinx.coroutines.flow.FlowCollector
import model.ItemModel
import unnamed.IndexModuleItemResponse

class BannerMapCollector(
    private val downstream: FlowCollector<Unit>,
    private val composite: IndexModuleComposite,
) : FlowCollector<IndexModuleItemResponse> {

    override suspend fun emit(value: IndexModuleItemResponse) {
        // If no module matches currentModuleUuid, the composite keeps its previous indexModule.
        value.modules.find { it.uuid == value.currentModuleUuid }?.let {
            composite.indexModule = it
        }

        // Resolve the page's uuid list against the loaded items, skipping unknown ones
        val itemMap = value.items.associateBy { it.uuid }
        val listItems = value.page.list.mapNotNull { uuid ->
            itemMap[uuid]?.let { ItemModel.Banner(it.imageUuid, it.action, it.loginRequired, it.title, it.desc) }
        }
        composite.setPageResult(value, listItems)

        downstream.emit(Unit)
    }
}
