/*
 * Turns each paged result pair into a list of characters and passes it on to the wrapped
 * collector, keeping the page's label and flag.
 */
package com.velvoto.crucio.feature.moment.publish.ai

import kotlinx.coroutines.flow.FlowCollector

import unnamed.AiCharacter
import unnamed.AiCharacterComposite
import unnamed.ValueHolder

/**
 * 取出列表数据
 */
class PageDataCollector(private val collector: FlowCollector<ValueHolder<List<AiCharacter>>>) : FlowCollector<Pair<ValueHolder<List<AiCharacterComposite>>, *>> {
    override suspend fun emit(value: Pair<ValueHolder<List<AiCharacterComposite>>, *>) {
        // Only the pair's first element is used; the second is ignored.
        val data = value.first
        val characterList = data.value.map { it.character }
        collector.emit(ValueHolder(characterList, data.label, data.flag))
    }
}
