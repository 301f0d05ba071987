/*
 * Pairs one chat's info with its characters; equality and hashing use only these two constructor
 * values.
 */
package com.velvoto.crucio.data.ai_chat.internal

import unnamed.AiCharacterBean
import unnamed.AiChatInfo2Bean

class AiChatResponse(
    val chatInfo: AiChatInfo2Bean,
    val aiCharacters: List<AiCharacterBean> = emptyList()
) {
    /**
     * Filled once at construction and left out of equals and hashCode, so changing this mutable
     * list never changes equality.
     */
    val avatarImageUuids = ArrayList(
        aiCharacters.map { it.avatarImageUuid }
    )

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AiChatResponse) return false
        if (chatInfo != other.chatInfo) return false
        if (aiCharacters != other.aiCharacters) return false
        return true
    }

    override fun hashCode(): Int {
        var result = chatInfo.hashCode()
        result = 31 * result + aiCharacters.hashCode()
        return result
    }

    override fun toString(): String {
        return "AiChatModel2(chatInfo=$chatInfo, aiCharacters=$aiCharacters)"
    }
}
