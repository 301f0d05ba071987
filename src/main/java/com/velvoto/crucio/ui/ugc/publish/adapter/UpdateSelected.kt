/*
 * Sets or clears selectedDialogUuid and refreshes the page it points to with payload 11.
 */
package com.velvoto.crucio.ui.ugc.publish.adapter

import unnamed.UgcDialogComposite as DialogComposite

internal suspend fun UgcDialog2Adapter.updateSelected(selected: Boolean, dialogComposite: DialogComposite?) {
    val changedPosition: Int
    if (selected && dialogComposite != null) {
        selectedDialogUuid = dialogComposite.dialog?.uuid

        // When selecting, the new uuid is stored first, then its page is looked up; a null or
        // empty uuid gives -1.
        changedPosition = selectedDialogUuid?.takeIf { it.isNotEmpty() }
            ?.let { uuid -> pages.indexOfFirst { it.dialog?.uuid == uuid } }
            ?: -1
    } else {
        // The position is read before the uuid is cleared, so the page that was selected until now
        // is the one refreshed.
        changedPosition = selectedDialogUuid?.takeIf { it.isNotEmpty() }
            ?.let { uuid -> pages.indexOfFirst { it.dialog?.uuid == uuid } }
            ?: -1

        selectedDialogUuid = null
    }

    if (changedPosition != -1) {
        updatePayloadPositions(setOf(changedPosition), 11)
    }
}
