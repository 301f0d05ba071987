/*
 * Routes the two choices in the toolbar share popup. Sharing the chat turns on share mode in the
 * view model, and sharing the card opens the character share fragment.
 */
package com.velvoto.crucio.feature.ai.detail

import androidx.lifecycle.lifecycleScope
import chatpopup.SharePopup
import com.velvoto.crucio.feature.ai.share.bot.AiCharacterShareFragment
import kotlinx.coroutines.launch

class ToolbarShareClickListener(private val activity: AiMessageDetailActivity) : SharePopup.ToolbarListener {

    override fun onShareChat() {
        activity.lifecycleScope.launch {
            // This runs in a coroutine on the activity's lifecycle scope, so it is tied to the
            // activity's life.
            AiMessageDetailActivity.peekViewModel(activity).setShareMode(true)
        }
    }

    override fun onShareCard() {
        // The card share reads the current character and dialog info straight from the state, with
        // no coroutine.
        AiCharacterShareFragment.launch(
            activity,
            AiMessageDetailActivity.peekViewModel(activity).getState().getCharacter(),
            AiMessageDetailActivity.peekViewModel(activity).getState().getDialogInfo()
        )
    }
}
