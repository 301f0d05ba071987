/*
 * Builds banner entries for each uuid in page.list, resolving each one through a uuid map of the
 * response's items.
 */
package com.velvoto.crucio.feature.index2.source

import unnamed.FeedItem4 as ContentState
import unnamed.IndexModuleItemResponse
import unnamed.LoadedItem

/**
 * 加载 Banner 模块数据
 */
internal suspend fun loadBannerItems(response: IndexModuleItemResponse): List<LoadedItem> {
    val itemMap = response.items.associateBy { it.uuid }
    return response.page.list.mapNotNull { uuid ->
        val moduleItem = itemMap[uuid] ?: return@mapNotNull null
        // Banners need an image uuid, so items without one are skipped. Action, login flag, title
        // and desc pass through unchecked.
        val imageUuid = moduleItem.imageUuid ?: return@mapNotNull null
        LoadedItem(
            itemUuid = uuid,
            model = ContentState.Banner(
                imageUuid = imageUuid,
                action = moduleItem.action,
                loginRequired = moduleItem.loginRequired,
                title = moduleItem.title,
                desc = moduleItem.desc
            )
        )
    }
}
