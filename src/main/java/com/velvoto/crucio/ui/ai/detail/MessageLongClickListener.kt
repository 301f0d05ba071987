/*
 * Handles long-press menu actions on a message. Retaining asks for confirmation first, because it
 * clears the dialog that follows it.
 */
package com.velvoto.crucio.ui.ai.detail

import androidx.lifecycle.lifecycleScope
import app.menu.DialogMenu
import com.velvoto.crucio.R
import com.velvoto.theme.dialog.AppAlertDialog
import kotlinx.coroutines.launch

/**
 * 消息长按事件
 */
class MessageLongClickListener(private val activity: AiMessageDetailActivity) : DialogMenu.Listener {
    /**
     * Cancel does nothing; only the positive button calls retainDialog with this uuid.
     */
    override fun onRetain(dialogUuid: String) {
        AppAlertDialog.AlertBuilder(activity)
            .setMessage("回溯会清除该条对话后的内容，确认继续吗？")
            .setNegativeButton(R.string.cancel, null)
            .setPositiveButton("确认") { _, _ ->
                activity.retainDialog(dialogUuid)
            }.show()
    }

    override fun shareChat(dialogUuid: String) {
        // Runs in the activity's lifecycle scope, so the work is cancelled when the activity is
        // destroyed.
        activity.lifecycleScope.launch {
            activity.viewModel.setShareLoading(true)
            activity.detailAdapter.deleteDialog(dialogUuid)
        }
    }
}
