/*
 * Opens the model-setting dialog fragment for the chat screen, first hiding the soft keyboard if
 * screen state reports it visible.
 */
package com.velvoto.crucio.feature.ai_chat.chat_single

import com.velvoto.crucio.feature.ai_chat.chat_single_setting.AiChatSingleChattingModelSettingFragment
import kotlinx.coroutines.delay
import kotlin.time.Duration.Companion.milliseconds
import app.util2.DialogUtils
import app.util2.hideKeyboard

internal suspend fun AiChatSingleDetailActivity.showModelSettingCoroutine() {
    // Keyboard visibility comes from the view model's screen state rather than from querying the
    // window.
    if (viewModel2.screenState.value.keyboardVisible) {
        window.hideKeyboard()
        // give the keyboard time to close
        delay(300.milliseconds)
    }

    DialogUtils.showDialog(
        AiChatSingleChattingModelSettingFragment(),
        AiChatSingleChattingModelSettingFragment::class.java,
        supportFragmentManager
    )
}
