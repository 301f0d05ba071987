/*
 * Converts each module-item response into daily-sad list models the same way as the banner path,
 * adding a category name. It sets the matching module on the composite, maps the known page uuids,
 * stores the page result and emits Unit downstream.
 */
package com.velvoto.crucio.ui.index.tools

import com.velvoto.crucio.bean.index.internal.IndexModuleComposite
import kotlinx.coroutines.flow.FlowCollector
import model.ItemModel
import unnamed.IndexModuleItemResponse
import unnamed.IndexCategoryBean as IndexCategory

class DailySadMapCollector(
    private val downstream: FlowCollector<Unit>,
    private val composite: IndexModuleComposite,
    private val category: IndexCategory?,
) : FlowCollector<IndexModuleItemResponse> {

    override suspend fun emit(value: IndexModuleItemResponse) {
        value.modules.find { it.uuid == value.currentModuleUuid }?.let {
            composite.indexModule = it
        }

        // Resolve the page's uuid list against the loaded items, skipping unknown ones
        val itemMap = value.items.associateBy { it.uuid }
        val listItems = value.page.list.mapNotNull { uuid ->
            itemMap[uuid]?.run {
                // A null category gives every item a null category name instead of skipping the
                // item.
                ItemModel.DailySad(title, category?.name, entrance)
            }
        }
        composite.setPageResult(value, listItems)

        downstream.emit(Unit)
    }
}
