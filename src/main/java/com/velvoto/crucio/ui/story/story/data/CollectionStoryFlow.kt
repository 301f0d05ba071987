/*
 * Turns each StoryResponse from upstream into PagingData of story composite lists through the
 * repository, emitting one result per response in upstream order, with nothing buffered between
 * collections.
 */
package com.velvoto.crucio.ui.story.story.data

import unnamed.StoryComposite
import storyresponse.StoryResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import li.etc.paging.common.PagingData

class CollectionStoryFlow(
    private val upstream: Flow<StoryResponse>,
    private val repository: StoryDataRepository
) : Flow<PagingData<List<StoryComposite>>> {
    override suspend fun collect(collector: FlowCollector<PagingData<List<StoryComposite>>>) {
        upstream.collect { response ->
            collector.emit(repository.toPagingData(response))
        }
    }
}
