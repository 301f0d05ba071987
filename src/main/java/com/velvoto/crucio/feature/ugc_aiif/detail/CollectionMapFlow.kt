/*
 * A cold flow that turns collection responses into paged story lists, wrapping each collector in a
 * new CollectionMapCollector.
 */
package com.velvoto.crucio.feature.ugc_aiif.detail

import unnamed.AugcCollectionStoriesResponse
import unnamed.AugcStoryModel
import unnamed.ValueHolder

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class CollectionMapFlow(val upstream: Flow<AugcCollectionStoriesResponse>, val repository: DetailModelLoader) : Flow<ValueHolder<List<AugcStoryModel>>> {
    override suspend fun collect(collector: FlowCollector<ValueHolder<List<AugcStoryModel>>>) {
        // Upstream runs only when this flow is collected, in the caller's coroutine.
        upstream.collect(CollectionMapCollector(collector, repository))
    }
}
