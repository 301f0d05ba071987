package com.velvoto.crucio.feature.story.story.data

import kotlinx.coroutines.flow.FlowCollector
import unnamed.StoryBasisResponse
import unnamed.StoryComposite

/**
 * 将详情响应映射为聚合数据。
 *
 * @param downstream 下游收集器
 * @param mapper 数据加载实例
 */
class StoryDetailMapCollector(
    private val downstream: FlowCollector<StoryComposite?>,
    private val mapper: StoryDataRepository
) : FlowCollector<StoryBasisResponse> {
    override suspend fun emit(value: StoryBasisResponse) {
        // Each detail response maps to exactly one composite via processStoryBasis (null when the
        // response has no story); an exception there propagates to the collector of the source flow.
        downstream.emit(mapper.processStoryBasis(value))
    }
}
