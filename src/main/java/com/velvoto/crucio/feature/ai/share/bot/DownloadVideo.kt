package com.velvoto.crucio.feature.ai.share.bot

import com.velvoto.crucio.base.tools.os.Logger
import com.velvoto.crucio.ui.dialog.LoadingDialogFragment

/**
 * 保存视频：拉一次分享信息拿到视频地址，再交给 [saveVideoFor] 保存。
 */
internal suspend fun AiCharacterShareFragment.downloadVideo() {
    LoadingDialogFragment.newInstance().show(parentFragmentManager)
    try {
        val shareInfo = fetchShareInfoFor(9)
        // This flow reads the video field where the others read link; a missing video shows a toast and
        // stops.
        val videoUri = shareInfo?.videoUrl

        if (videoUri.isNullOrEmpty()) {
            Logger.toast("获取视频失败")
            return
        }

        saveVideoFor(videoUri)
    } finally {
        LoadingDialogFragment.dismiss(parentFragmentManager)
    }
}
