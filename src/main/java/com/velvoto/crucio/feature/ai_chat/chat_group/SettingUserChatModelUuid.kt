/*
 * Chooses the chat model uuid: a non-empty explicit value wins, then the settings' uuid, then
 * "default".
 */
package com.velvoto.crucio.feature.ai_chat.chat_group

import unnamed.AiChatSettingResponse

class SettingUserChatModelUuid {
    /**
     * @param userChatModelUuid: 设置用户聊天模型 uuid
     * @param settings: 设置
     */
    suspend operator fun invoke(userChatModelUuid: String?, settings: AiChatSettingResponse?): String {
        // Only the explicit value is checked for emptiness, so an empty uuid from settings is
        // returned as is.
        return userChatModelUuid?.takeIf { value -> value.isNotEmpty() } ?: settings?.chatModelUuid ?: "default"
    }
}
