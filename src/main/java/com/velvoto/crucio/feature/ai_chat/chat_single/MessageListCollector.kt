/*
 * Turns each chat detail state into the chat items to render and forwards that list. States with a
 * story reuse their loaded chats, while states without one get a single greeting message built
 * from the character.
 */
package com.velvoto.crucio.feature.ai_chat.chat_single

import kotlinx.coroutines.flow.FlowCollector
import unnamed.AiChatDialogBean
import unnamed.AiChatItemModel
import unnamed.AiChatSingleDetailState
import unnamed.UgcCharacterBean

class MessageListCollector(private val downstream: FlowCollector<List<AiChatItemModel.Chat>>) : FlowCollector<AiChatSingleDetailState> {
    override suspend fun emit(state: AiChatSingleDetailState) {
        // With a story, the loaded chats are shown with the inner voice on (for the lines the server
        // marks eligible), with null treated as an empty list.
        val list: List<AiChatItemModel.Chat> = if (state.storyModel != null) {
            // filterIsInstance drops any items that are not Chat, and copy leaves the items held
            // in state.chats unchanged.
            state.chats?.filterIsInstance<AiChatItemModel.Chat>()?.map { it.copy(enableInnerVoice = true) } ?: emptyList()
        } else {
            val character = state.characterModel.character
            // The greeting is one text dialog with requestAiAssistant off; a null greeting becomes
            // empty text, and the speaker uses the character's own uuid, name and avatar.
            listOf(
                AiChatItemModel.Chat(
                    dialog = AiChatDialogBean(
                        characterUuid = character.uuid,
                        text = character.greeting ?: "",
                        type = "text",
                        requestAiAssistant = false,
                        isGreeting = true
                    ),
                    character = UgcCharacterBean(
                        avatarUuid = character.avatarImageUuid,
                        name = character.name,
                        role = 2,
                        uuid = character.uuid
                    )
                )
            )
        }
        downstream.emit(list)
    }
}
