/*
 * Loads pages of video highlights for one collection in a fixed sort order, moving forward through
 * a server cursor. Each load fetches one response and indexes its collections, stories, users,
 * videos and highlights by uuid. It then joins each uuid in the page's ordered list into a
 * HighlightComposite with its author. An exception becomes a LoadResult.Error, and a refresh
 * starts again from the first page.
 */
package com.velvoto.crucio.feature.video_highlight.paging

import androidx.paging.PagingSource
import androidx.paging.PagingState

import com.velvoto.crucio.api.VideoHighlightApi

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.single

import unnamed.VideoHighlightComposite as HighlightComposite
import unnamed.VideoHighlightPageResponse

/**
 * collectionUuid and sortType are sent with every page request and cannot change, so a different
 * collection or sort needs a new source.
 */
class VideoHighlightPagingSource(
    val collectionUuid: String,
    val sortType: String
) : PagingSource<String, HighlightComposite>() {
    suspend fun apiRequest(key: String?): VideoHighlightPageResponse {
        // The flow's single result is cast to the page response. Either single() or the cast can
        // throw, and load reports that as an error result.
        return VideoHighlightApi.getHighlights(collectionUuid, key, sortType).single() as VideoHighlightPageResponse
    }

    override suspend fun load(params: LoadParams<String>): LoadResult<String, HighlightComposite> {
        return try {
            val key = params.key
            val data = withContext(Dispatchers.IO) {
                val response = apiRequest(key)
                val page = response.page

                val collectionMap = response.collections.associateBy { it.uuid }
                val storyMap = response.stories.associateBy { it.uuid }
                val userMap = response.users.associateBy { it.uuid }
                val videoMap = response.videos.associateBy { it.uuid }
                // associateBy overwrites earlier entries, so duplicate uuids keep the last one.
                val highlightMap = response.highlights.associateBy { it.uuid }

                // Highlights missing any related entity are skipped
                val items = page.list.mapNotNull { highlightUuid ->
                    val highlight = highlightMap[highlightUuid]
                    // The collection is found only through the story's collectionUuid, and the
                    // author through the highlight's authorUuid.
                    val story = highlight?.let { storyMap[it.storyUuid] }
                    val collection = story?.let { collectionMap[it.collectionUuid] }
                    val user = highlight?.let { userMap[it.authorUuid] }
                    val video = highlight?.let { videoMap[it.videoUuid] }

                    // All five entities are required, including the video. A page can therefore
                    // hold fewer items than page.list has uuids.
                    if (highlight != null && story != null && collection != null && user != null && video != null) {
                        HighlightComposite(
                            highlight = highlight,
                            author = user,
                            story = story,
                            collection = collection,
                            video = video
                        )
                    } else {
                        null
                    }
                }

                // When hasMore is false, nextKey is null and loading stops. prevKey stays null
                // because pages are only appended.
                LoadResult.Page(
                    data = items,
                    prevKey = null,
                    nextKey = if (page.hasMore) page.cursor else null
                )
            }
            data
        } catch (e: Exception) {
            LoadResult.Error(e)
        }
    }

    /**
     * A null refresh key reloads from the first page instead of the current position.
     */
    override fun getRefreshKey(state: PagingState<String, HighlightComposite>): String? {
        return null
    }
}
