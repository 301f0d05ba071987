/*
 * Parses every incoming Response as MomentEditorAllStoriesResponse, under the local alias
 * StoryUuidsResult, and emits the result before the next Response is taken.
 */
package com.velvoto.crucio.network.api

import unnamed.MomentEditorAllStoriesResponse as StoryUuidsResult
import kotlinx.coroutines.flow.FlowCollector
import lc.ResponseParser
import okhttp3.Response

class AllStoryUuidsFlowCollector(
    private val collector: FlowCollector<StoryUuidsResult>
) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        collector.emit(ResponseParser.parse(value, StoryUuidsResult::class.java))
    }
}
