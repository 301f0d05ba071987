package com.velvoto.crucio.ui.ai.detail

import androidx.lifecycle.lifecycleScope
import app.menu.AiCharacterShareMenu
import com.velvoto.crucio.feature.ai.share.bot.AiCharacterShareFragment
import kotlinx.coroutines.launch

/**
 * 分享事件
 */
class ShareClickListener(private val activity: AiMessageDetailActivity) : AiCharacterShareMenu.Listener {
    override fun onShareChat() {
        // Turns on message selection for the chat share, as the activity's own share menu does.
        activity.lifecycleScope.launch {
            activity.messageViewModel.shareSelectEnable(true)
        }
    }

    override fun onShareAgent() {
        val repository = activity.repository
        // Shares the character with its author, as the character card dialog does.
        AiCharacterShareFragment.launch(activity, repository.aiCharacter, repository.aiUser)
    }
}
