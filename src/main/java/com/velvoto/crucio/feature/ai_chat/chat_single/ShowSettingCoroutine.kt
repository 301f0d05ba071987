/*
 * Opens the chat settings dialog fragment, first closing the soft keyboard and waiting briefly
 * when screen state says it is showing.
 */
package com.velvoto.crucio.feature.ai_chat.chat_single

import com.velvoto.crucio.feature.ai_chat.chat_single_setting.AiChatSingleSettingFragment
import kotlinx.coroutines.delay
import kotlin.time.Duration.Companion.milliseconds
import app.util2.DialogUtils
import app.util2.hideKeyboard

internal suspend fun AiChatSingleDetailActivity.showSettingCoroutine() {
    if (viewModel2.screenState.value.keyboardVisible) {
        window.hideKeyboard()
        // give the keyboard time to close
        delay(300.milliseconds)
    }

    // Shown through the activity's support fragment manager once any keyboard wait has finished.
    DialogUtils.showDialog(
        AiChatSingleSettingFragment(),
        AiChatSingleSettingFragment::class.java,
        supportFragmentManager
    )
}
