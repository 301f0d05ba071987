package com.velvoto.crucio.ui.ai.detail

import com.velvoto.crucio.ui.ai.detail.component.AiMessageSendBarComponent

/**
 * A repeat of [AiMessageDetailActivity.SendBarCallback]: the send bar's other clicks go to the
 * activity's own callback, a send goes straight to the activity.
 */
internal class SendBarCallback(
    private val activity: AiMessageDetailActivity
) : AiMessageSendBarComponent.SendBarListener by activity.SendBarCallback() {
    /**
     * Passes the text on exactly as given, with no trimming or empty check here.
     */
    override fun onSend(text: String) {
        activity.sendDialog(text)
    }
}
