package com.velvoto.crucio.feature.story.story.data

import kotlinx.coroutines.flow.FlowCollector
import unnamed.CollectionBean

class CollectionSubscribeCollector(
    private val downstream: FlowCollector<CollectionBean>,
    private val repository: StoryDataRepository
) : FlowCollector<CollectionBean> {

    /**
     * Both story flags are written before forwarding, so downstream always observes repository
     * state already matching the emitted value.
     */
    override suspend fun emit(value: CollectionBean) {
        // Keep the subscription flag of the current and the next story in sync
        repository.currentStory.collection.isSubscribed = value.isSubscribed

        // The next story may be absent, in which case only the current story's flag is
        // updated.
        repository.nextStory?.collection?.isSubscribed = value.isSubscribed

        downstream.emit(value)
    }
}
