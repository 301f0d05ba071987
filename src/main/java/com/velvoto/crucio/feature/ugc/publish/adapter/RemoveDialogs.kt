/*
 * Removes in place every dialog whose user uuid is listed, then returns that same mutated list.
 */
package com.velvoto.crucio.feature.ugc.publish.adapter

import unnamed.UgcDialogComposite as DialogComposite

internal fun removeDialogs(dialogs: MutableList<DialogComposite>, dialogUuids: List<String>): List<DialogComposite> {
    val set = dialogUuids.toSet()
    dialogs.removeAll {
        it.user.uuid in set
    }
    return dialogs
}
