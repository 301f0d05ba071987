/*
 * Passes each StoryCollection downstream unchanged after copying its subscribed flag into the
 * composites the repository holds.
 */
package com.velvoto.crucio.ui.story.story.data

import unnamed.StoryCollection
import kotlinx.coroutines.flow.FlowCollector

class CollectionSubscribeCollector(
    private val collector: FlowCollector<StoryCollection>,
    private val repository: StoryDataRepository
) : FlowCollector<StoryCollection> {

    override suspend fun emit(value: StoryCollection) {
        // Keep the subscription state of both held composites in sync
        repository.requireComposite().collection.subscribed = value.subscribed
        // currentComposite or its collection may be null, and the safe calls then skip this update
        // while still emitting.
        repository.currentComposite()?.collection?.subscribed = value.subscribed
        collector.emit(value)
    }
}
