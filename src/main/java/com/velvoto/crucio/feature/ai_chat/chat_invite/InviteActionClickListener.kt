/*
 * Forwards clicks on an invite view to the fragment's view model action().
 */
package com.velvoto.crucio.feature.ai_chat.chat_invite

import android.view.View

class InviteActionClickListener(private val fragment: AiChatInviteTabFragment) : View.OnClickListener {
    override fun onClick(view: View) {
        fragment.viewModel.action()
    }
}
