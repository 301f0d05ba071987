/*
 * Loads story recommendations in a single request and joins the response's separate story,
 * collection and user lists into NextStoryContext items. params.key is ignored and both prev and
 * next keys are null, so paging stops after one page. Any exception, including a failed request,
 * becomes LoadResult.Error.
 */
package com.velvoto.crucio.feature.story3.recomment_page.paging

import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.velvoto.crucio.api.StoryApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.single
import unnamed.NextStoryContext

class Story3RecommendPagingSource(
    private val storyUuid: String,
) : PagingSource<String, NextStoryContext>() {
    override fun getRefreshKey(state: PagingState<String, NextStoryContext>): String? {
        return null
    }

    override suspend fun load(params: LoadParams<String>): LoadResult<String, NextStoryContext> {
        return try {
            withContext(Dispatchers.IO) {
                // single() throws if the flow emits nothing or more than one response, and the
                // catch turns that into an error result.
                val apiResponse = StoryApi.recommendStories(storyUuid, 20).single()

                // associateBy keeps the last entry when uuids repeat.
                val stories = apiResponse.stories.associateBy {
                    it.uuid
                }

                val collections = apiResponse.collections.associateBy {
                    it.uuid
                }

                val users = apiResponse.users.associateBy {
                    it.uuid
                }

                // Item order follows pageBean.list. An entry is dropped when its story, the
                // story's collection or its author is absent from the lookups. The lambda's
                // storyUuid shadows the constructor property.
                val list = apiResponse.pageBean.list.mapNotNull { storyUuid ->
                    val story = stories[storyUuid] ?: return@mapNotNull null

                    val collection = collections[story.collectionUuid]
                        ?: return@mapNotNull null

                    val author = users[story.authorUuid] ?: return@mapNotNull null

                    // Writer uuids missing from users are skipped before take(5), so up to five
                    // resolved writers remain.
                    val writers = story.writerUuids.mapNotNull { uuid ->
                        users[uuid]
                    }

                    NextStoryContext(
                        story = story,
                        collection = collection,
                        xstory = null,
                        author = author,
                        writers = writers.take(5)
                    )
                }

                LoadResult.Page<String, NextStoryContext>(list, null, null)
            }
        } catch (e: Exception) {
            LoadResult.Error(e)
        }
    }
}
