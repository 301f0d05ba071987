/*
 * Saves the video from the share info's videoUrl rather than url, using the same fetch argument 9
 * and loading dialog as downloadImage.
 */
package com.velvoto.crucio.feature.ai_chat.share.bot

import com.velvoto.crucio.ui.dialog.LoadingDialogFragment
import unnamed.ToastUtils

internal suspend fun AiCharacterShareFragment.downloadVideo() {
    LoadingDialogFragment.create().show(parentFragmentManager)

    try {
        val videoUrl = fetchShareInfo(9)?.videoUrl
        // Empty counts as missing, like null.
        if (!videoUrl.isNullOrEmpty()) {
            saveVideo(videoUrl)
        } else {
            ToastUtils.showToast("获取视频失败")
        }
    } finally {
        LoadingDialogFragment.dismiss(parentFragmentManager)
    }
}
