/*
 * A flow of nullable user-and-string pairs over a detail-state flow; it stays cold and collects
 * the source through a ReplyPairCollector only when collected.
 */
package com.velvoto.crucio.feature.ai_chat.chat_single

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import unnamed.AiChatSingleDetailState
import unnamed.UserBean

class MappedFlow4(private val flow: Flow<AiChatSingleDetailState>) : Flow<Pair<UserBean?, String?>?> {
    override suspend fun collect(collector: FlowCollector<Pair<UserBean?, String?>?>) {
        flow.collect(ReplyPairCollector(collector))
    }
}
