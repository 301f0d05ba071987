/*
 * Collects the indices of dialogs that carry audio, as a set of positions.
 */
package com.velvoto.crucio.feature.ugc.publish.adapter

import unnamed.UgcDialogComposite as DialogComposite

internal fun audioPositions(dialogs: List<DialogComposite>): Set<Int> {
    return dialogs.withIndex().filter {
        it.value.dialog.audio != null
    }.map {
        it.index
    }.toSet()
}
