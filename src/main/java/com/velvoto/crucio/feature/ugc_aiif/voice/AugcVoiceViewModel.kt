package com.velvoto.crucio.feature.ugc_aiif.voice

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.velvoto.crucio.api.AiApi
import com.velvoto.crucio.base.network.exception.ApiErrorHandler
import com.velvoto.crucio.base.tools.media.SimpleAudioPlayer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import unnamed.AiCharacterUiEvent
import unnamed.VoiceItem

/**
 * State of the voice page of an interactive-story character: the TTS voices, the gender and age
 * filters and the selected voice. The story, the character and the voice it has now come in the
 * page arguments ("bundle_story_uuid", "bundle_character_uuid", "bundle_uuid").
 */
class AugcVoiceViewModel(savedStateHandle: SavedStateHandle) : ViewModel() {

    val storyUuid: String = savedStateHandle.get<String>("bundle_story_uuid").orEmpty()
    val characterUuid: String = savedStateHandle.get<String>("bundle_character_uuid").orEmpty()
    private val initialUuid: String? = savedStateHandle["bundle_uuid"]

    private val allVoices = MutableStateFlow<List<VoiceItem>>(emptyList())

    /** Load state of the list: hidden (loading) until a fetch ends, then content or error. */
    val uiState = MutableStateFlow<AiCharacterUiEvent>(AiCharacterUiEvent.Hidden)

    /** "male", "female", or null for all voices. */
    @JvmField
    val gender = MutableStateFlow<String?>(null)
    val genderFilter: StateFlow<String?> get() = gender

    /** The age type names of the fetched voices, for the filter menu. */
    @JvmField
    val options = MutableStateFlow<List<String>>(emptyList())

    /** The chosen age type name, or null for all ages. */
    @JvmField
    val selectedFilter = MutableStateFlow<String?>(null)

    @JvmField
    val selectedItem = MutableStateFlow<VoiceItem?>(null)
    val selectedVoiceState: MutableStateFlow<VoiceItem?> get() = selectedItem
    /** The selection with its preview's current play state, for the header and the submit button. */
    val selectedVoice: StateFlow<VoiceItem?> = combine(selectedItem, SimpleAudioPlayer.currentAudioFlow) { selected, audio ->
        selected?.copy(playState = if (audio != null && audio.key == selected.audio.uniqueId) audio.state else SimpleAudioPlayer.State.IDLE)
    }.stateIn(viewModelScope, SharingStarted.Eagerly, null)

    /** The voice the header's play button previews: the selected one. */
    @JvmField
    val playingItem: StateFlow<VoiceItem?> = selectedItem

    /**
     * The voices that pass both filters, each marked checked when it is the selected one and
     * carrying the shared player's state when its preview is the current audio.
     */
    val voiceList = combine(
        allVoices, gender, selectedFilter, selectedItem, SimpleAudioPlayer.currentAudioFlow,
    ) { voices, gender, age, selected, audio ->
        voices.filter { matchesGender(it, gender) && (age == null || it.voice.ageTypeName == age) }
            .map { item ->
                val playState = if (audio != null && audio.key == item.audio.uniqueId) audio.state else SimpleAudioPlayer.State.IDLE
                item.copy(checked = item.voice.uuid == selected?.voice?.uuid, playState = playState)
            }
    }

    init {
        fetchData()
    }

    fun fetchData() {
        viewModelScope.launch {
            // A refetch over a shown list keeps it; with nothing shown yet the list waits hidden.
            if (allVoices.value.isEmpty()) {
                uiState.value = AiCharacterUiEvent.Hidden
            }
            try {
                AiApi.getAiTTSVoices(SCENE).flowOn(Dispatchers.IO).collect(VoiceListCollector(FlowCollector { (voices, ages) ->
                    allVoices.value = voices
                    options.value = ages
                    // The character's current voice is selected once it is in the list; a later
                    // refetch keeps whatever the user picked since.
                    if (selectedItem.value == null && !initialUuid.isNullOrEmpty()) {
                        selectedItem.value = voices.firstOrNull { it.voice.uuid == initialUuid }
                    }
                    uiState.value = AiCharacterUiEvent.Content(voices.isEmpty())
                }))
            } catch (e: Throwable) {
                uiState.value = AiCharacterUiEvent.ErrorState(
                    isEmpty = allVoices.value.isEmpty(),
                    message = ApiErrorHandler.getErrorMessage(e),
                )
            }
        }
    }

    private fun matchesGender(item: VoiceItem, gender: String?): Boolean {
        val name = item.voice.genderName
        return when (gender) {
            null -> true
            "male" -> name.equals("male", ignoreCase = true) || name.contains("男")
            "female" -> name.equals("female", ignoreCase = true) || name.contains("女")
            else -> name == gender
        }
    }

    companion object {
        /** The voice list is fetched without a scene of its own; no caller names one. */
        private const val SCENE = ""
    }
}
