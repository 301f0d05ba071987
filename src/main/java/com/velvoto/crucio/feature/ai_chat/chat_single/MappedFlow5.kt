/*
 * A nullable string flow over a detail-state flow; each collection starts a new collection of the
 * source through a ContentTextCollector wrapping the downstream collector.
 */
package com.velvoto.crucio.feature.ai_chat.chat_single

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import unnamed.AiChatSingleDetailState

class MappedFlow5(private val flow: Flow<AiChatSingleDetailState>) : Flow<String?> {
    override suspend fun collect(collector: FlowCollector<String?>) {
        flow.collect(ContentTextCollector(collector))
    }
}
