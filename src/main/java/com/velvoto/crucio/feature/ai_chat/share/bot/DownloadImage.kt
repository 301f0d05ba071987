/*
 * Saves the image at the share info's url, fetched with argument 9 like copyLink, behind a loading
 * dialog.
 */
package com.velvoto.crucio.feature.ai_chat.share.bot

import com.velvoto.crucio.ui.dialog.LoadingDialogFragment
import unnamed.ToastUtils

internal suspend fun AiCharacterShareFragment.downloadImage() {
    LoadingDialogFragment.create().show(parentFragmentManager)

    try {
        val imageUrl = fetchShareInfo(9)?.url
        // Null and empty URLs both fall through to the toast.
        if (!imageUrl.isNullOrEmpty()) {
            saveImage(imageUrl)
        } else {
            ToastUtils.showToast("获取链接失败")
        }
    } finally {
        LoadingDialogFragment.dismiss(parentFragmentManager)
    }
}
