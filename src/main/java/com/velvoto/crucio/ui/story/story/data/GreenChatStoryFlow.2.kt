/*
 * Exposes a flow of story responses as a flow of paging data holding story composite lists.
 */
package com.velvoto.crucio.ui.story.story.data

import eb.StoryComposite
import ib.StoryResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import li.etc.paging.common.PagingData

class GreenChatStoryFlow(
    private val flow: Flow<StoryResponse>,
    private val repository: StoryDataRepository
) : Flow<PagingData<List<StoryComposite>>> {
    override suspend fun collect(collector: FlowCollector<PagingData<List<StoryComposite>>>) {
        // Each collect builds a fresh GreenChatStoryCollector around the given downstream
        // collector.
        flow.collect(GreenChatStoryCollector(collector, repository))
    }
}
