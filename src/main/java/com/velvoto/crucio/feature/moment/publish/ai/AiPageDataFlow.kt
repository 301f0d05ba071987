/*
 * Flow that maps each chat-page response from source into a list holder, handing the per-item work
 * to AiPageDataMapCollector.
 */
package com.velvoto.crucio.feature.moment.publish.ai

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import unnamed.AiCharacterBean
import unnamed.AiChatPage2Response
import unnamed.ValueHolder

class AiPageDataFlow(val source: Flow<AiChatPage2Response>) : Flow<ValueHolder<List<AiCharacterBean>>> {
    override suspend fun collect(collector: FlowCollector<ValueHolder<List<AiCharacterBean>>>) {
        source.collect(AiPageDataMapCollector(collector))
    }
}
