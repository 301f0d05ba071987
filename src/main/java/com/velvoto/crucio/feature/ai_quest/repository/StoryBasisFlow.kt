package com.velvoto.crucio.feature.ai_quest.repository

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import unnamed.StoryBasisResponse

/**
 * 故事基础信息Flow实现，处理故事核心数据的流转与转换
 */
class StoryBasisFlow(
    private val upstream: Flow<StoryBasisResponse>,
    private val repository: ZalreViaDataRepository
) : Flow<Unit> {
    /**
     * 收集并处理上游发射的故事基础信息数据
     * [collector] 下游收集器，用于接收处理后的数据信号
     */
    override suspend fun collect(collector: FlowCollector<Unit>) {
        // 将上游数据传递给故事基础信息收集器进行处理
        upstream.collect(StoryBasisCollector(collector, repository))
    }
}
