/*
 * Loads a user's collections and their fan values one page at a time for the Paging library, keyed
 * by a server cursor string. Each load calls the API on the IO dispatcher and takes its single
 * response. It then joins the page's uuid list with the stories, collections and users sent
 * alongside it, and adds the badge and fans value for each collection uuid. Paging only moves
 * forward.
 */
package com.velvoto.crucio.feature.pick.user.model

import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.velvoto.crucio.api.PickApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.single
import kotlinx.coroutines.withContext
import unnamed.PickUserCollectionModel
import unnamed.PickUserCollectionFansValuePageResponse
import unnamed.StoryComposite

class PickCollectionPagingSource(
    private val userUuid: String
) : PagingSource<String, PickUserCollectionModel>() {
    /**
     * Returning null makes a refresh start again from the first page (a null key) instead of near
     * the current position.
     */
    override fun getRefreshKey(state: PagingState<String, PickUserCollectionModel>) = null

    override suspend fun load(params: LoadParams<String>): LoadResult<String, PickUserCollectionModel> {
        return try {
            withContext(Dispatchers.IO) {
                val cursor = params.key
                val pageFlow = PickApi.userCollectionFansValues(null, userUuid, cursor)
                // single() throws if the flow emits no value or more than one, and the cast throws
                // on another response type; both end up in the catch below.
                val response = pageFlow.single() as PickUserCollectionFansValuePageResponse
                val page = response.page

                val storyMap = response.stories.associateBy { it.uuid }
                val collectionMap = response.collections.associateBy { it.uuid }
                val userMap = response.users.associateBy { it.uuid }
                // A uuid whose composite cannot be built is dropped, so a page can hold fewer
                // models than page.list has uuids.
                val models = page.list.mapNotNull { uuid ->
                    val composite = StoryComposite.fromMaps(uuid, storyMap, null, collectionMap, userMap) ?: return@mapNotNull null
                    PickUserCollectionModel(
                        storyComposite = composite,
                        badgeImageUuid = response.collectionFansBadgesMap[composite.collection.uuid],
                        fansValue = response.collectionFansValueMap[composite.collection.uuid]
                    )
                }

                // The server cursor becomes the next key only while hasMore is true; a null next
                // key ends paging, and prevKey is always null.
                LoadResult.Page(
                    data = models,
                    prevKey = null,
                    nextKey = if (page.hasMore) page.cursor else null
                )
            }
        } catch (e: Throwable) {
            // Any failure in the fetch, join or mapping becomes an error result rather than a
            // crash.
            LoadResult.Error(e)
        }
    }
}
