/*
 * Joins each upstream chat page with its characters and forwards one list of chats per page, in
 * the order of the page's uuid list.
 */
package com.velvoto.crucio.feature.profile.me

import com.velvoto.crucio.data.ai_chat.internal.AiChatResponse
import kotlinx.coroutines.flow.FlowCollector
import unnamed.AiChatPage2Response

class AiChatsCollector(
    private val downstream: FlowCollector<List<AiChatResponse>>,
) : FlowCollector<AiChatPage2Response> {
    override suspend fun emit(value: AiChatPage2Response) {
        val charactersByUuid = value.aiCharacters.associateBy { it.uuid }
        val chatsByUuid = value.chatInfos.associateBy { it.uuid }
        // A chat is dropped when its uuid has no chat info, its type is not single, or its
        // character uuid is null or unresolved.
        val realData = value.page.uuids
            .mapNotNull { uuid ->
                val chat = chatsByUuid[uuid] ?: return@mapNotNull null
                // Only single-character chats carry a resolvable character
                val aiCharacters = if (chat.chatType == "single") {
                    chat.characterUuid?.let { characterUuid ->
                        charactersByUuid[characterUuid]?.let { listOf(it) }
                    }
                } else {
                    null
                }
                if (aiCharacters.isNullOrEmpty()) {
                    null
                } else {
                    AiChatResponse(chatInfo = chat, aiCharacters = aiCharacters)
                }
            }
        // An empty list is still emitted when every chat on the page is dropped.
        downstream.emit(realData)
    }
}
