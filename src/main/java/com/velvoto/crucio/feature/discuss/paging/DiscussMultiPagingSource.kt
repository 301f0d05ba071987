/*
 * Loads discussion feed rows for Paging, where a subclass supplies fetchPage for a cursor. Each
 * response's entity lists are indexed by uuid, and each listed uuid is assembled into a discussion
 * bundle, skipping uuids that fail to build. The first page, with a null or empty key, gets a hot
 * section and a latest heading, while later pages carry only latest items. Paging only moves
 * forward, by the latest page's cursor.
 */
package com.velvoto.crucio.feature.discuss.paging

import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.CollectionParser
import unnamed.DiscussPageResponse
import unnamed.HomeItem

abstract class DiscussMultiPagingSource : PagingSource<String, HomeItem>() {
    /**
     * Any exception from fetching or assembling becomes LoadResult.Error instead of propagating to
     * the caller.
     */
    private suspend fun loadPage(params: LoadParams<String>, source: DiscussMultiPagingSource): LoadResult<String, HomeItem> = try {
        withContext(Dispatchers.IO) {
            val response = source.fetchPage(params.key)

            val collections = response.collections.associateByTo(LinkedHashMap()) { it.uuid }
            val stories = response.stories.associateByTo(LinkedHashMap()) { it.uuid }
            val users = response.users.associateByTo(LinkedHashMap()) { it.uuid }
            val discussions = response.discusses.associateByTo(LinkedHashMap()) { it.uuid }
            val roles = response.roles.associateByTo(LinkedHashMap()) { it.uuid }

            fun List<String>.listDiscussItems() = mapNotNull { uuid ->
                CollectionParser.buildComicBundle(uuid, discussions, stories, collections, users, roles, response.userFansBadgeMap)
            }.map(HomeItem::Discuss)

            val pageItems = mutableListOf<HomeItem>()
            val hotDiscussItems = if (params.key.isNullOrEmpty()) {
                response.hotPage.list.listDiscussItems()
            } else {
                listOf()
            }
            // The hot title is added only when at least one hot item was built, so an empty hot
            // list leaves no heading.
            if (hotDiscussItems.isNotEmpty()) {
                pageItems += HomeItem.HotTitle(App.getContext().getString(R.string.discuss_section_hot))
                pageItems.addAll(hotDiscussItems)
            }

            val latestDiscussItems = response.latestPage.list.listDiscussItems()
            if (params.key.isNullOrEmpty() && latestDiscussItems.isNotEmpty()) {
                pageItems += HomeItem.LatestTitle(App.getContext().getString(R.string.discuss_section_latest))
            }

            pageItems.addAll(latestDiscussItems)

            LoadResult.Page(
                data = pageItems,
                prevKey = null,
                nextKey = if (response.latestPage.hasMore) response.latestPage.cursor else null
            )
        }
    } catch (e: Exception) {
        LoadResult.Error(e)
    }

    override suspend fun load(params: LoadParams<String>): LoadResult<String, HomeItem> {
        return loadPage(params, this)
    }

    /**
     * Returning null makes a refresh restart from the first page, which carries the hot section
     * again.
     */
    override fun getRefreshKey(state: PagingState<String, HomeItem>): String? {
        return null
    }

    abstract suspend fun fetchPage(cursor: String?): DiscussPageResponse
}
