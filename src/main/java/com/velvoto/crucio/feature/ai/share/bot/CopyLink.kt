/*
 * Shows a loading dialog, fetches share info with the fixed argument 9, then copies its url to the
 * clipboard or shows a failure toast; the finally block dismisses the dialog.
 */
package com.velvoto.crucio.feature.ai.share.bot

import com.velvoto.crucio.base.tools.os.AppInfo
import com.velvoto.crucio.base.tools.os.Logger
import com.velvoto.crucio.ui.dialog.LoadingDialogFragment

// 用户点击"复制链接"时，拉取一次分享信息并把返回的 link 写入剪贴板。
internal suspend fun AiCharacterShareFragment.copyLink() {
    LoadingDialogFragment.newInstance().show(parentFragmentManager)
    try {
        val shareInfo = fetchShareInfoFor(9)
        val targetLink = shareInfo?.url

        // A null share info and an empty url both end in the failure toast.
        if (!targetLink.isNullOrEmpty()) {
            AppInfo.copyToClipboard(requireContext(), targetLink)
        } else {
            Logger.toast("获取链接失败")
        }
    } finally {
        LoadingDialogFragment.dismiss(parentFragmentManager)
    }
}
