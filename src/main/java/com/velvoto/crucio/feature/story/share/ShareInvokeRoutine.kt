/*
 * Runs the share flow behind a loading dialog: it fetches the share info, then captures and saves
 * the long image for its url, or shows a failure toast when no info came back.
 */
package com.velvoto.crucio.feature.story.share

import com.velvoto.crucio.ui.dialog.LoadingDialogFragment
import unnamed.ToastUtils

internal suspend fun ShareDialogLongImageActivity.initShareViewRoutine() {
    val dialog = LoadingDialogFragment.create()
    dialog.show(supportFragmentManager)
    try {
        val response = fetchShareUrl(9)
        if (response != null) {
            downloadImage(response.url)
        } else {
            ToastUtils.showToast("获取链接失败")
        }
    } finally {
        LoadingDialogFragment.dismiss(supportFragmentManager)
        shareJob = null
    }
}
