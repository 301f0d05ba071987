/*
 * Copies a share URL to the clipboard, with a loading dialog shown for the whole request.
 */
package com.velvoto.crucio.feature.ai_chat.share.bot

import com.velvoto.crucio.ui.dialog.LoadingDialogFragment
import unnamed.ToastUtils
import unnamed.UiHelper

internal suspend fun AiCharacterShareFragment.copyLink() {
    LoadingDialogFragment.create().show(parentFragmentManager)

    try {
        val url = fetchShareInfo(9)?.url
        if (!url.isNullOrEmpty()) {
            UiHelper.copyToClipboard(requireContext(), url, true)
        } else {
            ToastUtils.showToast("获取链接失败")
        }
    } finally {
        // In finally so the dialog is dismissed even when the fetch throws or is cancelled.
        LoadingDialogFragment.dismiss(parentFragmentManager)
    }
}
