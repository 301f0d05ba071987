/*
 * Returns the first chat model whose uuid equals str, scanning groups in order; a null setting, a
 * null group list or no match gives null.
 */
package com.velvoto.crucio.feature.ai_chat.chat_group

import unnamed.AiChatChattingModelBean
import unnamed.AiChatSettingResponse

internal fun findChattingModel(
    str: String,
    setting: AiChatSettingResponse?
): AiChatChattingModelBean? {
    val groups = setting?.availableChatModelGroups
    if (groups == null) return null
    for (group in groups) {
        val found = group.models.firstOrNull { it.uuid == str }
        if (found != null) {
            return found
        }
    }
    return null
}
