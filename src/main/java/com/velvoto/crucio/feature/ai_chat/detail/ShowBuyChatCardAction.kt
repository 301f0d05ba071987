/*
 * Opens the chat card payment dialog for the current user and role. When the soft keyboard is
 * visible, it hides the keyboard and pauses 300 ms before the dialog is shown.
 */
package com.velvoto.crucio.feature.ai_chat.detail

import com.velvoto.crucio.feature.ai.payment.AiChatCardPaymentDialog
import kotlinx.coroutines.delay
import unnamed.AiChatDetailState
import unnamed.FragmentDialogHelper
import unnamed.KeyboardUtil
import unnamed.UiScreenState

/**
 * 显示购买聊天卡
 */
internal class ShowBuyChatCardAction(
  private val uiScreenState: UiScreenState,
  private val activity: AiChatDetailActivity,
  private val detailState: AiChatDetailState,
) {
  suspend operator fun invoke() {
    if (uiScreenState.isKeyboardVisible()) {
      KeyboardUtil.hideKeyboard(activity.window)
      delay(300)
    }

    // The user id comes from the detail ViewModel's repository. The role id is null when
    // roleComposite() or role() returns null, and that null is passed on to the dialog as is.
    val powerUser = activity.aiDetailViewModel.repository().uuid()
    val roleUUID = detailState.roleComposite()?.role()?.uuid()

    FragmentDialogHelper.showDialog(
      AiChatCardPaymentDialog.newInstance(
        1,
        powerUser,
        roleUUID
      ),
      AiChatCardPaymentDialog::class.java,
      activity.supportFragmentManager,
      false
    )
  }
}
