/*
 * Wraps an upstream CollectionBean flow so that each bean first updates the subscription flags of
 * the repository's current and next stories, then reaches the caller unchanged.
 */
package com.velvoto.crucio.feature.story.story.data

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import unnamed.CollectionBean

class CollectionSubscribeFlow(
    private val upstream: Flow<CollectionBean>,
    private val repository: StoryDataRepository
) : Flow<CollectionBean> {

    override suspend fun collect(collector: FlowCollector<CollectionBean>) {
        // The flags are written before the downstream emit, so the caller sees repository state
        // that already matches the bean.
        upstream.collect(CollectionSubscribeCollector(collector, repository))
    }
}
