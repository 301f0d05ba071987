/*
 * Handles a failed audio send by restarting the activity's loop with startLoop(false) and
 * dismissing the loading dialog.
 */
package com.velvoto.crucio.ui.message.detail

import com.velvoto.crucio.view.dialog.LoadingDialogFragment

internal object AudioSendErrorHandler {
    fun handle(activity: MessageDetailActivity) {
        activity.startLoop(false)
        LoadingDialogFragment.dismiss(activity.supportFragmentManager)
    }
}
