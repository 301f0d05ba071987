package com.velvoto.crucio.feature.index2.source

import unnamed.ContentState
import unnamed.IndexModuleItemResponse
import unnamed.LoadedItem
import unnamed.StoryComposite

/**
 * 加载 Story 卡片模块数据
 */
internal suspend fun loadStoryCardItems(response: IndexModuleItemResponse): List<LoadedItem> {
    val itemMap = response.items.associateBy { it.uuid }
    val collectionMap = response.collections.associateBy { it.uuid }
    val storyMap = response.stories.associateBy { it.uuid }
    val xstoryMap = response.xstories.associateBy { it.uuid }
    val userMap = response.users.associateBy { it.uuid }
    // Order follows page.list; unknown ids are skipped.
    return response.page.list.mapNotNull { uuid ->
        val moduleItem = itemMap[uuid] ?: return@mapNotNull null
        // A null targetUuid becomes an empty uuid, so the lookup fails and fromMaps returning null
        // drops the item.
        val storyComposite = StoryComposite.fromMaps(
            uuid = moduleItem.targetUuid ?: "",
            storyMap = storyMap,
            xstoryMap = xstoryMap,
            collectionMap = collectionMap,
            userMap = userMap
        ) ?: return@mapNotNull null

        LoadedItem(
            uuid = uuid,
            state = ContentState.StoryCardModel(
                story = storyComposite,
                text = moduleItem.text
            )
        )
    }
}
