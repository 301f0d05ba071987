package com.velvoto.crucio.feature.ugc_dialog.dialog_editor

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import unnamed.JsonHolder
import unnamed.UgcDialogBean
import unnamed.UgcWritingNavigationEvent

/**
 * The dialog editor's request, read from the fragment arguments that [newArguments] builds from an
 * OpenEditor event: [bundleType] 0 edits [dialog] itself; any other type inserts a new dialog
 * before [insertDialogBefore] (null: at the end). [characterUuid] preselects the speaker.
 */
class UgcDialogEditViewModel(savedStateHandle: SavedStateHandle) : ViewModel() {
    val bundleType: Int = savedStateHandle[BUNDLE_TYPE] ?: 0

    val dialog: UgcDialogBean? = savedStateHandle.get<String>(BUNDLE_DIALOG)?.let {
        JsonHolder.json.decodeFromString(UgcDialogBean.serializer(), it)
    }

    val characterUuid: String? = savedStateHandle[BUNDLE_CHARACTER_UUID]

    val insertDialogBefore: String? = savedStateHandle[BUNDLE_INSERT_DIALOG_BEFORE]

    /** Toolbar title: the menu action that opened the editor (mode 1 anchors on the next dialog). */
    val insertModeLabel: String
        get() = when (bundleType) {
            0 -> "编辑对话"
            1 -> "在下方插入"
            else -> "在上方插入"
        }

    companion object {
        const val BUNDLE_TYPE = "bundle_type"
        const val BUNDLE_DIALOG = "bundle_dialog"
        const val BUNDLE_CHARACTER_UUID = "bundle_character_uuid"
        const val BUNDLE_INSERT_DIALOG_BEFORE = "bundle_insert_dialog_before"

        fun newArguments(event: UgcWritingNavigationEvent.OpenEditor): Bundle = bundleOf(
            BUNDLE_TYPE to event.mode,
            BUNDLE_DIALOG to JsonHolder.json.encodeToString(UgcDialogBean.serializer(), event.dialog),
            BUNDLE_CHARACTER_UUID to event.characterUuid,
            BUNDLE_INSERT_DIALOG_BEFORE to event.insertDialogBefore,
        )
    }
}
