/*
 * Turns one page response into the pair the downstream collector expects. The page's uuid list is
 * resolved against the cards and collections in the same response. The resolved items go
 * downstream with the cursor, the has-more flag and the available card count.
 */
package com.velvoto.crucio.feature.cards.self.page

import kotlinx.coroutines.flow.FlowCollector
import unnamed.CardComposite
import unnamed.CardsPageResponse
import unnamed.CollectionParser
import unnamed.ValueHolder

class SelfCardPageMapCollector(
    private val collector: FlowCollector<Pair<ValueHolder<MutableList<CardComposite>>, Int?>>,
    private val fragment: SelfCardPageFragment,
) : FlowCollector<CardsPageResponse> {
    override suspend fun emit(value: CardsPageResponse) {
        val page = value.page
        val cards = value.cards
        // With duplicate uuids the later card overwrites the earlier one in the map.
        val cardsByUuid = cards.associateByTo(LinkedHashMap()) { it.uuid }
        val collections = value.collections
        val collectionsByUuid = collections.associateByTo(LinkedHashMap()) { it.uuid }
        // The count is stored on the fragment first, so the pair emitted below carries this
        // response's value.
        fragment.cardCount = value.availableCardCount
        // Resolve each uuid of the page to its card, skipping the ones that cannot be resolved
        val items = ArrayList<CardComposite>()
        // Page order is kept, and the map lookups make each resolution cheap.
        for (uuid in page.list) {
            val found = CollectionParser.findItemPair(uuid, cardsByUuid, collectionsByUuid)
            if (found != null) {
                items.add(found)
            }
        }
        val cursor = page.cursor
        val result = Pair(ValueHolder<MutableList<CardComposite>>(items, cursor, page.hasMore), fragment.cardCount)
        collector.emit(result)
    }
}
