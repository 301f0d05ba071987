/*
 * Collector that passes each collection the reader emits to the discussion view model, pointing
 * its list at that collection.
 */
package com.velvoto.crucio.feature.story3.detail.discussion

import kotlinx.coroutines.flow.FlowCollector
import unnamed.Story3CollectionModel as StoryCollectionModel

class DiscussionStateCollector(
    private val model: Story3DiscussionViewModel
) : FlowCollector<StoryCollectionModel> {
    override suspend fun emit(value: StoryCollectionModel) {
        val collectionUuid = value.collection.uuid
        // Only a new uuid resets the filter to "normal"; repeat emissions of the same collection
        // keep the chosen tab.
        if (model.discussUuid.value != collectionUuid) {
            model.discussUuid.value = collectionUuid
            model.displayState.value = "normal"
        }
    }
}
