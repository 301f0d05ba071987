/*
 * Turns a collection uuid into an opened story. On the IO dispatcher, it looks up the collection's
 * story uuid, fetches that story, maps it to a StoryComposite and emits it.
 * CollectionJumpCollector then jumps to the story and finishes the activity. API failures go
 * through catchApiError to CommonJumpActivity.showApiError instead.
 */
package com.velvoto.crucio.ui.others

import android.os.Bundle
import com.velvoto.crucio.network.api.CollectionApi
import com.velvoto.crucio.network.api.StoryApi
import com.velvoto.crucio.network.exception.catchApiError
import com.velvoto.crucio.ui.story.story.data.StoryBasisConverter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.single
import com.velvoto.crucio.feature.others.CommonJumpActivity

/**
 *  collection - StoryComposite
 * */
internal class ProcessCollectionBlock(
    private val collectionUuid: String,
    private val activity: CommonJumpActivity,
    private val extras: Bundle
) {
    suspend operator fun invoke() {
        // flowOn moves only this upstream block to IO; the collector still runs in the caller's
        // context.
        flow {
            // single() throws if the collection flow emits nothing or more than one value.
            val storyUuid = CollectionApi.getCollection(collectionUuid).single()
            val response = StoryApi.getStory(storyUuid).single()
            // requireNotNull throws IllegalArgumentException when the mapper yields null.
            val storyComposite = requireNotNull(StoryBasisConverter.storyItemMapper.map(response))
            emit(storyComposite)
        }.flowOn(Dispatchers.IO).catchApiError { e, code ->
            CommonJumpActivity.showApiError(activity, e, code)
        }.collect(CollectionJumpCollector(activity, extras))
    }
}
