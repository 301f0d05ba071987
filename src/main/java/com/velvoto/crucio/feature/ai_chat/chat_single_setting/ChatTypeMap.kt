package com.velvoto.crucio.feature.ai_chat.chat_single_setting

/** Chat types (AiChatInfo2Bean.chatType) as the settings sheet reads them. */
object ChatTypeMap {
    const val SINGLE = "single"

    /** Only a single (one character) chat keeps the long-term memory the memory row shows. */
    fun isMemory(chatType: String?): Boolean = chatType == SINGLE
}
