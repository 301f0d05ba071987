/*
 * Adapts a flow of HTTP responses into StoryUuidsResult values, sending each collected response
 * through AllStoryUuidsFlowCollector for decoding.
 */
package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response
import unnamed.MomentEditorAllStoriesResponse as StoryUuidsResult

internal class AllStoryUuidsFlow(private val upstream: Flow<Response>) : Flow<StoryUuidsResult> {
    override suspend fun collect(collector: FlowCollector<StoryUuidsResult>) =
        upstream.collect(AllStoryUuidsFlowCollector(collector))
}
