/*
 * Converts each DecorationItemPageResponse into a ValueHolder carrying a list of
 * DecorationComposite, the page cursor and hasMore. Items come from the fragment's itemMap, and
 * only items whose unlockType is in PURCHASE_IDS are kept.
 */
package com.velvoto.crucio.feature.decoration.store.apptheme.page

import com.velvoto.crucio.base.instances.DecorationThemeManager
import kotlinx.coroutines.flow.FlowCollector
import unnamed.DecorationComposite
import unnamed.DecorationItemPageResponse
import unnamed.ValueHolder

class ThemeItemsCollector(
    val collector: FlowCollector<Any?>,
    val fragment: DecorationStoreAppThemePageFragment
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        val response = value as DecorationItemPageResponse
        // itemMap persists across pages, so a later page can resolve UUIDs cached earlier. A
        // repeated UUID replaces the cached item.
        fragment.itemMap.putAll(response.items.associateBy { it.uuid })
        val collectionMap = response.collections.associateBy { it.uuid }

        val themeUuid = DecorationThemeManager.getCurrentTheme().uuid
        val pageBean = response.page
        val list = pageBean.list.mapNotNull {
            val itemBean = fragment.itemMap[it] ?: return@mapNotNull null
            if (!DecorationComposite.PURCHASE_IDS.contains(itemBean.unlockType)) {
                return@mapNotNull null
            }
            val collectionBean = collectionMap[itemBean.collectionUuid]
            // The flag is true only for the item whose uuid equals the current theme's.
            DecorationComposite(itemBean, themeUuid == itemBean.uuid, collectionBean).apply {
                updateAvailability(response.availableItemUuids)
            }
        }

        val itemsWrapper = ValueHolder(list, pageBean.cursor, pageBean.hasMore)
        collector.emit(itemsWrapper)
    }
}
