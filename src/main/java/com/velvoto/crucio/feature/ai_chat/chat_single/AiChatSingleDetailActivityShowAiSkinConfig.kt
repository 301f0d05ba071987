/*
 * Opens the AI skin configuration sheet for the chat screen, hiding the soft keyboard first when
 * the screen state reports it visible.
 */
package com.velvoto.crucio.feature.ai_chat.chat_single

import com.velvoto.crucio.feature.ai_chat.chat_single.skin_config.AiChatSkinConfigFragment2
import kotlinx.coroutines.delay
import unnamed.WindowInsetsUtils
import unnamed.showIfAbsent
import kotlin.time.Duration.Companion.milliseconds

internal suspend fun showAiSkinConfig(
    uiScreenState: ChatUiState,
    activity: AiChatSingleDetailActivity,
) {
    /**
     * 判断键盘是否展开，展开则先关闭键盘，再显示弹窗
     */
    if (uiScreenState.keyboardVisible) {
        WindowInsetsUtils.hideKeyboard(activity.window)
        // The 300 ms wait lets the keyboard finish closing before the sheet appears.
        delay(300.milliseconds)
    }

    // A new fragment with no arguments is built on every call.
    val fragment = AiChatSkinConfigFragment2()
    showIfAbsent(fragment, AiChatSkinConfigFragment2::class.java, activity.supportFragmentManager)
}
