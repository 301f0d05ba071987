/*
 * Converts one page of avatar decoration items into Decoration.Normal entries and passes them on
 * with the page cursor and hasMore flag. The entry whose uuid matches the current account's avatar
 * widget item is flagged. Collections and items are indexed only within this response, so keys
 * resolve only against the same page's data.
 */
package com.velvoto.crucio.feature.decoration.self.avatar

import com.velvoto.crucio.base.instances.AuthStore
import com.velvoto.crucio.feature.decoration.self.Decoration
import kotlinx.coroutines.flow.FlowCollector
import unnamed.DecorationComposite
import unnamed.DecorationItemPageResponse
import unnamed.ValueHolder

class AvatarListMapper(
    val collector: FlowCollector<ValueHolder<List<Decoration>>>,
    val fragment: SelfDecorationAvatarPageFragment,
) : FlowCollector<DecorationItemPageResponse> {

    override suspend fun emit(value: DecorationItemPageResponse) {
        val pageCache = value.collections.associateBy { it.uuid }
        val itemCache = value.items.associateBy { it.uuid }

        // A missing account or avatar widget gives null here, so no entry is flagged.
        val usingAvatarKey = AuthStore.getInstance().account?.avatarWidget?.itemUuid

        val pageList = value.page.list.mapNotNull { key ->
            val item = itemCache[key] ?: return@mapNotNull null
            val collection = pageCache[item.collectionUuid]

            Decoration.Normal(
                data = DecorationComposite(
                    decorationItem = item,
                    isDecoration = usingAvatarKey == key,
                    collection = collection
                )
            )
        }

        collector.emit(ValueHolder(pageList, value.page.cursor, value.page.hasMore))
    }
}
