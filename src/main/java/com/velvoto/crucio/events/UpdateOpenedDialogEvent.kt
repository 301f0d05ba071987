package com.velvoto.crucio.events

import unnamed.DialogBean

/**
 * Posted on the event bus when the dialog whose comments are open has a new bean: [dialog] replaces
 * the one the comment screen and the reader hold.
 */
data class UpdateOpenedDialogEvent(
    @JvmField val dialog: DialogBean?,
)
