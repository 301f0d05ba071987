/*
 * Turns each module item response into entrance models and stores them in a shared
 * IndexModuleComposite. It then emits Unit so downstream code knows the composite has changed.
 */
package com.velvoto.crucio.feature.index.tools

import com.velvoto.crucio.bean.index.internal.IndexModuleComposite
import model.ItemModel
import unnamed.IndexModuleItemResponse as ModuleResponse
import kotlinx.coroutines.flow.FlowCollector

class EntranceMapCollector(
    private val collector: FlowCollector<Unit>,
    private val composite: IndexModuleComposite
) : FlowCollector<ModuleResponse> {
    override suspend fun emit(value: ModuleResponse) {
        // This picks the first module whose uuid equals currentModuleUuid. If none matches,
        // indexModule is not assigned and keeps its previous value.
        val selected = value.modules.find { it.uuid == value.currentModuleUuid }

        selected?.let {
            composite.indexModule = selected
        }

        // If two items share a uuid, the later one wins in this lookup.
        val entranceByKey = value.items.associateBy { it.uuid }
        // The order of page.list decides the order of the entrances. Keys with no matching item
        // are skipped, so ["a","x","b"] with items a and b gives two entrances.
        val entrances = value.page.list.mapNotNull { key ->
            entranceByKey[key]?.let { moduleItem ->
                // An entrance needs its icon and the action it opens; without either it is dropped
                // (as ui/index/tools/IndexModuleItemRepositoryGetEntranceMapCollector).
                val imageUuid = moduleItem.imageUuid
                val action = moduleItem.action
                if (imageUuid == null || action == null) null
                else ItemModel.Entrance(imageUuid, action, moduleItem.loginRequired, moduleItem.title)
            }
        }
        // The composite gets the raw response together with the filtered list.
        composite.setPageResult(value, entrances)

        // Unit is emitted only after the composite has been updated.
        collector.emit(Unit)
    }
}
