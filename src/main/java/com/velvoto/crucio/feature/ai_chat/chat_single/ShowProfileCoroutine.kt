/*
 * Shows the character profile by marking the profile view model visible, after hiding any open
 * keyboard.
 */
package com.velvoto.crucio.feature.ai_chat.chat_single

import kotlinx.coroutines.delay
import kotlin.time.Duration.Companion.milliseconds
import unnamed.AiCharacterBean
import app.util2.hideKeyboard

internal suspend fun AiChatSingleDetailActivity.showProfileCoroutine(aiCharacter: AiCharacterBean) {
    if (viewModel2.screenState.value.keyboardVisible) {
        window.hideKeyboard()
        // give the keyboard time to close
        delay(300.milliseconds)
    }

    // Visitors get no profile for private-mode characters, but the keyboard is still hidden first.
    if (aiCharacter.inPrivateModeForVisitor) {
        return
    }

    profileViewModel.setVisible(true)
}
