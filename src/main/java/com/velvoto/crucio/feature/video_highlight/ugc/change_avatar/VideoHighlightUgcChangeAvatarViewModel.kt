/*
 * Resets a customized character's image or uploads a picked one, through the shared container view
 * model; the character is decoded from the saved "bundle_json" string. Both actions share one job
 * slot, so only one runs at a time. Each raises the submitting flag and runs the repository flow
 * on IO, then lowers the flag. It then either posts the error or saves the returned draft and
 * dismisses this overlay.
 */
package com.velvoto.crucio.feature.video_highlight.ugc.change_avatar

import android.net.Uri
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.velvoto.crucio.feature.video_highlight.ugc.container.VideoHighlightUgcViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import unnamed.VideoHighlightDraftCustomizedCharacter as CharacterItem
import unnamed.JsonConfig
import unnamed.OverlayEvent
import unnamed.VideoHighlightDraft

class VideoHighlightUgcChangeAvatarViewModel(
    val ugcViewModel: VideoHighlightUgcViewModel,
    savedStateHandle: SavedStateHandle
) : ViewModel() {
    /**
     * Decoded once at construction; null when no bundle string was saved, which makes both
     * listeners return early.
     */
    val bundleFlow: StateFlow<CharacterItem?> = MutableStateFlow<CharacterItem?>(
        savedStateHandle.get<String>("bundle_json")?.let {
            JsonConfig.json.decodeFromString<CharacterItem>(it)
        }
    ).asStateFlow()

    private var characterJob: Job? = null

    fun resetCharacter(draft: VideoHighlightDraft, characterUuid: String) {
        // A second tap during a running reset or upload is dropped, not queued, since both actions
        // share this slot.
        if (characterJob?.isActive == true) {
            return
        }
        characterJob = viewModelScope.launch {
            ugcViewModel.setSubmitting(true)
            ugcViewModel.repository.characterImageReset(draft, characterUuid)
                .flowOn(Dispatchers.IO)
                .catch {
                    ugcViewModel.setSubmitting(false)
                    ugcViewModel.postError(it)
                }
                .collect {
                    ugcViewModel.setSubmitting(false)
                    ugcViewModel.saveDraft(it)
                    // trySend never suspends; if the channel cannot take the event now, the
                    // dismiss request is lost.
                    ugcViewModel.eventChannel.trySend(OverlayEvent.DismissOverlayEvent(VideoHighlightUgcChangeAvatarFragment::class.java.name))
                }
        }
    }

    fun uploadCharacterImage(draft: VideoHighlightDraft, characterUuid: String, imageUri: Uri) {
        if (characterJob?.isActive == true) {
            return
        }
        characterJob = viewModelScope.launch {
            ugcViewModel.setSubmitting(true)
            ugcViewModel.repository.characterImageUpdate(draft, characterUuid, imageUri)
                .flowOn(Dispatchers.IO)
                .catch {
                    ugcViewModel.setSubmitting(false)
                    ugcViewModel.postError(it)
                }
                .collect {
                    ugcViewModel.setSubmitting(false)
                    ugcViewModel.saveDraft(it)
                    ugcViewModel.eventChannel.trySend(OverlayEvent.DismissOverlayEvent(VideoHighlightUgcChangeAvatarFragment::class.java.name))
                }
        }
    }

    companion object
}
