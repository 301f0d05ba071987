package com.velvoto.crucio.feature.ai_quest.repository

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import unnamed.AIIFStoryAssetsResponse as AiifStoryAssetsResponse

/**
 * 故事资源Flow实现，处理故事相关资源数据（背景、音乐等）的流转
 */
class StoryAssetsFlow(
    private val upstream: Flow<AiifStoryAssetsResponse>,
    private val repository: ZalreViaDataRepository
) : Flow<Unit> {
    /**
     * 收集并处理上游发射的故事资源数据
     * [collector] 下游收集器，用于接收处理后的数据信号
     */
    override suspend fun collect(collector: FlowCollector<Unit>) {
        // 将上游数据传递给故事资源收集器进行处理
        upstream.collect(StoryAssetsCollector(collector, repository))
    }
}
