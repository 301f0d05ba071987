/*
 * Turns each decoration response into a list of its items, ordered by the page's uuid list, and
 * passes that list on to the wrapped collector.
 */
package com.velvoto.crucio.feature.story.story.data

import kotlinx.coroutines.flow.FlowCollector
import unnamed.CollectionDecorationResponse
import unnamed.DecorationItemBean

class DecorationListCollector(
    private val downstream: FlowCollector<List<DecorationItemBean>>,
) : FlowCollector<CollectionDecorationResponse> {
    override suspend fun emit(value: CollectionDecorationResponse) {
        // Duplicate uuids keep the last item.
        val byUuid = value.items.associateBy { it.uuid }
        // Keeps the page's order and skips uuids without a matching item.
        val orderedItems = value.page.uuids.mapNotNull { byUuid[it] }
        downstream.emit(orderedItems)
    }
}
