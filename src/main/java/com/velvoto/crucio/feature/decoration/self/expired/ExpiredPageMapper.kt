/*
 * Turns one page response of decoration items into a ValueHolder of Decoration.Normal entries and
 * emits it to downstream, keeping the page cursor and hasMore flag. Entries follow the uuid order
 * of page.list, and each item gets its collection by collectionUuid. Every entry has isDecoration
 * false, and isAvailable is set from availableItemUuids.
 */
package com.velvoto.crucio.feature.decoration.self.expired

import com.velvoto.crucio.feature.decoration.self.Decoration
import unnamed.DecorationComposite
import unnamed.DecorationItemPageResponse
import unnamed.ValueHolder
import kotlinx.coroutines.flow.FlowCollector

/**
 * ExpiredPageMapper：将过期装饰的分页数据转换为列表项，并标记可用状态
 */
class ExpiredPageMapper(
    val downstream: FlowCollector<ValueHolder<List<Decoration>>>,
    val fragment: SelfDecorateExpiredPageFragment
) : FlowCollector<DecorationItemPageResponse> {

    override suspend fun emit(value: DecorationItemPageResponse) {
        val response = value
        val helper = SelfDecorateExpiredPageFragment.Companion

        with(helper) {
            val page = response.page

            // associateBy keeps the last element for a repeated uuid, so duplicates in collections
            // or items collapse to one.
            val collectionBeanMap = response.collections.associateBy { it.uuid }
            val decorationItemMap = response.items.associateBy { it.uuid }
            val availableUuids = response.availableItemUuids

            // A page uuid with no matching item is dropped, so for list [a, b] with only item a
            // present, one entry is emitted.
            val decorations = page.list.mapNotNull { uuid ->
                decorationItemMap[uuid]?.let { decorationItem ->
                    val collectionBean = collectionBeanMap[decorationItem.collectionUuid]
                    val composite = DecorationComposite(
                        decorationItem = decorationItem,
                        isDecoration = false,
                        collection = collectionBean
                    ).apply {
                        isAvailable = availableUuids.contains(decorationItem.uuid)
                    }

                    Decoration.Normal(composite)
                }
            }

            val pageResult = ValueHolder<List<Decoration>>(
                decorations,
                page.cursor,
                page.hasMore
            )
            downstream.emit(pageResult)
        }
    }
}
