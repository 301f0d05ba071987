package com.velvoto.crucio.feature.index.tools

import com.velvoto.crucio.bean.index.internal.IndexModuleComposite
import unnamed.ModuleItemConverter
import unnamed.ModuleResponse
import kotlinx.coroutines.flow.FlowCollector

class EntranceMapCollector(
    private val collector: FlowCollector<Unit>,
    private val composite: IndexModuleComposite
) : FlowCollector<ModuleResponse> {
    /**
     * Ordering follows order.ids, not entries; ids with no matching entry are dropped silently, so
     * duplicated ids yield duplicate entrances.
     */
    override suspend fun emit(value: ModuleResponse) {
        val selected = value.items.find { it.key == value.selectedKey }

        // When no item matches selectedKey, the current selection stays untouched.
        selected?.let {
            composite.selectModule(selected)
        }

        val entranceByKey = value.entries.associateBy { it.id }
        val entrances = value.order.ids.mapNotNull { key ->
            entranceByKey[key]?.let { moduleItem ->
                ModuleItemConverter.toEntrance(moduleItem)
            }
        }
        composite.updateItems(value, entrances)

        // Emitted only after updateItems, so downstream sees the composite already updated.
        collector.emit(Unit)
    }
}
