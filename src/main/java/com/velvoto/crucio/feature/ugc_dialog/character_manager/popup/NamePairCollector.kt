package com.velvoto.crucio.feature.ugc_dialog.character_manager.popup

import com.velvoto.crucio.feature.ugc_dialog.character_manager.domain.UgcCharacterEditableModel
import kotlinx.coroutines.flow.FlowCollector

/**
 * Emits exactly one slot filled, the other empty; an uploaded local source falls back to the
 * remote one.
 */
class NamePairCollector(
    private val downstream: FlowCollector<Pair<String, String>>,
    private val viewModel: UgcCharacterItemEditorViewModel
) : FlowCollector<UgcCharacterEditableModel> {
    override suspend fun emit(value: UgcCharacterEditableModel) {
        // A pending local source takes the second slot; otherwise the remote source takes the first
        downstream.emit(
            when {
                // Both conditions are read from the same value, so the non-null assertion holds
                // for this emission.
                value.avatarLocalUri != null && !value.avatarLocalUploaded -> Pair("", value.avatarLocalUri)
                else -> Pair(value.avatarUuid, "")
            }
        )
    }
}
