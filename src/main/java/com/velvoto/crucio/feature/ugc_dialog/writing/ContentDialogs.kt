/*
 * Builds the dialog models for a story being written. Each dialog is paired with its character,
 * the writer to show where authorship changes, whether it is selected, and audio state when its
 * clip is playing.
 */
package com.velvoto.crucio.feature.ugc_dialog.writing

import unnamed.AudioPlayerManager
import kotlin.collections.associateBy
import unnamed.UgcDialogModel
import unnamed.UgcWritingDetailState
import unnamed.UgcWritingUiState

internal class ContentDialogs {
    operator fun invoke(
        contentDetail: UgcWritingDetailState?,
        writingDialogUuid: String?,
        writing: UgcWritingUiState,
        playingInfo: AudioPlayerManager.AudioInfo?
    ): List<UgcDialogModel> {
        // Returns an empty list when no detail has loaded, rather than failing.
        val story = contentDetail?.story ?: return emptyList()
        // Characters are looked up by uuid; if two share a uuid, associateBy keeps the last one.
        val characters = story.characters.associateBy { character ->
            character.uuid
        }
        val writerUsers = contentDetail.lazyState.value
        val dialogs = story.dialogs
        val models = ArrayList<UgcDialogModel>()
        dialogs.forEachIndexed { i, dialog ->
            val showWriterChange: Boolean = when (i) {
                0 -> {
                    // 第一条永不显示中间更换作者
                    false
                }

                else -> {
                    // Compares each writer with the previous dialog's writer, so writers A, A, B
                    // give false, false, true.
                    dialog.writerUuid != dialogs[i - 1].writerUuid
                }
            }
            // A dialog whose characterUuid matches no character is left out, so there can be fewer
            // models than dialogs.
            characters[dialog.characterUuid]?.let { character ->
                UgcDialogModel(
                    dialog = dialog,
                    character = character,
                    visibleAuthor = when (showWriterChange) {
                        true -> writerUsers[dialog.writerUuid]
                        else -> null
                    },
                    uiState = writing,
                    isSelected = dialog.uuid == writingDialogUuid,
                    audioState = when {
                        // Only a dialog whose audio uuid equals the playing key gets playingInfo;
                        // when playingInfo is null, every audioState is null.
                        dialog.audio != null && dialog.audio.uuid == playingInfo?.key -> playingInfo
                        else -> null
                    },
                )
            }?.let(models::add)
        }
        return models
    }
}
