/*
 * Wraps a flow of paged composite results so that collectors receive character lists instead; each
 * collect call subscribes to the delegate once through a new PageDataCollector, so separate
 * collections share nothing.
 */
package com.velvoto.crucio.feature.moment.publish.ai

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

import unnamed.AiCharacter
import unnamed.AiCharacterComposite
import unnamed.ValueHolder

/**
 * 将分页数据映射为角色列表的Flow
 */
class PageDataFlow(private val delegate: Flow<Pair<ValueHolder<List<AiCharacterComposite>>, *>>) : Flow<ValueHolder<List<AiCharacter>>> {
    override suspend fun collect(collector: FlowCollector<ValueHolder<List<AiCharacter>>>) {
        delegate.collect(PageDataCollector(collector))
    }
}
