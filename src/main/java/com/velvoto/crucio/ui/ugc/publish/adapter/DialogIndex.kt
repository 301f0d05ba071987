/*
 * Returns the index of the first page whose dialog uuid equals the given one, or -1 if none
 * matches.
 */
package com.velvoto.crucio.ui.ugc.publish.adapter

import unnamed.UgcDialogComposite as DialogComposite

internal fun UgcDialog2Adapter.dialogIndex(dialogComposite: DialogComposite): Int {
    return pages.indexOfFirst { it.dialog?.uuid == dialogComposite.dialog?.uuid }
}
