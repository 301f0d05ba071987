/*
 * Builds a new group detail state by asking the view model's repository, passing false.
 */
package com.velvoto.crucio.feature.ai_chat.chat_group

import unnamed.AiChatGroupDetailState

internal suspend fun AiChatGroupDetailViewModel.newDetailState(): AiChatGroupDetailState =
    stateHolder.getGroupDetailState(false)
