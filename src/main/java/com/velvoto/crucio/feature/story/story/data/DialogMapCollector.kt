/*
 * Runs each dialog response through StoryDataRepository.processStoryDialogs and forwards the
 * result to the wrapped collector, one downstream emission per upstream value.
 */
package com.velvoto.crucio.feature.story.story.data

import kotlinx.coroutines.flow.FlowCollector
import unnamed.StoryDialogResponse

/**
 * 将对话响应交给数据仓库处理后发往下游。
 *
 * @param downstream 下游收集器
 * @param mapper 数据加载实例
 */
class DialogMapCollector(
    private val downstream: FlowCollector<Any?>,
    private val mapper: StoryDataRepository
) : FlowCollector<StoryDialogResponse> {
    override suspend fun emit(value: StoryDialogResponse) {
        // Any exception from processStoryDialogs stops the source collection.
        downstream.emit(mapper.processStoryDialogs(value))
    }
}
