package com.velvoto.crucio.feature.ai_chat.detail

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import unnamed.AiChatDetailState

/**
 * Transform: Pair of senderUserUuid + AI character uuid,
 * or null when there is no sender or the character is deleted.
 */
class AiChatDetailViewModelSpecialMap4(
    private val source: Flow<AiChatDetailState>
) : Flow<Pair<String?, String?>?> {
    /**
     * Cold flow: each collector runs its own collection of the source, and one value is emitted
     * per upstream state, with no deduplication.
     */
    override suspend fun collect(collector: FlowCollector<Pair<String?, String?>?>) {
        source.collect { state ->
            val chat = state.chat()
            // A deleted character yields null even when a sender exists.
            val value = if (chat.senderUserUuid != null && !chat.aiCharacter.isDeleted) {
                Pair(chat.senderUserUuid, chat.aiCharacter.uuid)
            } else {
                null
            }
            collector.emit(value)
        }
    }
}
