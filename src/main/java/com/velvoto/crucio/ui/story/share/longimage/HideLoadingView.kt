/*
 * Hides the share screen's loading view by reading it through the activity's binding when invoked.
 */
package com.velvoto.crucio.ui.story.share.longimage

import android.view.View

/**
 * 隐藏loading视图
 */
class HideLoadingView(
    private val activity: ShareStoryActivity
) : () -> Unit {
    override fun invoke() {
        val binding = ShareStoryActivity.getBinding(activity)
        binding.loadingView.visibility = View.GONE
    }
}
