/*
 * Holds one chat list entry for an AI character: its last message, last chat time and pinned flag.
 * equals and hashCode compare all four fields, so two entries with the same values count as equal.
 */
package app.chat

import app.model.CharacterInfo

class AiChatModel(
    /** ai角色 */
    val aiCharacter: CharacterInfo,
    /** 最后一条聊天记录 */
    val lastMessage: String?,
    /** 最后聊天时间 */
    val updateTime: Long?,
    /** 是否置顶 */
    val isPinned: Boolean = false,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AiChatModel) return false

        if (aiCharacter != other.aiCharacter) return false
        if (lastMessage != other.lastMessage) return false
        if (updateTime != other.updateTime) return false
        return isPinned == other.isPinned
    }

    /**
     * Folds the four field hashes with the multiplier 31 and uses 0 for a null message or time, so
     * entries that equals treats as equal hash alike.
     */
    override fun hashCode(): Int {
        var result = aiCharacter.hashCode()
        result = 31 * result + (lastMessage?.hashCode() ?: 0)
        result = 31 * result + (updateTime?.hashCode() ?: 0)
        result = 31 * result + isPinned.hashCode()
        return result
    }

    override fun toString(): String {
        return "AiChatModel(aiCharacter=$aiCharacter, lastMessage=$lastMessage, updateTime=$updateTime, isPinned=$isPinned)"
    }
}
