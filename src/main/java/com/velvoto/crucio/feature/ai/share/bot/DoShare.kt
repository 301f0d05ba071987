/*
 * Runs a platform share under a loading dialog, using the same platform code to fetch the share
 * info and to choose how dispatchShareFor sends it.
 */
package com.velvoto.crucio.feature.ai.share.bot

import com.velvoto.crucio.base.tools.os.Logger
import com.velvoto.crucio.ui.dialog.LoadingDialogFragment

// 第三方平台分享：拉取一次分享信息后委托给 [dispatchShareFor] 走平台分发。
internal suspend fun AiCharacterShareFragment.doShare(platform: Int) {
    LoadingDialogFragment.newInstance().show(parentFragmentManager)
    try {
        val shareInfo = fetchShareInfoFor(platform)
        if (shareInfo == null) {
            Logger.toast("获取链接失败")
            // The finally block still runs after this return, so the dialog closes here too.
            return
        }

        dispatchShareFor(shareInfo, platform)
    } finally {
        LoadingDialogFragment.dismiss(parentFragmentManager)
    }
}
