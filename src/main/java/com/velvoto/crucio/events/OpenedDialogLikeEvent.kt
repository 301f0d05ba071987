package com.velvoto.crucio.events

/**
 * Posted on the event bus when the like of the dialog whose comments are open changes: [position]
 * is the count handed to the reader, [liked] the new state.
 */
data class OpenedDialogLikeEvent(
    @JvmField val position: Int,
    @JvmField val liked: Boolean,
)
