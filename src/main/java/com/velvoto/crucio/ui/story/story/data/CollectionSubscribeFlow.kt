/*
 * Wraps a StoryCollection flow so each value goes through a CollectionSubscribeCollector, updating
 * the repository's subscription state before the caller's collector sees it.
 */
package com.velvoto.crucio.ui.story.story.data

import unnamed.StoryCollection
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import com.velvoto.crucio.feature.story.story.data.CollectionSubscribeCollector
import com.velvoto.crucio.feature.story.story.data.StoryDataRepository

class CollectionSubscribeFlow(
    private val flow: Flow<StoryCollection>,
    private val repository: StoryDataRepository
) : Flow<StoryCollection> {
    /**
     * Each collect call starts a fresh collection of the upstream flow with a new wrapping
     * collector.
     */
    override suspend fun collect(collector: FlowCollector<StoryCollection>) {
        flow.collect(CollectionSubscribeCollector(collector, repository))
    }
}
