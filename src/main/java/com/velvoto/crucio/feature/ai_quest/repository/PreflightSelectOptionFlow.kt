package com.velvoto.crucio.feature.ai_quest.repository

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import unnamed.ZalreViaActionPriceBean

/**
 * 故事选项预览Flow实现类，处理故事选项预览数据的流转
 */
class PreflightSelectOptionFlow(
    private val upstream: Flow<ZalreViaActionPriceBean>,
    private val repository: ZalreViaDataRepository
) : Flow<Unit> {
    /**
     * 收集并处理上游发射的故事选项预览数据
     * [collector] 下游收集器，用于接收处理后的数据信号
     */
    override suspend fun collect(collector: FlowCollector<Unit>) {
        // 将上游数据传递给故事选项预览收集器进行处理
        upstream.collect(PreflightSelectOptionCollector(collector, repository))
    }
}
