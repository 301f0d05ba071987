package com.velvoto.crucio.ui.message.detail

import com.velvoto.crucio.view.dialog.LoadingDialogFragment

/**
 * Handles a failed text send by restarting the activity's loop with startLoop(false) and
 * dismissing the loading dialog.
 */
internal object TextSendErrorHandler {
    fun handle(activity: MessageDetailActivity) {
        activity.startLoop(false)
        LoadingDialogFragment.dismiss(activity.supportFragmentManager)
    }
}
