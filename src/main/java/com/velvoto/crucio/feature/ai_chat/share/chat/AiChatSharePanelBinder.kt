/*
 * Keeps a ShareCallback for the share panel layout and calls bindList once a view binding is
 * attached.
 */
package com.velvoto.crucio.feature.ai_chat.share.chat

import com.velvoto.crucio.databinding.IncludeAiChatSharePanelBinding
import com.velvoto.crucio.feature.base.BaseBinder
import unnamed.ShareCallback

class AiChatSharePanelBinder(
    val shareCallback: ShareCallback
) : BaseBinder<IncludeAiChatSharePanelBinding>() {

    override fun onBound() {
        binding?.let {
            bindList()
        }
    }

    private fun bindList() {

    }
}
