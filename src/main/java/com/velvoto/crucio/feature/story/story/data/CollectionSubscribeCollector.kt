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
        // Keep the subscription flag of the current and the previous story in sync
        repository.currentStory.collection.isSubscribed = value.isSubscribed

        // The previous story may be absent, in which case only the current story's flag is
        // updated.
        repository.prevStory?.collection?.isSubscribed = value.isSubscribed

        downstream.emit(value)
    }
}
