/*
 * Turns each collection page response from UgcApi into a LeaderBoardRecordItem, either with aiif
 * entries placed after their items or without them. Both builders index stories and users by uuid,
 * resolve each page entry through PageItemResolver, drop entries that fail to resolve, and keep
 * cursor and hasMore unchanged.
 */
package com.velvoto.crucio.feature.ugc.collectionlist

import com.velvoto.crucio.api.UgcApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import unnamed.CollectionPageResponse
import unnamed.LeaderBoardRecordItem
import unnamed.PageItemResolver
import unnamed.PageListItem

class UgcCollectionPageRepository {

    suspend fun getPageModel(collectionUuid: String): Flow<LeaderBoardRecordItem> {
        return UgcApi.getCollectionPage(collectionUuid).map(::buildPageModel)
    }

    suspend fun getPageWithoutAiif(collectionUuid: String): Flow<LeaderBoardRecordItem> {
        return UgcApi.getCollectionPage(collectionUuid).map(::buildPageWithoutAiif)
    }

    private fun buildPageModel(data: CollectionPageResponse): LeaderBoardRecordItem {
        val storyMap = data.stories.associateBy { it.uuid }
        val contributorMap = data.users.associateBy { it.uuid }
        // Keyed by collectionUuid because the page list entries themselves are the lookup keys
        // below; with duplicate keys, associateBy keeps the last aiif.
        val aiifMap = data.aiifs.associateBy { it.collectionUuid }

        // Each resolved item is followed by its aiif entry, if there is one.
        val pageItems = mutableListOf<PageListItem>()
        data.page.list.forEach {
            // An unresolved entry returns before the aiif lookup, so its aiif is dropped too:
            // entries a, b, c with b unresolved and an aiif for a give a, aiif(a), c.
            val item = PageItemResolver.create(it, storyMap, contributorMap) ?: return@forEach
            pageItems.add(PageListItem.PageItem(item))
            val aiif = aiifMap[it] ?: return@forEach
            pageItems.add(PageListItem.AiifPageItem(item, aiif))
        }

        return LeaderBoardRecordItem(pageItems, data.page.cursor, data.page.hasMore)
    }

    private fun buildPageWithoutAiif(data: CollectionPageResponse): LeaderBoardRecordItem {
        val storyMap = data.stories.associateBy { it.uuid }
        val contributorMap = data.users.associateBy { it.uuid }

        val pageItems = data.page.list.mapNotNull {
            val item = PageItemResolver.create(it, storyMap, contributorMap)
            if (item != null) {
                PageListItem.PageItem(item)
            } else {
                null
            }
        }

        return LeaderBoardRecordItem(pageItems, data.page.cursor, data.page.hasMore)
    }
}
