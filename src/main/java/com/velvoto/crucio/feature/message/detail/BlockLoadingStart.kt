/*
 * Shows a loading dialog, created by newInstance(false), on the activity's fragment manager when a
 * block request starts.
 */
package com.velvoto.crucio.feature.message.detail

import com.velvoto.crucio.ui.dialog.LoadingDialogFragment
import com.velvoto.crucio.ui.message.detail.MessageDetailActivity

// 辅助类：显示加载对话框
internal class BlockLoadingStart(private val activity: MessageDetailActivity) {
    fun show() {
        LoadingDialogFragment.newInstance(false).show(activity.supportFragmentManager)
    }
}
