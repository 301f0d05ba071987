/*
 * Copies the info of each emitted StoryCollection onto the repository's current composite story,
 * then emits Unit so downstream is notified after the write.
 */
package com.velvoto.crucio.ui.ai_if.reader.repository

import unnamed.StoryCollection
import kotlinx.coroutines.flow.FlowCollector

class CollectionSubscribeCollector(private val collector: FlowCollector<Unit>, private val repository: AIIFDataRepository) : FlowCollector<StoryCollection> {
    override suspend fun emit(value: StoryCollection) {
        repository.composite.story.info = value.info

        collector.emit(Unit)
    }
}
