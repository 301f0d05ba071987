/*
 * Exposes a Flow of raw Responses as MomentEditorAllStoriesResponse values; nothing runs until
 * collect, which then collects the source anew each time.
 */
package com.velvoto.crucio.network.api

import unnamed.MomentEditorAllStoriesResponse as StoryUuidsResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

class AllStoryUuidsFlow(
    private val source: Flow<Response>
) : Flow<StoryUuidsResult> {
    override suspend fun collect(collector: FlowCollector<StoryUuidsResult>) {
        source.collect(AllStoryUuidsFlowCollector(collector))
    }
}
