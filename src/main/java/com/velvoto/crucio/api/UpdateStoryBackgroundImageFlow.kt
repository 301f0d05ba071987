/*
 * Adapts a Flow of raw OkHttp responses into a Flow of Unit, routing each response through
 * UpdateStoryBackgroundImageCollector when collected.
 */
package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

/**
 * 更新故事背景图片 Response Flow
 */
class UpdateStoryBackgroundImageFlow(
    private val source: Flow<Response>
): Flow<Unit> {

    override suspend fun collect(collector: FlowCollector<Unit>) {
        source.collect(UpdateStoryBackgroundImageCollector(collector))
    }

}
