/*
 * Fetches the share payload with code 9 and downloads the image at its url, with a toast when none
 * comes back.
 */
package com.velvoto.crucio.feature.story3.share

import com.velvoto.crucio.ui.dialog.LoadingDialogFragment
import unnamed.ToastUtils

/**
 * 下载图片
 */
internal suspend fun Story3ShareActivity.download() {
    LoadingDialogFragment.newInstance().showIfAbsent(supportFragmentManager)
    try {
        val pj = viewModel.fetchShareUrl(9)
        // Only a null payload is caught here; an empty url still reaches downloadImage, unlike
        // copyLink.
        if (pj != null) {
            downloadImage(pj.url)
        } else {
            ToastUtils.showToast("获取链接失败")
        }
    } finally {
        LoadingDialogFragment.dismiss(supportFragmentManager)
        job = null
    }
}
