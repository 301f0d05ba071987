/*
 * Loads pages of video-highlight drafts, moving forward through a server cursor. Each load fetches
 * one response and indexes its collections, stories, videos and drafts by uuid. It then walks the
 * page's ordered draft uuids and joins each one into a DraftItem. An exception becomes a
 * LoadResult.Error, and a refresh always starts again from the first page.
 */
package com.velvoto.crucio.feature.video_highlight.paging

import androidx.paging.PagingSource
import androidx.paging.PagingState

import com.velvoto.crucio.api.VideoHighlightDraftApi as StoryHighlightDraftApi

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.single

import unnamed.VideoHighlightDraftModel as DraftItem
import unnamed.VideoHighlightDraftPageResponse

class VideoHighlightDraftPagingSource : PagingSource<String, DraftItem>() {
    /**
     * A null key asks for the first page. single() needs the flow to emit exactly one response and
     * throws otherwise; load turns that into an error result.
     */
    suspend fun apiRequest(key: String?): VideoHighlightDraftPageResponse {
        return StoryHighlightDraftApi.getDrafts(key).single()
    }

    override suspend fun load(params: LoadParams<String>): LoadResult<String, DraftItem> {
        return try {
            val key = params.key
            val data = withContext(Dispatchers.IO) {
                val response = apiRequest(key)
                val page = response.page
                // associateBy keeps the last entry when two share a uuid, so duplicates in the
                // response collapse to one.
                val collectionMap = response.collections.associateBy { it.uuid }
                val storyMap = response.stories.associateBy { it.uuid }
                val videoMap = response.videos.associateBy { it.uuid }
                val draftMap = response.drafts.associateBy { it.uuid }

                // Drafts whose story or collection is missing are skipped; the video is optional
                val items = page.list.mapNotNull { draftUuid ->
                    val draft = draftMap[draftUuid]
                    // The lookups chain through nullable lets. A missing draft leaves story,
                    // collection and video null too, so the check below drops that uuid.
                    val story = draft?.let { storyMap[it.storyUuid] }
                    val collection = story?.let { collectionMap[it.collectionUuid] }
                    val video = draft?.let { videoMap[it.videoUuid] }

                    if (draft != null && story != null && collection != null) {
                        DraftItem(
                            story = story,
                            characters = emptyList(),
                            collection = collection,
                            draft = draft,
                            video = video
                        )
                    } else {
                        null
                    }
                }
                // prevKey is null because paging only moves forward. When hasMore is false,
                // nextKey is null and no further page is requested, even if the response still
                // carries a cursor.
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
     * Returning null makes a refresh reload with a null key, which is the first page, rather than
     * near the current scroll position.
     */
    override fun getRefreshKey(state: PagingState<String, DraftItem>): String? {
        return null
    }
}
