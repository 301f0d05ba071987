/*
 * Finds the first dialog index with the same user uuid as the given dialog, or -1.
 */
package com.velvoto.crucio.feature.ugc.publish.adapter

import unnamed.UgcDialogComposite as DialogComposite

internal fun dialogIndex(dialogs: List<DialogComposite>, dialogComposite: DialogComposite): Int {
    return dialogs.indexOfFirst {
        it.user.uuid == dialogComposite.user.uuid
    }
}
