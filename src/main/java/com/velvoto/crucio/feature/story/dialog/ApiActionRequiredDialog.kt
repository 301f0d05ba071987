/*
 * Shows an alert built from a JSON-encoded ApiActionRequiredBean stored in the fragment arguments.
 * Its title and description become the alert text, and an optional action becomes the positive
 * button. newInstance stores the JSON under "bundle_json", and onCreateDialog decodes it from
 * there. Tapping the button hands the action and the activity-result launcher to
 * DialogActionHandler, and any result from a launched activity dismisses this dialog.
 */
package com.velvoto.crucio.feature.story.dialog

import android.app.Dialog
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import com.velvoto.crucio.feature.base.BaseDialog
import com.velvoto.crucio.feature.base.BaseDialogFragment
import com.velvoto.theme.R
import com.velvoto.theme.dialog.AppAlertDialog
import unnamed.ApiActionRequiredBean
import unnamed.createDialogBuilder
import unnamed.DialogActionHandler
import unnamed.JsonHolder

/**
 * API 要求 APP 执行 action 的弹窗
 */
class ApiActionRequiredDialog : BaseDialogFragment() {
    @JvmField
    val launcher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        dismissAllowingStateLoss()
    }

    override fun getTheme(): Int = R.style.theme_dialog_alert

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val bean = JsonHolder.json.decodeFromString<ApiActionRequiredBean>(requireArguments().getString("bundle_json").orEmpty())
        val action = bean.action

        return AppAlertDialog.AlertBuilder(requireContext()).apply {
            setCancelable(true)
            setTitle(bean.title)
            setMessage(bean.desc)

            // Without an action the alert has only title and message and can only be cancelled.
            if (action != null) {
                setPositiveButton(action.title) { _, _ ->
                    DialogActionHandler.handle(this@ApiActionRequiredDialog, action, launcher)
                }
            }
        }.create()!!
    }

    override fun createDialogConfig(): BaseDialog.DialogConfig = createDialogBuilder()

    companion object {
        fun newInstance(json: String): ApiActionRequiredDialog = ApiActionRequiredDialog().apply {
            arguments = Bundle().apply { putString("bundle_json", json) }
        }
    }
}
