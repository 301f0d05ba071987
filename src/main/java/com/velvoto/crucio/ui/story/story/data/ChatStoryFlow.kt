/*
 * Maps each StoryResponse emitted upstream into paging data of story composite lists via the
 * repository; every collection re-collects upstream and converts again.
 */
package com.velvoto.crucio.ui.story.story.data

import unnamed.StoryComposite
import storyresponse.StoryResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import li.etc.paging.common.PagingData

class ChatStoryFlow(
    private val upstream: Flow<StoryResponse>,
    private val repository: StoryDataRepository
) : Flow<PagingData<List<StoryComposite>>> {
    override suspend fun collect(collector: FlowCollector<PagingData<List<StoryComposite>>>) {
        upstream.collect { response ->
            collector.emit(repository.toPagingData(response))
        }
    }
}
