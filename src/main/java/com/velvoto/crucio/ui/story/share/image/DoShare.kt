/*
 * Shares to one platform behind a loading dialog, and the finally block dismisses it and clears
 * pending share state even if fetching or sharing throws or the coroutine is cancelled.
 */
package com.velvoto.crucio.ui.story.share.image

import com.velvoto.crucio.view.dialog.LoadingDialogFragment
import unnamed.ToastHelper as ToastUtil

/**
 * 执行分享的通用流程：
 * 弹 Loading → 获取分享信息 → 分享到目标平台。
 */
internal suspend fun StoryShareActivity.doShare(platformType: Int) {
    LoadingDialogFragment.create().show(supportFragmentManager)
    try {
        val shareInfo = fetchShareInfo(platformType)

        if (shareInfo == null) {
            ToastUtil.show("获取链接失败")
        } else {
            shareToPlatform(shareInfo, platformType)
        }
    } finally {
        LoadingDialogFragment.dismiss(supportFragmentManager)
        clearPendingShare(null)
    }
}
