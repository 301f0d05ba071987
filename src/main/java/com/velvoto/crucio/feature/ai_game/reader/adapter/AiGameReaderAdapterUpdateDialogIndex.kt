package com.velvoto.crucio.feature.ai_game.reader.adapter

import com.velvoto.crucio.feature.ai_game.repository.DialogItem

// Position of the dialog with the same uuid, or -1
fun AiGameReaderAdapter.findDialogIndex(composite: DialogItem): Int {
    // Matches by uuid, not identity, so a rebuilt item still finds its slot.
    return getDialogs().indexOfFirst { it.dialog.uuid == composite.dialog.uuid }
}
