/*
 * Wraps each listed module item as a daily text entry, all sharing the caller's dateColor.
 */
package com.velvoto.crucio.feature.index2.source

import unnamed.FeedItem4 as ContentState
import unnamed.IndexModuleItemResponse
import unnamed.LoadedItem

/**
 * 加载每日文本模块数据
 */
internal suspend fun loadDailySadItems(response: IndexModuleItemResponse, dateColor: String): List<LoadedItem> {
    val itemMap = response.items.associateBy { it.uuid }
    // Only uuids missing from the item map are skipped. Text and entrance pass through as given,
    // with no filtering.
    return response.page.list.mapNotNull { uuid ->
        val moduleItem = itemMap[uuid] ?: return@mapNotNull null
        LoadedItem(
            itemUuid = uuid,
            model = ContentState.DailySad(
                text = moduleItem.text,
                dateColor = dateColor,
                entrance = moduleItem.entrance
            )
        )
    }
}
