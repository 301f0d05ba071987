/*
 * Presents a StoryResponse flow as a StoryComposite flow: each collect subscribes to the upstream
 * once and routes every response through GreenChatStoryCollector for conversion.
 */
package com.velvoto.crucio.ui.story.story.data

import response.StoryResponse
import unnamed.StoryComposite
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class GreenChatStoryFlow(
    private val upstream: Flow<StoryResponse>,
    private val repository: StoryDataRepository
) : Flow<StoryComposite> {
    override suspend fun collect(collector: FlowCollector<StoryComposite>) {
        // Nothing runs until collect is called, and each call collects the upstream again.
        upstream.collect(
            GreenChatStoryCollector(
                collector = collector,
                repository = repository
            )
        )
    }
}
