/*
 * Handles the detail toolbar menu: a reset after confirmation, the settings dialog, and a report
 * dialog for the character bundle. Each action reads the activity's repository or fragment manager
 * when it runs.
 */
package com.velvoto.crucio.ui.ai.detail

import app.menu.AiCharacterMenu
import app.util2.DialogUtils
import com.velvoto.crucio.R
import com.velvoto.crucio.ui.ai.detail.setting.AiMessageSettingFragment
import com.velvoto.crucio.feature.report.common.ReportDialog
import kotlinx.serialization.json.JsonElement
import unnamed.ReportPayloadBuilder as ReportTarget
import com.velvoto.theme.dialog.AppAlertDialog

/**
 * 这是一个标题栏菜单事件
 */
class ToolbarMenuCallback(private val activity: AiMessageDetailActivity) : AiCharacterMenu.Listener {
    /**
     * Only the positive button calls resetDialogs; cancel leaves the conversation as it is.
     */
    override fun onReset() {
        AppAlertDialog.AlertBuilder(activity)
            .setTitle("确认重置对话？")
            .setMessage("重置后当前对话记录都会删除，角色记忆将恢复至初始状态")
            .setNegativeButton(R.string.cancel, null)
            .setPositiveButton(R.string.reset) { _, _ ->
                activity.resetDialogs()
            }.show()
    }

    override fun onSettings() {
        val repository = activity.repository

        // Settings open only once the repository is ready; before that, the tap is ignored.
        if (!repository.isReady()) {
            return
        }

        DialogUtils.showDialog(
            AiMessageSettingFragment.newInstance(),
            AiMessageSettingFragment::class.java,
            activity.supportFragmentManager,
            false
        )
    }

    override fun report() {
        val repository = activity.repository

        // The report targets the bundle uuid with the "ai_character" type and the default reasons,
        // with the params cast to the LinkedHashMap that ReportDialog takes.
        DialogUtils.showDialog(
            ReportDialog.newInstance(
                @Suppress("UNCHECKED_CAST") (ReportTarget.createObjectParams(repository.bundleUuid, "ai_character") as LinkedHashMap<String, JsonElement>),
                ReportTarget.DEFAULT_REASONS
            ),
            ReportDialog::class.java,
            activity.supportFragmentManager
        )
    }
}
