/*
 * Chooses the burn policy: a non-empty explicit value wins, then the settings' policy, then "off".
 */
package com.velvoto.crucio.feature.ai_chat.chat_group

import unnamed.AiChatSettingResponse

class SettingBurnPolicyType {
    /**
     * @param burnPolicyType: 设置焚毁策略
     * @param settings: 设置
     */
    suspend operator fun invoke(burnPolicyType: String?, settings: AiChatSettingResponse?): String {
        // For example, null or "" with null settings gives "off"; an empty policy from settings is
        // returned unchanged.
        return burnPolicyType?.takeIf { value -> value.isNotEmpty() } ?: settings?.burnPolicy ?: "off"
    }
}
