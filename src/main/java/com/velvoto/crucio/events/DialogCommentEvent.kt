package com.velvoto.crucio.events

import unnamed.DialogComposite

/**
 * Posted on the event bus to open the comments of a story dialog: [position] is the dialog's
 * adapter position, [extra] the comment type to open first (null for the default page).
 */
data class DialogCommentEvent @JvmOverloads constructor(
    @JvmField val dialogComposite: DialogComposite,
    @JvmField val position: Int,
    @JvmField val extra: String? = null,
)
