/*
 * Maps one page response of info card items into a ValueHolder of Decoration.Normal entries for
 * downstream, keeping page order, cursor and hasMore. Uuids without an item are dropped, and each
 * item's collection is attached by collectionUuid when one exists. An entry is marked as
 * decoration only when its uuid matches the info card item the signed-in user currently uses.
 */
package com.velvoto.crucio.feature.decoration.self.infocard

import com.velvoto.crucio.base.instances.AuthStore
import com.velvoto.crucio.feature.decoration.self.Decoration
import unnamed.DecorationComposite
import unnamed.DecorationItemPageResponse
import unnamed.ValueHolder
import kotlinx.coroutines.flow.FlowCollector

/**
 * PageMapper：将信息卡装饰的分页数据转换为列表项，并标记当前使用中的装饰
 */
class InfoCardPageMapper(
    val downstream: FlowCollector<ValueHolder<List<Decoration>>>,
    val fragment: SelfDecorationInfoCardPageFragment
) : FlowCollector<DecorationItemPageResponse> {

    override suspend fun emit(value: DecorationItemPageResponse) {
        val response = value
        val page = response.page

        val collectionBeanMap = response.collections.associateBy { it.uuid }
        val decorationItemMap = response.items.associateBy { it.uuid }
        // This is read once per page and is null when there is no user or no info card widget, in
        // which case no entry is marked.
        val userUsedItemUuid = AuthStore.account.user?.infoCardWidget?.itemUuid

        val decorations = page.list.mapNotNull { uuid ->
            decorationItemMap[uuid]?.let { decorationItem ->
                val collectionBean = collectionBeanMap[decorationItem.collectionUuid]
                val composite = DecorationComposite(
                    decorationItem = decorationItem,
                    isDecoration = userUsedItemUuid == uuid,
                    collection = collectionBean
                )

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
