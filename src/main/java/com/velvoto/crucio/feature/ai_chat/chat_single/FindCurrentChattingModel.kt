/*
 * Looks up a chat model by UUID across every model group in the settings.
 */
package com.velvoto.crucio.feature.ai_chat.chat_single

import unnamed.AiChatChattingModelBean
import unnamed.AiChatSettingResponse

internal fun findCurrentChattingModel(
    uuid: String,
    setting: AiChatSettingResponse?
): AiChatChattingModelBean? {
    // Null settings or groups give null; with duplicate UUIDs, the earliest group wins.
    setting?.availableChatModelGroups?.forEach { group ->
        val model = group.models.firstOrNull { it.uuid == uuid }
        if (model != null) {
            // This non-local return exits the whole function, not just the lambda.
            return model
        }
    }
    return null
}
