package com.velvoto.crucio.feature.ai_chat.chat_single_setting

import unnamed.AiChatSingleDetailState

/**
 * The loop timer of a chat's dynamic video: [targetSecond] is the length of the character's video,
 * 0 when the character has none (the setting sheet then hides its loop switch).
 */
data class AiChatTimerTip(val targetSecond: Int)

val AiChatSingleDetailState.timerTip: AiChatTimerTip
    get() = AiChatTimerTip(characterModel.video?.duration?.toInt() ?: 0)
