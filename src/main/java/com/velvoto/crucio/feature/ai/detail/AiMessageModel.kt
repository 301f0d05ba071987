package com.velvoto.crucio.feature.ai.detail

import unnamed.AiCharacter

/** The rows of the AI message list: the warning banner, the intro, the chat lines and the reply loading row. */
sealed class AiMessageModel {
    data class Chat(val composite: MessageComposite) : AiMessageModel() {
        /** Whether the row offers its actions (set by the adapter for the latest answers). */
        var actionEnabled: Boolean = false
    }

    data class Loading(val character: AiCharacter) : AiMessageModel()

    data class Intro(val intro: String) : AiMessageModel()

    data object Warning : AiMessageModel()
}
