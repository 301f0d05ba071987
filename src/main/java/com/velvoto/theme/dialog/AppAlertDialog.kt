/*
 * An AppCompatDialog in the theme_dialog_alert style whose content is run by an
 * AppDialogController. AlertBuilder.createDialog sets the layout and hands the builder's params to
 * the controller. It then applies cancel behaviour and listeners, binds the views, and finally
 * sets the keyboard mode and focus flag.
 */
package com.velvoto.theme.dialog

import android.content.Context
import android.view.WindowManager
import androidx.appcompat.app.AppCompatDialog
import com.velvoto.theme.R
import app.dialog2.AppDialogController
import app.dialog2.DialogBuilder

class AppAlertDialog(context: Context) : AppCompatDialog(
    context, R.style.theme_dialog_alert
) {

    /**
     * This is null when the dialog has no window, and every delegate call below is then skipped.
     */
    val dialogDelegate: AppDialogController? = window?.let {
        AppDialogController(
            context, this, it
        )
    }


    class AlertBuilder(context: Context) : DialogBuilder<AppAlertDialog>(
        context
    ) {
        override fun createDialog(): AppAlertDialog? {
            val innerContext = context ?: return null
            val dialog = AppAlertDialog(innerContext)

            dialog.setContentView(R.layout.theme_app_alert_dialog_layout)
            dialog.dialogDelegate?.setAlertParams(
                params
            )

            // 默认支持点击外部关闭弹窗
            dialog.setCancelable(params.cancelable)
            if (params.cancelable) {
                dialog.setCanceledOnTouchOutside(true)
            }

            dialog.setOnCancelListener(params.cancelListener)
            dialog.setOnDismissListener(params.dismissListener)

            // 绑定控件
            dialog.dialogDelegate?.bindViews()

            // 设置键盘弹出模式
            if (themeResId != 0) {
                // themeResId is passed as soft input mode flags, and zero leaves the window's own
                // mode.
                dialog.window?.setSoftInputMode(themeResId)
            }

            // 自定义布局中没有输入框时，添加 FLAG_ALT_FOCUSABLE_IM 标志位
            if (dialog.dialogDelegate != null && !dialog.dialogDelegate.hasEditTextInCustomLayout()) {
                // When the custom layout has no EditText, the window is marked
                // FLAG_ALT_FOCUSABLE_IM so it does not take the input method; a null delegate
                // never adds the flag.
                dialog.window?.addFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM)
            }

            return dialog
        }
    }
}
