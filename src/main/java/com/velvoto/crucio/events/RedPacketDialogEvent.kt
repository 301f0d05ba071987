package com.velvoto.crucio.events

/**
 * Posted on the event bus to open the red packet [redPacketUuid] placed in the dialog
 * [dialogUuid].
 */
data class RedPacketDialogEvent(
    @JvmField val dialogUuid: String,
    @JvmField val redPacketUuid: String,
)
