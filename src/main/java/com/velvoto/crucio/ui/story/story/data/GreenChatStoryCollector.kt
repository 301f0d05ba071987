/*
 * Turns each incoming value into a StoryComposite through the repository and forwards it
 * downstream, in arrival order.
 */
package com.velvoto.crucio.ui.story.story.data

import response.StoryResponse
import unnamed.StoryComposite
import kotlinx.coroutines.flow.FlowCollector

class GreenChatStoryCollector<T>(
    private val collector: FlowCollector<StoryComposite>,
    private val repository: StoryDataRepository
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // Every value must be a StoryResponse, or this cast throws ClassCastException.
        val storyComposite = repository.toStoryComposite(value as StoryResponse)
        collector.emit(storyComposite)
    }
}
