/*
 * Adapts a flow of collection page responses: for each response it emits the page's collections in
 * page order, with the page's cursor and hasMore flag.
 */
package com.velvoto.crucio.feature.milerex.detail

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import unnamed.Collection2Bean
import unnamed.Collection2PageResponse
import unnamed.ValueHolder

class MappedFlow(
    private val source: Flow<Collection2PageResponse>
) : Flow<ValueHolder<List<Collection2Bean>>> {

    override suspend fun collect(collector: FlowCollector<ValueHolder<List<Collection2Bean>>>) {
        source.collect {
            val collectionByUuid = it.collections.associateBy { w -> w.uuid }
            // Uuids with no match are skipped, so the list can be shorter than page.list; if uuids
            // repeat in collections, associateBy keeps the last one.
            val list = it.page.list.mapNotNull { uuid -> collectionByUuid[uuid] }
            collector.emit(ValueHolder(list, it.page.cursor, it.page.hasMore))
        }
    }
}
