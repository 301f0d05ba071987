/*
 * Shows a loading dialog when a user block starts; unlike the send starters, it does not call
 * stopLoop.
 */
package com.velvoto.crucio.ui.message.detail

import com.velvoto.crucio.view.dialog.LoadingDialogFragment

internal object MessageDetailUserBlockStart {
    fun start(activity: MessageDetailActivity) {
        LoadingDialogFragment.newInstance(false).show(activity.supportFragmentManager)
    }
}
