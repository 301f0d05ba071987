/*
 * Opens the chat-card payment dialog for the current chat, closing the keyboard first if it is
 * showing, and hands the dialog the chat uuid and the story uuid.
 */
package com.velvoto.crucio.feature.ai_chat.chat_single

import com.velvoto.crucio.feature.ai.payment.AiChatCardPaymentDialog
import kotlinx.coroutines.delay
import unnamed.AiChatSingleDetailState
import unnamed.WindowInsetsUtils
import unnamed.showIfAbsent
import kotlin.time.Duration.Companion.milliseconds

internal suspend fun showBuyChatCard(
    uiScreenState: ChatUiState,
    activity: AiChatSingleDetailActivity,
    detailState: AiChatSingleDetailState,
) {
    /**
     * 判断键盘是否展开，展开则先关闭键盘，再显示弹窗
     */
    if (uiScreenState.keyboardVisible) {
        WindowInsetsUtils.hideKeyboard(activity.window)
        // Waiting 300 ms lets the keyboard dismissal finish before the dialog is added.
        delay(300.milliseconds)
    }
    val chatUuid = activity.viewModel2.chatUuid
    // Null when the detail state has no story model or no story, so the dialog then gets a null
    // story uuid.
    val storyUuid = detailState.storyModel?.aiStory?.uuid
    showIfAbsent(
        AiChatCardPaymentDialog.newInstanceWithUuids(1, chatUuid, storyUuid),
        AiChatCardPaymentDialog::class.java,
        activity.supportFragmentManager
    )
}
