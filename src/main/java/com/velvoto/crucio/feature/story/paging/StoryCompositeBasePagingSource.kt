/*
 * Turns cursor-based story responses into forward-only Paging pages, with subclasses supplying
 * only fetchPage. load calls fetchPage on the IO dispatcher, indexes the response lists by uuid,
 * joins each user to its extra record, and resolves the page's uuid list into composites.
 */
package com.velvoto.crucio.feature.story.paging

import androidx.paging.PagingSource
import androidx.paging.PagingSource.LoadParams
import androidx.paging.PagingSource.LoadResult
import androidx.paging.PagingState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.StoryComposite
import unnamed.StoryPageResponse

abstract class StoryCompositeBasePagingSource : PagingSource<String, StoryComposite>() {

    final override suspend fun load(params: LoadParams<String>): LoadResult<String, StoryComposite> {
        return try {
            val cursor = params.key

            withContext(Dispatchers.IO) {
                val response = fetchPage(cursor)

                val storyMap = response.stories.associateBy { it.uuid }
                val xstoryMap = response.xstories.associateBy { it.uuid }
                val collectionMap = response.collections.associateBy { it.uuid }

                val xusers2 = response.xusers.associateBy { it.uuid }
                val users2 = response.users.map { it.withStats(xusers2[it.uuid]) }.associateBy { it.uuid }

                // Uuids that fromMaps cannot resolve are dropped, so a page may hold fewer items
                // than its uuid list.
                val storyCompositeList = response.page.list.mapNotNull {
                    StoryComposite.fromMaps(
                        storyUuid = it,
                        stories = storyMap,
                        xstories = xstoryMap,
                        collections = collectionMap,
                        users = users2
                    )
                }

                // A null nextKey ends paging, and prevKey is always null, so pages are only
                // appended.
                val nextKey = if (response.page.hasMore) response.page.cursor else null
                LoadResult.Page(data = storyCompositeList, prevKey = null, nextKey = nextKey)
            }

        } catch (e: Throwable) {
            // Any throwable from fetching or mapping is returned as an error result rather than
            // thrown.
            LoadResult.Error(e)
        }
    }

    /**
     * Returning null makes a refresh start again from the first page, since load then gets a null
     * cursor.
     */
    final override fun getRefreshKey(state: PagingState<String, StoryComposite>): String? {
        return null
    }

    abstract suspend fun fetchPage(cursor: String?): StoryPageResponse
}
