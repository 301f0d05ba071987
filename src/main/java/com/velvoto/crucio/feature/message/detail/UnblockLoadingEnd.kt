/*
 * Closes the loading dialog on the activity's fragment manager when an unblock request completes,
 * whether it succeeded or failed.
 */
package com.velvoto.crucio.feature.message.detail

import com.velvoto.crucio.ui.dialog.LoadingDialogFragment
import com.velvoto.crucio.ui.message.detail.MessageDetailActivity

// 辅助类：关闭加载对话框
internal class UnblockLoadingEnd(private val activity: MessageDetailActivity) {
    fun dismiss() {
        LoadingDialogFragment.dismiss(activity.supportFragmentManager)
    }
}
