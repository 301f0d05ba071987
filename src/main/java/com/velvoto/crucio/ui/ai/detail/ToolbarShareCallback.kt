/*
 * Answers the share menu for the detail activity. Sharing the chat turns on the view model's top
 * padding, and sharing the character opens the character share screen with the repository's
 * character and share extra.
 */
package com.velvoto.crucio.ui.ai.detail

import androidx.lifecycle.lifecycleScope
import app.ui.aimenu.ShareMenu
import com.velvoto.crucio.ui.ai.share.bot.AiCharacterShareFragment
import kotlinx.coroutines.launch

internal class ToolbarShareCallback(
    private val activity: AiMessageDetailActivity
) : ShareMenu.ShareMenuListener {
    override fun shareChat() {
        // Unlike the long-press share, this selects no dialog and only changes the padding.
        activity.lifecycleScope.launch {
            activity.viewModel.topPadding(true)
        }
    }

    override fun shareCharacter() {
        AiCharacterShareFragment.start(
            activity,
            activity.repository.character(),
            activity.repository.shareExtra()
        )
    }
}
