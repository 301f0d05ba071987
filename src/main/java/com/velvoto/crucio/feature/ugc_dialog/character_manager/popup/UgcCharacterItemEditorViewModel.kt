package com.velvoto.crucio.feature.ugc_dialog.character_manager.popup

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.velvoto.crucio.feature.ugc_dialog.character_manager.domain.UgcCharacterEditableModel
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * The item editor's state: [mode] ("bundle_type": 0 adds a character, 1 edits one) and the model
 * being edited ("KEY_EDITABLE_MODEL"), changed by the editor's fields until done hands it back.
 */
class UgcCharacterItemEditorViewModel(savedStateHandle: SavedStateHandle) : ViewModel() {
    val mode: Int = savedStateHandle.get<Int>("bundle_type") ?: 0

    val editableModel = MutableStateFlow(
        savedStateHandle.get<UgcCharacterEditableModel>("KEY_EDITABLE_MODEL") ?: UgcCharacterEditableModel()
    )

    companion object {}
}
