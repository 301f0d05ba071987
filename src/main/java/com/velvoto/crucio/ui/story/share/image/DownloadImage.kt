/*
 * Runs the same guarded flow as doShare but downloads the fetched URL instead. Null info shows a
 * toast, and finally dismisses the dialog and clears pending share state.
 */
package com.velvoto.crucio.ui.story.share.image

import com.velvoto.crucio.view.dialog.LoadingDialogFragment
import unnamed.ToastHelper as ToastUtil

/**
 * 下载图片：弹 Loading → 获取分享链接 → 按链接下载。
 */
internal suspend fun StoryShareActivity.downloadImage() {
    LoadingDialogFragment.create().show(supportFragmentManager)
    try {
        val shareInfo = fetchShareInfo(9)
        if (shareInfo == null) {
            ToastUtil.show("获取链接失败")
        } else {
            downloadByUrl(shareInfo.url)
        }
    } finally {
        LoadingDialogFragment.dismiss(supportFragmentManager)
        clearPendingShare(null)
    }
}
