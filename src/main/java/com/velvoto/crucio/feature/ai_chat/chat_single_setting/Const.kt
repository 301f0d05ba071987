package com.velvoto.crucio.feature.ai_chat.chat_single_setting

/**
 * Setting keys the single-chat settings sheet saves or reads. USER_NAME, USER_DESC and
 * PUSH_MESSAGE_ENABLE are the server's setting keys (AiChatSettingResponse reads them back);
 * LOOPER_WIND is a local (MMKV) key read through AiChatSettingManager.
 */
object Const {
    const val USER_NAME = "user_nickname"
    const val USER_DESC = "user_desc"
    const val PUSH_MESSAGE_ENABLE = "proactive_message_enabled"
    const val LOOP_ENABLE = "loop_enabled"
    const val CHAT_AVATAR = "chat_avatar"
    const val LOOPER_WIND = "looper_wind"
}
