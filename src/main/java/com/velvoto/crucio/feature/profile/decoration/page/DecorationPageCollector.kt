/*
 * Turns each upstream page response into a page of composites and forwards it to the downstream
 * collector. Every value it receives must be a DecorationItemPageResponse.
 */
package com.velvoto.crucio.feature.profile.decoration.page

import kotlinx.coroutines.flow.FlowCollector
import unnamed.DecorationComposite
import unnamed.DecorationItemPageResponse
import unnamed.ValueHolder

class DecorationPageCollector(
    private val downstream: FlowCollector<Any?>,
    private val repository: ProfileDecorationPageRepository
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        // Any other value type makes this cast throw ClassCastException, which fails the
        // collecting flow.
        val response = value as DecorationItemPageResponse
        // Keying by uuid lets each page entry resolve with one lookup; on duplicate uuids the last
        // entry wins.
        val collections = response.collections.associateBy { it.uuid }
        val items = response.items.associateBy { it.uuid }
        val page = response.page

        // Resolve the page's uuids to items, dropping uuids without a matching item
        downstream.emit(
            ValueHolder(
                page.list.mapNotNull {
                    // An item whose collectionUuid matches no collection still passes, with null
                    // as its collection.
                    items[it]?.let { item -> DecorationComposite(item, false, collections[item.collectionUuid]) }
                },
                page.cursor,
                page.hasMore
            )
        )
    }

}
