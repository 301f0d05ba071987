/*
 * Turns each collection stories response into a paged story list. It first passes the whole
 * response to the loader's buildModel, then matches page uuids against stories and interactive
 * infos, and emits the result downstream.
 */
package com.velvoto.crucio.feature.ugc_aiif.detail

import unnamed.AugcCollectionStoriesResponse
import unnamed.AugcStoryModel
import unnamed.ValueHolder

import kotlinx.coroutines.flow.FlowCollector

class CollectionMapCollector(val downstream: FlowCollector<ValueHolder<List<AugcStoryModel>>>, val repository: DetailModelLoader) : FlowCollector<AugcCollectionStoriesResponse> {
    override suspend fun emit(value: AugcCollectionStoriesResponse) {
        val response = value
        repository.buildModel(response)
        // If a uuid appears twice, associateBy keeps the last entry; the page order drives the
        // output order.
        val storyInfos = response.ugcStories.associateBy { it.uuid }
        val storyExtends = response.ugcAiInteractiveStoryInfos.associateBy { it.storyUuid }
        // Keep only page entries that have both a story and its interactive info
        val listItems = response.page.list
            .mapNotNull { uuid ->
                val story = storyInfos[uuid]
                val info = storyExtends[uuid]
                if (story != null && info != null) {
                    AugcStoryModel(story, info)
                } else {
                    null
                }
            }

        // Cursor and hasMore pass through unchanged, even when entries were dropped.
        val result = ValueHolder(listItems, response.page.cursor, response.page.hasMore)
        downstream.emit(result)
    }
}
