/*
 * Opens the share-selection dialog for a list position, passing the chat's content, or null when
 * chat is null. When the screen state reports shown, it first hides the keyboard and waits 300 ms.
 */
package com.velvoto.crucio.feature.ai_chat.detail

import com.velvoto.crucio.feature.ai_chat.share.selection.AiChatShareSelectionFragment
import kotlinx.coroutines.delay
import unnamed.ChatRole
import unnamed.DialogUtil
import unnamed.InsetsHelper
import unnamed.ScreenState

/**
 * 页面状态满足时先隐藏输入法并延迟 300ms，再显示分享选择弹窗。
 */
internal suspend fun showShareSelectionAfterDelay(
    uiScreenState: ScreenState,
    activity: AiChatDetailActivity,
    visiblePosition: Int,
    chat: ChatRole.ChatItem?
) {
    if (uiScreenState.isShown()) {
        InsetsHelper.hideInputMethod(activity.window)
        // This suspends instead of blocking, so cancelling the calling coroutine during the pause
        // means the dialog is never shown.
        delay(300)
    }
    DialogUtil.show(
        AiChatShareSelectionFragment.newInstance(visiblePosition, chat?.content()),
        AiChatShareSelectionFragment::class.java,
        activity.supportFragmentManager,
        false
    )
}
