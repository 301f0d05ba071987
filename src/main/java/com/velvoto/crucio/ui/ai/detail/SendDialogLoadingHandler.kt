/*
 * Closes the LoadingDialogFragment loading dialog through the activity's supportFragmentManager,
 * and can only be called from a coroutine.
 */
package com.velvoto.crucio.ui.ai.detail

import com.velvoto.crucio.view.dialog.LoadingDialogFragment

class SendDialogLoadingHandler(
    private val activity: AiMessageDetailActivity
) {
    suspend fun dismissLoading() {
        LoadingDialogFragment.dismissLoading(activity.supportFragmentManager)
    }
}
