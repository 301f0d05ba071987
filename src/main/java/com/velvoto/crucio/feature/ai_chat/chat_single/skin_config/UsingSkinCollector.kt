/*
 * Maps each detail state to whether the signed-in user is the author of the shown character, and
 * emits that flag downstream.
 */
package com.velvoto.crucio.feature.ai_chat.chat_single.skin_config

import com.velvoto.crucio.base.instances.AuthStore

import kotlinx.coroutines.flow.FlowCollector

import unnamed.AiChatSingleDetailState

class UsingSkinCollector(
    private val downstream: FlowCollector<Boolean>
) : FlowCollector<AiChatSingleDetailState?> {

    override suspend fun emit(value: AiChatSingleDetailState?) {
        val authorUuid = value?.characterModel?.character?.authorUuid
        // A null state, character or author uuid emits false.
        val isUsingSkin = authorUuid != null && AuthStore.getAccount().userId == authorUuid

        downstream.emit(isUsingSkin)
    }
}
