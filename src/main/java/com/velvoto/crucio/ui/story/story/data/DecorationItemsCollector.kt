package com.velvoto.crucio.ui.story.story.data

import unnamed.CollectionDecorationResponse as DecorationResult
import unnamed.DecorationItemBean as DecorationItem
import kotlinx.coroutines.flow.FlowCollector

class DecorationItemsCollector(
    private val collector: FlowCollector<List<DecorationItem>>
) : FlowCollector<DecorationResult> {
    override suspend fun emit(value: DecorationResult) {
        // If two items share a uuid, the later one wins in the map.
        val collectionDecorationMap = value.items.associateBy { it.uuid }
        // Keeps the order of the id list and skips ids without a matching item
        val decorationItems = value.page.list.mapNotNull { uuid ->
            collectionDecorationMap[uuid]
        }
        // An empty list is still emitted when no ids match, so downstream sees the cleared state.
        collector.emit(decorationItems)
    }
}
