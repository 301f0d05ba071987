package com.velvoto.crucio.ui.ai.detail

import com.velvoto.crucio.ui.ai.detail.component.AiMessageSendBarComponent

internal class SendBarCallback(
    private val activity: AiMessageDetailActivity
) : AiMessageSendBarComponent.AiMessageSendBarCallback {
    /**
     * Passes the text on exactly as given, with no trimming or empty check here.
     */
    override fun onSend(text: String) {
        activity.sendDialog(text)
    }
}
