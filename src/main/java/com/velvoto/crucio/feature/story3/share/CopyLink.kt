/*
 * Shows a loading dialog, fetches the share payload with code 9, and copies its url to the
 * clipboard. A toast appears when the url is null or empty.
 */
package com.velvoto.crucio.feature.story3.share

import com.velvoto.crucio.ui.dialog.LoadingDialogFragment
import unnamed.ToastUtils
import unnamed.UiHelper

/**
 * 拷贝链接至剪贴板
 */
internal suspend fun Story3ShareActivity.copyLink() {
    LoadingDialogFragment.newInstance().showIfAbsent(supportFragmentManager)
    try {
        val pj = viewModel.fetchShareUrl(9)
        val url = pj?.url
        if (!url.isNullOrEmpty()) {
            UiHelper.copyToClipboardAndNotify(this, url)
        } else {
            ToastUtils.showToast("获取链接失败")
        }
    } finally {
        // Runs even if the fetch throws or is cancelled, so the dialog is always dismissed and job
        // is reset.
        LoadingDialogFragment.dismiss(supportFragmentManager)
        job = null
    }
}
