package com.velvoto.crucio.feature.ai_chat.chat_single

import com.velvoto.crucio.feature.ai_chat.chat_single_setting.AiChatSingleSettingFragment
import kotlinx.coroutines.delay
import kotlin.time.Duration.Companion.milliseconds
import unnamed.showDialogFragment
import app.util2.hideKeyboard

internal suspend fun AiChatSingleDetailActivity.showSettingCoroutine() {
    // Keyboard is hidden only when the jumping state is unlocked; the 300 ms wait keeps the dialog
    // from opening mid-animation.
    if (viewModel2.jumpingState.value.isUnlocked) {
        hideKeyboard(window)
        // give the keyboard time to close
        delay(300.milliseconds)
    }

    showDialogFragment(
        AiChatSingleSettingFragment(),
        AiChatSingleSettingFragment::class.java,
        supportFragmentManager
    )
}
