/*
 * Copies each incoming isSubscribed flag onto the current story's collection and, when one exists,
 * the previous story's, then emits the same collection downstream.
 */
package com.velvoto.crucio.ui.story.story.data

import kotlinx.coroutines.flow.FlowCollector
import unnamed.StoryCollection

class StorySubscribeFlowCollector(
    private val collector: FlowCollector<StoryCollection>,
    private val repository: StoryDataRepository
) : FlowCollector<StoryCollection> {

    override suspend fun emit(response: StoryCollection) {
        repository.getStoryComposite().collection.isSubscribed = response.isSubscribed
        repository.previousStory?.collection?.isSubscribed = response.isSubscribed

        collector.emit(response)
    }
}
