/*
 * Turns each page response into a ValueHolder holding DecorationComposites, the page cursor and
 * the hasMore flag, then emits it downstream. Items follow page.list order and are dropped if
 * missing or not purchasable. Each item is paired with its collection and flagged if it is the
 * currently set item.
 */
package com.velvoto.crucio.feature.decoration.store.infocard.page

import kotlinx.coroutines.flow.FlowCollector
import unnamed.DecorationComposite
import unnamed.DecorationItemPageResponse
import unnamed.ValueHolder

/**
 * InfoCardPage 页面加载：把接口返回的 DecorationItemPageResponse 映射为 ValueHolder<List<DecorationComposite>>，
 * 按 page.list 顺序组装 DecorationComposite（装饰 item + collection），collection 可能为 null。
 */
internal class PageStateCollector(
    private val downstream: FlowCollector<ValueHolder<List<DecorationComposite>>>,
    private val fragment: DecorationStoreInfoCardPageFragment,
) : FlowCollector<DecorationItemPageResponse> {
    override suspend fun emit(value: DecorationItemPageResponse) {
        val decorationItemWithCollectionMap = value.items.associateBy { it.uuid }
        val collectionMap = value.collections.associateBy { it.uuid }
        // This is null when settings are absent, and then isDecoration is false for every non-null
        // item uuid.
        val decorationName = fragment.settings?.infoCardWidget?.itemUuid

        // Example: page.list [c, a, z] with items a and c, where c's unlockType is not in
        // PURCHASE_IDS, yields only a. z is dropped because it has no item.
        val list: List<DecorationComposite> = value.page.list
            .mapNotNull { uuid ->
                decorationItemWithCollectionMap[uuid]
            }
            .filter { decorationItem ->
                DecorationComposite.PURCHASE_IDS.contains(decorationItem.unlockType)
            }
            .map { decorationItem ->
                val collection = collectionMap[decorationItem.collectionUuid]
                DecorationComposite(
                    decorationItem = decorationItem,
                    isDecoration = decorationName == decorationItem.uuid,
                    collection = collection
                ).apply {
                    // Each composite's availability is checked against this response's
                    // availableItemUuids.
                    updateAvailability(value.availableItemUuids)
                }
            }

        val holder = ValueHolder<List<DecorationComposite>>(
            list,
            value.page.cursor,
            value.page.hasMore,
        )
        downstream.emit(holder)
    }
}
