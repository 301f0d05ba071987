/*
 * Answers the character menu for the detail activity. A reset only shows a confirmation dialog,
 * and the activity's reset runs from its positive button. A report builds a report dialog for the
 * current character, using the object type "ai_character" and the default reasons, and shows it on
 * the activity's fragment manager.
 */
package com.velvoto.crucio.ui.ai.detail

import app.ui.aimenu.CharacterMenu
import com.velvoto.crucio.R
import com.velvoto.crucio.ui.report.common.ReportDialog
import com.velvoto.crucio.ui.report.common.ReportParams
import com.velvoto.theme.dialog.AppAlertDialog
import app.util2.DialogUtils as DialogHelper

internal class ToolbarResetCallback(
    private val activity: AiMessageDetailActivity
) : CharacterMenu.CharacterMenuListener {
    override fun onReset() {
        AppAlertDialog.AlertBuilder(activity)
            .setTitle("确认重置对话？")
            .setMessage("重置后当前对话记录都会删除，角色记忆将恢复至初始状态")
            .setNegativeButton(R.string.cancel, null)
            .setPositiveButton(R.string.reset) { _, _ -> activity.onResetConfirmed() }
            .show()
    }

    override fun report() {
        // The character uuid is read from the repository each time a report opens, so it matches
        // the character loaded at that moment.
        DialogHelper.showDialog(
            ReportDialog.ReportDialogBuilder.build(
                ReportParams.buildObjectParams(activity.repository.characterUuid(), "ai_character"),
                ReportParams.getDefaultReasons()
            ),
            ReportDialog::class.java,
            activity.supportFragmentManager
        )
    }
}
