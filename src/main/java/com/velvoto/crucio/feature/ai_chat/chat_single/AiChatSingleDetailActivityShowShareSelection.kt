/*
 * Opens the share-selection fragment, hiding the keyboard first when it is visible; when a chat
 * item is given, its uuid reaches the fragment under the bundle_uuid argument.
 */
package com.velvoto.crucio.feature.ai_chat.chat_single

import android.os.Bundle
import com.velvoto.crucio.feature.ai_chat.chat_single_share_selection.AiChatSingleShareSelectionFragment
import kotlinx.coroutines.delay
import unnamed.AiChatItemModel
import unnamed.WindowInsetsUtils
import unnamed.showIfAbsent
import kotlin.time.Duration.Companion.milliseconds

internal suspend fun showShareSelection(
    uiScreenState: ChatUiState,
    activity: AiChatSingleDetailActivity,
    chat: AiChatItemModel.Chat? = null,
) {
    /**
     * 判断键盘是否展开，展开则先关闭键盘，再显示弹窗
     */
    if (uiScreenState.keyboardVisible) {
        WindowInsetsUtils.hideKeyboard(activity.window)
        // Gives the keyboard 300 ms to close before the fragment is shown.
        delay(300.milliseconds)
    }
    val uuid = chat?.uuid
    val fragment = AiChatSingleShareSelectionFragment()
    val bundle = Bundle().apply {
        // A null or empty uuid, as when no chat is passed, leaves the bundle without bundle_uuid.
        if (!uuid.isNullOrEmpty()) {
            putString("bundle_uuid", uuid)
        }
    }
    // Arguments are set before showing, so the fragment has them once it is created.
    fragment.arguments = bundle
    showIfAbsent(fragment, AiChatSingleShareSelectionFragment::class.java, activity.supportFragmentManager)
}
