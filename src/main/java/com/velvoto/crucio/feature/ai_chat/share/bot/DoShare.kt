/*
 * Fetches share info for the given platform code and passes both the response and the platform on
 * to shareToPlatform, behind a loading dialog.
 */
package com.velvoto.crucio.feature.ai_chat.share.bot

import com.velvoto.crucio.ui.dialog.LoadingDialogFragment
import unnamed.ToastUtils

/**
 * 社交平台分享：先获取分享信息，再交给对应平台分享。
 */
internal suspend fun AiCharacterShareFragment.doShare(platform: Int) {
    LoadingDialogFragment.create().show(parentFragmentManager)
    try {
        val response = fetchShareInfo(platform)
        if (response != null) {
            shareToPlatform(response, platform)
        } else {
            ToastUtils.showToast("获取链接失败")
        }
    } finally {
        // Runs in finally, so the dialog closes even if sharing throws.
        LoadingDialogFragment.dismiss(parentFragmentManager)
    }
}
