/*
 * Loads a user's profile collections page by page for Paging. It fetches on the IO dispatcher and
 * builds StoryComposite items from lookup maps over each response. A first page (null key) puts
 * the sticky collections ahead of the regular list and records their collection uuids in
 * loadedUuids. Each page then drops regular items with those uuids, so no collection appears
 * twice. That set persists across the loads of one instance and is reset only when a first page
 * loads.
 */
package com.velvoto.crucio.feature.storylist.product.paging

import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.velvoto.crucio.api.ProfileApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.single
import kotlinx.coroutines.withContext
import com.velvoto.crucio.api.toApiResponse
import com.velvoto.crucio.base.network.exception.ApiResponseException
import unnamed.StoryStickyPageResponse as ProfileCollectionResponse
import unnamed.StoryComposite

class ProfileCollectionPagingSource(private val userUuid: String) : PagingSource<String, StoryComposite>() {
    private val loadedUuids = mutableSetOf<String>()

    override fun getRefreshKey(state: PagingState<String, StoryComposite>): String? {
        // Null means a refresh always restarts from the first page, which also rebuilds
        // loadedUuids.
        return null
    }

    override suspend fun load(params: LoadParams<String>): LoadResult<String, StoryComposite> {
        return try {
            val cursor = params.key

            withContext(Dispatchers.IO) {
                // The API hands back the raw response; it is decoded here the way ProfileApi's
                // typed calls do, and a missing data body fails the page.
                val response = ProfileApi.profileStories(userUuid, cursor)
                    .map { it.toApiResponse<ProfileCollectionResponse>() }.single()
                    .let { it.data ?: throw ApiResponseException.createDataNullException(it.code, it.message) }

                val map = ItemMaps(response)

                val stickyResult = if (cursor == null) {
                    response.topPage.list.mapNotNull {
                        StoryComposite.fromMaps(it, map.storiesByUuid, map.xStoriesByUuid, map.collectionsByUuid, map.usersByUuid)?.copy()
                    }.also {
                        // Cleared before adding, so uuids from an earlier first-page load cannot
                        // hide collections that are no longer sticky.
                        loadedUuids.clear()
                        loadedUuids.addAll(it.map { it.collection.uuid })
                    }
                } else {
                    emptyList()
                }

                // Sticky collections already shown on the first page are left out of the regular list
                val otherResults = response.page.list.mapNotNull {
                    StoryComposite.fromMaps(it, map.storiesByUuid, map.xStoriesByUuid, map.collectionsByUuid, map.usersByUuid)
                }.filterNot { loadedUuids.contains(it.collection.uuid) }

                // There is no previous key because this source only pages forward, and nextKey is
                // null once hasMore is false, which ends the list.
                LoadResult.Page(
                    data = if (cursor == null) stickyResult + otherResults else otherResults,
                    prevKey = null,
                    nextKey = response.page.cursor.takeIf { response.page.hasMore }
                )
            }
        } catch (e: Exception) {
            // Any failure, including a null data body, comes back as an error result and is not
            // rethrown.
            LoadResult.Error(e)
        }
    }

    class ItemMaps(composite: ProfileCollectionResponse) {
        val storiesByUuid = composite.stories.associateBy { it.uuid }
        val xStoriesByUuid = composite.xstories.associateBy { it.uuid }
        val collectionsByUuid = composite.collections.associateBy { it.uuid }
        /**
         * Each user is paired with the xusers entry of the same uuid through withStats, and where
         * a list repeats a uuid, associateBy keeps the last entry.
         */
        val usersByUuid = composite.xusers.associateBy { it.uuid }.let { owner ->
            composite.users.asSequence().map { it.withStats(owner[it.uuid]) }.associateBy { it.uuid }
        }
    }
}
