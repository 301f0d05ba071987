/*
 * Builds story card entries in page.list order. Each module item's target uuid is resolved into a
 * StoryComposite from maps of stories, xstories, collections and users, and the item's text
 * becomes the recommendation.
 */
package com.velvoto.crucio.feature.index2.source

import unnamed.FeedItem4 as ContentState
import unnamed.IndexModuleItemResponse
import unnamed.LoadedItem
import unnamed.StoryComposite

/**
 * 加载 Story 卡片模块数据
 */
internal suspend fun loadStoryCardItems(response: IndexModuleItemResponse): List<LoadedItem> {
    val itemMap = response.items.associateBy { it.uuid }
    // The maps are built once so each per-item lookup avoids scanning the lists.
    val collectionMap = response.collections.associateBy { it.uuid }
    val storyMap = response.stories.associateBy { it.uuid }
    val xstoryMap = response.xstories.associateBy { it.uuid }
    val userMap = response.users.associateBy { it.uuid }
    return response.page.list.mapNotNull { uuid ->
        val moduleItem = itemMap[uuid] ?: return@mapNotNull null
        // A null targetUuid is passed as an empty string. Items for which fromMaps returns null
        // are skipped.
        val storyComposite = StoryComposite.fromMaps(
            storyUuid = moduleItem.targetUuid ?: "",
            stories = storyMap,
            xstories = xstoryMap,
            collections = collectionMap,
            users = userMap
        ) ?: return@mapNotNull null

        LoadedItem(
            itemUuid = uuid,
            model = ContentState.StoryCardModel(
                composite = storyComposite,
                recommendText = moduleItem.text
            )
        )
    }
}
