package com.velvoto.crucio.ui.ai.detail

import androidx.lifecycle.lifecycleScope
import app.menu.AiCharacterShareMenu
import com.velvoto.crucio.ui.ai.share.bot.AiCharacterShareFragment
import kotlinx.coroutines.launch

/**
 * 分享事件
 */
class ShareClickListener(private val activity: AiMessageDetailActivity) : AiCharacterShareMenu.Listener {
    override fun shareChat() {
        // Only sets the share loading flag, inside the activity's lifecycle scope.
        activity.lifecycleScope.launch {
            activity.viewModel.setShareLoading(true)
        }
    }

    override fun onShareAgent() {
        val repository = activity.repository
        // Shares the character with the repository's current share id.
        AiCharacterShareFragment.show(activity, repository.character, repository.shareId)
    }
}
