/*
 * A BottomSheetDialog in the theme_bottom_sheet_dialog style whose content is run by an
 * AppDialogController. BottomBuilder.createDialog sets the container layout, fills in a default
 * item layout and hands params to the controller. It then applies cancel behaviour and listeners,
 * binds the views, stretches the window to full width with wrapped height, and sets the keyboard
 * mode.
 */
package com.velvoto.theme.dialog

import android.content.Context
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.velvoto.theme.R
import app.dialog2.AppDialogController
import app.dialog2.DialogBuilder

class AppBottomDialog(context: Context) : BottomSheetDialog(
    context, R.style.theme_bottom_sheet_dialog
) {
    val dialogDelegate: AppDialogController? = window?.let {
        AppDialogController(
            context, this, it
        )
    }

    class BottomBuilder(context: Context) : DialogBuilder<AppBottomDialog>(context) {
        override fun createDialog(): AppBottomDialog? {
            // A builder without a context yields no dialog.
            val innerContext = context ?: return null
            val dialog = AppBottomDialog(innerContext)

            // 容器布局
            dialog.setContentView(R.layout.theme_app_bottom_dialog_layout)
            // 默认使用列表布局
            if (params.itemLayoutRes == null) {
                // This writes into the builder's own params, so the default list item layout also
                // stays for later builds from the same builder.
                params.itemLayoutRes = R.layout.theme_bottom_dialog_list_item_layout
            }

            dialog.dialogDelegate?.setAlertParams(params)
            // 默认支持点击外部关闭弹窗
            dialog.setCancelable(params.cancelable)
            if (params.cancelable) {
                dialog.setCanceledOnTouchOutside(true)
            }

            dialog.setOnCancelListener(params.cancelListener)
            dialog.setOnDismissListener(params.dismissListener)

            // 绑定控件
            dialog.dialogDelegate?.bindViews()

            // 宽度铺满，高度自适应
            dialog.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            // 设置键盘弹出模式
            if (themeResId != 0) {
                // themeResId is passed as soft input mode flags, and zero leaves the window's own
                // mode.
                dialog.window?.setSoftInputMode(themeResId)
            }

            return dialog
        }

    }
}
