/*
 * Closes the loading dialog on the message detail activity's fragment manager when a block request
 * completes.
 */
package com.velvoto.crucio.feature.message.detail

import com.velvoto.crucio.ui.dialog.LoadingDialogFragment
import com.velvoto.crucio.ui.message.detail.MessageDetailActivity

// 辅助类：关闭加载对话框
internal class BlockLoadingEnd(private val activity: MessageDetailActivity) {
    fun dismiss() {
        LoadingDialogFragment.dismiss(activity.supportFragmentManager)
    }
}
