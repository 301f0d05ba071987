/*
 * Handles the long-press chat menu. Rewind asks for confirmation before trimming the dialog, and
 * share switches the view model into share mode and preselects the pressed dialog.
 */
package com.velvoto.crucio.feature.ai.detail

import androidx.lifecycle.lifecycleScope
import chatpopup.ChatLongClickPopup
import com.velvoto.theme.dialog.AppAlertDialog
import kotlinx.coroutines.launch

/**
 * 聊天长按菜单处理：回溯、分享（进入分享勾选模式）。
 */
class ChatLongClickCallback(private val activity: AiMessageDetailActivity) : ChatLongClickPopup.ChatActionListener {
    override fun onRewind(dialogUuid: String) {
        // Only the positive button calls retainDialogFrom, so dismissing the alert leaves the chat
        // unchanged.
        AppAlertDialog.AlertBuilder(activity)
            .setMessage("回溯会清除该条对话后的内容，确认继续吗？")
            .setTitle(2131886303, null)
            .setPositiveButton("确认") { _, _ ->
                AiMessageDetailActivity.retainDialogFrom(activity, dialogUuid)
            }
            .show()
    }

    override fun onShare(dialogUuid: String) {
        // setShareMode runs before selectDialog in one coroutine on the activity's lifecycle
        // scope, which is cancelled when the activity is destroyed.
        activity.lifecycleScope.launch {
            AiMessageDetailActivity.peekViewModel(activity).setShareMode(true)
            AiMessageDetailActivity.peekAdapter(activity).selectDialog(dialogUuid)
        }
    }
}
