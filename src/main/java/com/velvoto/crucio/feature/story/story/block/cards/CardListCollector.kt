/*
 * Resolves each cards page response against its own cards and collections, marks each resolved
 * entry as available or not, and forwards the list with paging data and the available card count
 * to the wrapped collector.
 */
package com.velvoto.crucio.feature.story.story.block.cards

import kotlinx.coroutines.flow.FlowCollector
import unnamed.CardAvailableComposite
import unnamed.CardsPageResponse
import unnamed.CollectionParser
import unnamed.ValueHolder

class CardListCollector(
  val collector: FlowCollector<Any?>,
  val dialog: StoryBlockCardsDialog
) : FlowCollector<CardsPageResponse> {
  override suspend fun emit(value: CardsPageResponse) {
    // The maps are keyed by uuid for lookup by page entries, and if two items share a uuid the
    // later one wins.
    val localCards = value.cards.associateByTo(LinkedHashMap()) { it.uuid }
    val localCollections = value.collections.associateByTo(LinkedHashMap()) { it.uuid }

    // Entries for which findItemPair returns null are dropped, so the list can be shorter than the
    // page.
    val cards = value.page.list.mapNotNull {
      CollectionParser.findItemPair(it, localCards, localCollections)
    }.map {
      // A card without a collection, or from the dialog's own collection, is available
      val collection = it.collection
      val available = collection == null || collection.uuid == dialog.collectionUuid
      CardAvailableComposite(it, available)
    }

    val emitValue = Pair(ValueHolder(cards, value.page.cursor, value.page.hasMore), value.availableCardCount)
    collector.emit(emitValue)
  }
}
