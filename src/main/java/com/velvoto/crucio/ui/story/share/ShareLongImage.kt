/*
 * Fetches a share URL and downloads its image behind a loading dialog, showing a toast when no URL
 * comes back.
 */
package com.velvoto.crucio.ui.story.share

import unnamed.ToastUtils
import com.velvoto.crucio.view.dialog.LoadingDialogFragment

suspend fun ShareDialogLongImageActivity.shareLongImage() {
    LoadingDialogFragment.createWithLayout().show(supportFragmentManager)

    try {
        val shareUrlResponse = fetchShareUrl(9)
        if (shareUrlResponse != null) {
            downloadImage(shareUrlResponse.url)
        } else {
            ToastUtils.show("获取链接失败")
        }
    } finally {
        LoadingDialogFragment.dismiss(supportFragmentManager)
        shareJob = null
    }
}
