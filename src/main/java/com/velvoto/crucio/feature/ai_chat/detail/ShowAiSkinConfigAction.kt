/*
 * Opens the AI skin config dialog. When the soft keyboard is visible, it hides the keyboard first
 * and waits before showing the dialog.
 */
package com.velvoto.crucio.feature.ai_chat.detail

import com.velvoto.crucio.feature.ai_chat.detail.skin_config.AiChatSkinConfigFragment2
import kotlinx.coroutines.delay
import unnamed.FragmentDialogHelper
import unnamed.KeyboardUtil
import unnamed.UiScreenState

/**
 * 打开主题配置
 */
internal class ShowAiSkinConfigAction(
  private val uiScreenState: UiScreenState,
  private val activity: AiChatDetailActivity,
) {
  suspend operator fun invoke() {
    if (uiScreenState.isKeyboardVisible()) {
      KeyboardUtil.hideKeyboard(activity.window)
      // Pauses 300 ms so the keyboard can finish hiding before the dialog is added.
      delay(300)
    }

    FragmentDialogHelper.showDialog(
      AiChatSkinConfigFragment2.newInstance(),
      AiChatSkinConfigFragment2::class.java,
      activity.supportFragmentManager,
      false
    )
  }
}
