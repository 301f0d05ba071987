/*
 * Lets a StoryComposite collector receive StoryBasisResponse values by converting each one before
 * it is passed on.
 */
package com.velvoto.crucio.feature.setting.playground

import kotlinx.coroutines.flow.FlowCollector
import unnamed.StoryAssembler
import unnamed.StoryBasisResponse
import unnamed.StoryComposite

// 将 StoryBasisResponse 转换为 StoryComposite 后发送给下游，转换结果为空时抛出异常。
class StoryMappingCollector(val downstream: FlowCollector<StoryComposite>) : FlowCollector<StoryBasisResponse> {
    override suspend fun emit(value: StoryBasisResponse) {
        // A null result throws IllegalStateException, which ends collection without emitting
        // anything.
        val story = checkNotNull(StoryAssembler.fromPayload(value))
        downstream.emit(story)
    }
}
