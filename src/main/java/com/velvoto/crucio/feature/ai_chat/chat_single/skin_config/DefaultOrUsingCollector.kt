/*
 * Maps each detail state to whether the current user may create skins for the shown character, and
 * emits that flag downstream.
 */
package com.velvoto.crucio.feature.ai_chat.chat_single.skin_config

import com.velvoto.crucio.base.instances.AuthStore

import kotlinx.coroutines.flow.FlowCollector

import unnamed.AiChatSingleDetailState

class DefaultOrUsingCollector(
    private val downstream: FlowCollector<Boolean>
) : FlowCollector<AiChatSingleDetailState?> {
    override suspend fun emit(value: AiChatSingleDetailState?) {
        val character = value?.characterModel?.character
        // True only when a character is loaded and it allows others to create skins or the
        // signed-in user is its author; a null state emits false.
        val isDefaultOrUsing = character != null && (character.allowOthersToCreateSkins || AuthStore.getAccount().userId == character.authorUuid)

        downstream.emit(isDefaultOrUsing)
    }
}
