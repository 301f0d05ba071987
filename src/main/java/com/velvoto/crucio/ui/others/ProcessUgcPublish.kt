/*
 * Fetches publish info for a story uuid and picks the story and its parent collection out of the
 * returned lists. The pair goes to PublishResultCollector, and API errors go to handleError.
 */
package com.velvoto.crucio.ui.others

import com.velvoto.crucio.network.api.UgcApi
import com.velvoto.crucio.network.exception.handleApiError
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import com.velvoto.crucio.feature.others.CommonJumpActivity

suspend fun CommonJumpActivity.processUgcPublish(ugcStoryUuid: String) {
    UgcApi.getUgcPublishInfo(ugcStoryUuid).map {
        // associateBy keys stories by uuid, keeping the last story when uuids repeat. The lookup
        // is null when storyUuid matches no story.
        val ugcStory = it.ugcStories.associateBy { story -> story.uuid }[it.storyUuid]
        // The collection is looked up by the found story's collectionUuid.
        val ugcCollection = it.ugcCollections.associateBy { collection -> collection.uuid }[ugcStory?.collectionUuid]

        if (ugcStory == null || ugcCollection == null) {
            // Throwing here fails the flow before PublishResultCollector receives anything.
            throw NullPointerException("缺失 ugcStory，ugcCollection")
        }

        return@map ugcStory to ugcCollection
    }.flowOn(Dispatchers.IO)
        .handleApiError { message, code ->
            handleError(message, code)
        }.collect(
            PublishResultCollector(this)
        )
}
