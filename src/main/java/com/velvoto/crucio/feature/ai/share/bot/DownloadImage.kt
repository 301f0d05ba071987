/*
 * Fetches share info with the same argument as copyLink, and passes its url to saveImageFor as the
 * image address, all under a loading dialog.
 */
package com.velvoto.crucio.feature.ai.share.bot

import com.velvoto.crucio.base.tools.os.Logger
import com.velvoto.crucio.ui.dialog.LoadingDialogFragment

// 下载图片流程：先拉一次分享信息拿到链接，再交给 [saveImageFor] 保存。
internal suspend fun AiCharacterShareFragment.downloadImage() {
    LoadingDialogFragment.newInstance().show(parentFragmentManager)
    try {
        val shareInfo = fetchShareInfoFor(9)
        val imageUri = shareInfo?.url

        // Only a non-empty url reaches saveImageFor; null info or an empty url shows a toast and
        // stops.
        if (imageUri.isNullOrEmpty()) {
            Logger.toast("获取链接失败")
            return
        }

        saveImageFor(imageUri)
    } finally {
        LoadingDialogFragment.dismiss(parentFragmentManager)
    }
}
