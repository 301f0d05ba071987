/*
 * When invoked, dismisses the loading dialog through the activity's support fragment manager.
 */
package com.velvoto.crucio.feature.ai_chat.detail

import com.velvoto.crucio.ui.dialog.LoadingDialogFragment

internal class SendDialogLoadingAction(
  private val activity: AiChatDetailActivity
) {
  operator fun invoke() = LoadingDialogFragment.dismiss(activity.supportFragmentManager)
}
