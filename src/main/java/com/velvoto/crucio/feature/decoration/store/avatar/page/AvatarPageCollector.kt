/*
 * Turns one page response into a list of composites and emits it downstream with the page's cursor
 * and has-more flag. Each page entry is looked up by uuid among the response's items, and its
 * collection by the item's collectionUuid. Entries with no matching item, or whose unlock type is
 * outside PURCHASE_IDS, are dropped, and the rest keep page order.
 */
package com.velvoto.crucio.feature.decoration.store.avatar.page

import kotlinx.coroutines.flow.FlowCollector
import unnamed.DecorationComposite
import unnamed.DecorationItemPageResponse
import unnamed.ValueHolder

class AvatarPageCollector(
    private val downstream: FlowCollector<ValueHolder<List<DecorationComposite>>>,
    private val fragment: DecorationStoreAvatarPageFragment
) : FlowCollector<DecorationItemPageResponse> {
    override suspend fun emit(value: DecorationItemPageResponse) {
        val rz = value
        val page = rz.page
        // associateBy keeps the last entry when two items share a uuid.
        val items = rz.items.associateBy { it.uuid }
        val collectionMap = rz.collections.associateBy { it.uuid }
        // This is null when there is no account or no avatar widget, and then no item with a
        // non-null uuid is marked as the current decoration.
        val itemUuid = fragment.userAccount?.avatarWidget?.itemUuid

        val list = page.list.mapNotNull {
            val qz = items[it]

            if (qz != null && DecorationComposite.PURCHASE_IDS.contains(qz.unlockType)) {
                val xn = collectionMap[qz.collectionUuid]
                val kz = DecorationComposite(qz, isDecoration = itemUuid == qz.uuid, collection = xn)
                // Availability is set from the response's availableItemUuids before the composite
                // is added to the list.
                kz.updateAvailability(rz.availableItemUuids)
                kz
            } else {
                null
            }
        }

        downstream.emit(ValueHolder(list, page.cursor, page.hasMore))
    }
}
