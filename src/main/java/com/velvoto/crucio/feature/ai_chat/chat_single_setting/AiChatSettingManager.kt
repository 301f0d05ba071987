package com.velvoto.crucio.feature.ai_chat.chat_single_setting

import unnamed.MmkvStore

/**
 * Local AI chat settings: boolean switches kept in MMKV, and the settings page a caller asked the
 * sheet to open (cleared once the sheet has acted on a choice).
 */
object AiChatSettingManager {
    var settingPage: String? = null

    fun getSetting(key: String, defaultValue: Boolean): Boolean =
        MmkvStore.getStore().getBoolean(key, defaultValue)
}
