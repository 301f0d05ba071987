/*
 * Maps each story response to paging data through the repository's convertStoryPaging and emits it
 * downstream, one paging item per response.
 */
package com.velvoto.crucio.ui.story.story.data

import eb.StoryComposite
import ib.StoryResponse
import kotlinx.coroutines.flow.FlowCollector
import li.etc.paging.common.PagingData

class GreenChatStoryCollector(
    private val collector: FlowCollector<PagingData<List<StoryComposite>>>,
    private val repository: StoryDataRepository
) : FlowCollector<StoryResponse> {
    override suspend fun emit(value: StoryResponse) {
        collector.emit(repository.convertStoryPaging(value))
    }
}
