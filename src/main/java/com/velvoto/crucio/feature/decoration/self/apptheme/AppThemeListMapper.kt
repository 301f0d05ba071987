/*
 * Converts one page of decoration items into Decoration.Normal entries and passes them on. Each
 * entry records whether it is the current app theme, and the list goes to the wrapped collector
 * with the page cursor and hasMore flag. Collections and items from each response are merged into
 * the fragment's pageCache and itemCache, so a key can resolve against data cached from earlier
 * responses.
 */
package com.velvoto.crucio.feature.decoration.self.apptheme

import com.velvoto.crucio.base.instances.DecorationThemeManager
import com.velvoto.crucio.feature.decoration.self.Decoration
import kotlinx.coroutines.flow.FlowCollector
import unnamed.DecorationComposite
import unnamed.DecorationItemPageResponse
import unnamed.ValueHolder

class AppThemeListMapper(
    val collector: FlowCollector<ValueHolder<List<Decoration>>>,
    val fragment: SelfDecorationAppThemePageFragment,
) : FlowCollector<DecorationItemPageResponse> {

    override suspend fun emit(value: DecorationItemPageResponse) {
        fragment.pageCache.putAll(value.collections.associateBy { it.uuid })
        fragment.itemCache.putAll(value.items.associateBy { it.uuid })

        val usingThemeKey = DecorationThemeManager.getCurrentTheme().uuid

        // Keys with no cached item are dropped, so the emitted list can be shorter than page.list.
        // An item whose collection is not cached still appears, with a null collection.
        val pageList = value.page.list.mapNotNull { key ->
            val item = fragment.itemCache[key] ?: return@mapNotNull null
            val collection = fragment.pageCache[item.collectionUuid]

            Decoration.Normal(
                data = DecorationComposite(
                    decorationItem = item,
                    isDecoration = usingThemeKey == key,
                    collection = collection
                )
            )
        }

        collector.emit(ValueHolder(pageList, value.page.cursor, value.page.hasMore))
    }
}
