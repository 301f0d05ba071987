/*
 * Implements the send bar listener by binding each of its three callbacks to a wrapper object for
 * the same activity, so each call is forwarded to that activity.
 */
package com.velvoto.crucio.ui.message.detail

import com.velvoto.crucio.ui.message.detail.component.MessageDetailSendbarComponent

/**
 * The wrappers are created once, when this object is constructed.
 */
class SendbarListenerImpl(activity: MessageDetailActivity2) : MessageDetailSendbarComponent.SendbarListener {
    override val pickPhotoListener: () -> Unit = PickPhotoLambda(activity)
    override val sendMessageTextListener: (String) -> Unit = SendTextLambda(activity)
    override val sendMessageAudioListener: (String, Long) -> Unit = SendAudioLambda(activity)
}
