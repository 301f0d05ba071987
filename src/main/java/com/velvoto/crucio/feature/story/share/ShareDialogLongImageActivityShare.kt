/*
 * Shows a loading dialog, fetches a share URL for the chosen platform, then shares through that
 * app or toasts a failure.
 */
package com.velvoto.crucio.feature.story.share

import com.velvoto.crucio.ui.dialog.LoadingDialogFragment
import unnamed.ToastUtils

internal suspend fun ShareDialogLongImageActivity.shareOnPlatform(platform: Int) {
    LoadingDialogFragment.create().show(supportFragmentManager)
    try {
        val finalShareUrl = fetchShareUrl(platform)
        if (finalShareUrl != null) {
            shareThirdPartyApp(finalShareUrl, platform)
        }else {
            ToastUtils.showToast("获取链接失败")
        }
    } finally {
        // The finally block runs on success, exception or cancellation, so the dialog closes and
        // shareJob resets.
        LoadingDialogFragment.dismiss(supportFragmentManager)
        shareJob = null
    }
}
