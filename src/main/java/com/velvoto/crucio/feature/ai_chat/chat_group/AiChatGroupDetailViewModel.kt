package com.velvoto.crucio.feature.ai_chat.chat_group

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class AiChatGroupDetailViewModel {
    /**
     * Cold flow: each collect call re-collects the source and passes every AiBot through
     * GroupMemberCollector, so no mapping work happens until collected.
     */
    private class MappedFlow(
        private val source: Flow<AiBot>
    ) : Flow<AiChatGroupChatMemberBean> {
        override suspend fun collect(collector: FlowCollector<AiChatGroupChatMemberBean>) {
            source.collect(GroupMemberCollector(collector))
        }
    }
}
