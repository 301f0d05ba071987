/*
 * Fetches the share payload for the given platform and hands it to shareThirdPartyApp, with a
 * toast when none comes back.
 */
package com.velvoto.crucio.feature.story3.share

import com.velvoto.crucio.ui.dialog.LoadingDialogFragment
import unnamed.ToastUtils

/**
 * 分享到第三方app
 */
internal suspend fun Story3ShareActivity.doShare(platform: Int) {
    LoadingDialogFragment.newInstance().showIfAbsent(supportFragmentManager)
    try {
        val pj = viewModel.fetchShareUrl(platform)
        if (pj != null) {
            shareThirdPartyApp(pj, platform)
        } else {
            ToastUtils.showToast("获取链接失败")
        }
    } finally {
        // Runs on success, failure and cancellation alike, dismissing the dialog and clearing job.
        LoadingDialogFragment.dismiss(supportFragmentManager)
        job = null
    }
}
