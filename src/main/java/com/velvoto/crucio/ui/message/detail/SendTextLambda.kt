/*
 * Forwards a single string unchanged to the activity's invokeSendEmojiMessage.
 */
package com.velvoto.crucio.ui.message.detail

class SendTextLambda(private val activity: MessageDetailActivity2) : (String) -> Unit {
    override fun invoke(text: String) {
        activity.invokeSendEmojiMessage(text)
    }
}
