/*
 * Handles the long-press actions of the message menu. A rollback first asks for confirmation, and
 * only the dialog's positive button calls the activity's rollback.
 */
package com.velvoto.crucio.ui.ai.detail

import androidx.lifecycle.lifecycleScope
import app.ui.aimenu.AiMessageMenu
import com.velvoto.crucio.R
import com.velvoto.theme.dialog.AppAlertDialog
import kotlinx.coroutines.launch

internal class AdapterCallbackLongClickListener(
    private val activity: AiMessageDetailActivity
) : AiMessageMenu.MessageActionListener {
    override fun rollback(dialogUuid: String) {
        AppAlertDialog.AlertBuilder(activity)
            .setMessage("回溯会清除该条对话后的内容，确认继续吗？")
            .setNegativeButton(R.string.cancel, null)
            .setPositiveButtonText("确认") { _, _ -> activity.confirmRollback(dialogUuid) }
            .show()
    }

    override fun shareChat(dialogUuid: String) {
        // Runs on the activity's lifecycle scope, so it stops when the activity is destroyed. The
        // top padding is turned on before the dialog is selected.
        activity.lifecycleScope.launch {
            activity.viewModel.topPadding(true)
            activity.messageAdapter.selectDialog(dialogUuid)
        }
    }
}
