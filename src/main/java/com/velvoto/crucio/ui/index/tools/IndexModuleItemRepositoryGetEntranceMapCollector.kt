package com.velvoto.crucio.ui.index.tools

import com.velvoto.crucio.bean.index.internal.IndexModuleComposite
import unnamed.IndexModuleItemResponse
import model.ItemModel
import kotlinx.coroutines.flow.FlowCollector

/**
 * Fills the composite from each page and then emits Unit, so downstream only learns that the
 * composite changed.
 */
class IndexModuleItemRepositoryGetEntranceMapCollector<T>(
    private val downstream: FlowCollector<Unit>,
    private val composite: IndexModuleComposite
) : FlowCollector<T> {

    public override suspend fun emit(value: T) {
        // Unchecked cast: any value that is not IndexModuleItemResponse throws ClassCastException
        // here.
        val it = value as IndexModuleItemResponse
        run {
            val module = it.modules.firstOrNull { x -> x.uuid == it.currentModuleUuid }
            // If no module matches moduleId, the composite keeps whatever module it had before.
            module?.let { m -> composite.indexModule = m }
            val itemMap = it.items.associateBy { x -> x.uuid }
            // Layout order is kept; ids with no item, or items the mapper returns null for, are
            // dropped. Layout [a, b, c] with no item for b gives two entrances.
            val entranceList = it.page.list.mapNotNull { id ->
                itemMap[id]?.let { item ->
                    // An entrance needs its icon and the action it opens; without either it is dropped.
                    val imageUuid = item.imageUuid
                    val action = item.action
                    if (imageUuid == null || action == null) null
                    else ItemModel.Entrance(imageUuid, action, item.loginRequired, item.title)
                }
            }
            composite.setPageResult(it, entranceList)
        }
        downstream.emit(Unit)
    }
}
