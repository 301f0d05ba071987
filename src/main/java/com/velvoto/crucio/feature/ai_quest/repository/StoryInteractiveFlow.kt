/*
 * Adapts a flow of interactive responses into an untyped flow of Unit signals, applying each
 * response to the story store as it is collected.
 */
package com.velvoto.crucio.feature.ai_quest.repository

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class StoryInteractiveFlow(
    private val source: Flow<unnamed.ZalreViaStoryInteractiveResponse>,
    private val repository: ZalreViaDataRepository
) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        source.collect(StoryInteractiveCollector(collector, repository))
    }
}
