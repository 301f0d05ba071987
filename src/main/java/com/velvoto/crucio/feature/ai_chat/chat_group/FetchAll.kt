/*
 * Emits one group detail state, loaded with the entry flag set.
 */
package com.velvoto.crucio.feature.ai_chat.chat_group

import unnamed.AiChatGroupDetailState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

fun AiChatGroupDetailRepository.fetchAll(): Flow<AiChatGroupDetailState> = flow {
    emit(getGroupDetailState(true))
}
