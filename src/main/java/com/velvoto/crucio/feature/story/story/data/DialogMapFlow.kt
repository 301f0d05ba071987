/*
 * Exposes a dialog response flow as a flow of processed values; each collect call collects the
 * source again through a fresh DialogMapCollector.
 */
package com.velvoto.crucio.feature.story.story.data

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import unnamed.StoryDialogResponse

/**
 * 对话扩展 Flow，用于返回处理后的对话结构。
 *
 * @param source 原始对话 Flow
 * @param mapper 数据加载实例
 */
class DialogMapFlow(
    private val source: Flow<StoryDialogResponse>,
    private val mapper: StoryDataRepository
) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        // Suspends until the source completes or fails.
        source.collect(DialogMapCollector(collector, mapper))
    }
}
