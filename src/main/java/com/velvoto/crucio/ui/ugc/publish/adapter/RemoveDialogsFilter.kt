/*
 * Removes each entry of pages whose dialog uuid is in the given uuids and returns that list; pages
 * with no dialog are kept.
 */
package com.velvoto.crucio.ui.ugc.publish.adapter

import unnamed.UgcDialogComposite as DialogComposite

internal fun UgcDialog2Adapter.removeDialogsFilter(dialogUuids: List<String>): List<DialogComposite> {
    val uuidSet = dialogUuids.toSet()
    val newList = pages
    newList.removeAll { it.dialog?.uuid in uuidSet }
    return newList
}
