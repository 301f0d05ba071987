/*
 * Exposes a response flow as MomentEditorAllStoriesResponse values by collecting the source
 * through AllStoryUuidsCollector.
 */
package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response
import unnamed.MomentEditorAllStoriesResponse

/**
 * 合集全部故事 UUID 接口响应的 Flow 包装，上游响应交由 AllStoryUuidsCollector 处理。
 */
class StoryUuidsFlow(
    private val source: Flow<Response>
) : Flow<MomentEditorAllStoriesResponse> {
    override suspend fun collect(collector: FlowCollector<MomentEditorAllStoriesResponse>) {
        // Each collect call starts a new source collection with a fresh collector.
        source.collect(AllStoryUuidsCollector(collector))
    }
}
