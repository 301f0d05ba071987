/*
 * Prepares an image send by stopping the activity's loop, then showing a loading dialog created
 * with false.
 */
package com.velvoto.crucio.ui.message.detail

import com.velvoto.crucio.view.dialog.LoadingDialogFragment

internal object ImageSendStartLoading {
    fun start(activity: MessageDetailActivity) {
        activity.stopLoop()
        LoadingDialogFragment.newInstance(false).show(activity.supportFragmentManager)
    }
}
