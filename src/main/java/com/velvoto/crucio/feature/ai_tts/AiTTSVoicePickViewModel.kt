package com.velvoto.crucio.feature.ai_tts

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.velvoto.crucio.api.AiApi
import com.velvoto.crucio.base.network.exception.ApiErrorHandler
import com.velvoto.crucio.base.tools.media.SimpleAudioPlayer
import com.velvoto.crucio.feature.ai_tts.domain.AiTTSVoicePick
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
 * State of the TTS voice picker: the fetched voices, the gender and age filters, the selected voice
 * and the playback speed. The voice uuid and rate passed in by [AiTTSVoicePick] preselect the
 * voice and the speed.
 */
class AiTTSVoicePickViewModel(savedStateHandle: SavedStateHandle) : ViewModel() {

    private val initialUuid: String? = savedStateHandle[AiTTSVoicePick.BUNDLE_UUID]

    private val allVoices = MutableStateFlow<List<VoiceItem>>(emptyList())

    /** Load state of the list: hidden until the first fetch ends, then content or error. */
    @JvmField
    val stateFlow = MutableStateFlow<AiCharacterUiEvent>(AiCharacterUiEvent.Hidden)

    /** "male", "female", or null for all voices. */
    @JvmField
    val genderFilter = MutableStateFlow<String?>(null)

    /** The gender selection the three filter buttons reflect. */
    val selectionFlow: StateFlow<String?> get() = genderFilter

    /** The age type names of the fetched voices, for the filter menu. */
    @JvmField
    val filterOptions = MutableStateFlow<List<String>>(emptyList())

    /** The chosen age type name, or null for all ages. */
    @JvmField
    val selectedFilter = MutableStateFlow<String?>(null)

    @JvmField
    val selectedVoice = MutableStateFlow<VoiceItem?>(null)
    val mutableSelectedVoice: MutableStateFlow<VoiceItem?> get() = selectedVoice
    /** The selection with its preview's current play state, for the header. */
    val selectedVoiceLiveData: StateFlow<VoiceItem?> = combine(selectedVoice, SimpleAudioPlayer.currentAudioFlow) { selected, audio ->
        selected?.copy(playState = if (audio != null && audio.key == selected.audio.uniqueId) audio.state else SimpleAudioPlayer.State.IDLE)
    }.stateIn(viewModelScope, SharingStarted.Eagerly, null)

    /** Playback rate of the preview, returned with the voice; 1 unless the caller passed one. */
    @JvmField
    val speed = MutableStateFlow(savedStateHandle.get<Float>(AiTTSVoicePick.BUNDLE_VOICE_RATE) ?: 1f)
    @JvmField
    val voiceRate: MutableStateFlow<Float> = speed
    val speedLiveData: StateFlow<Float> get() = speed

    /**
     * The voices that pass both filters, each marked checked when it is the selected one and
     * carrying the shared player's state when its preview is the current audio.
     */
    val voiceListFlow = combine(
        allVoices, genderFilter, selectedFilter, selectedVoice, SimpleAudioPlayer.currentAudioFlow,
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
            try {
                AiApi.getAiTTSVoices(SCENE).flowOn(Dispatchers.IO).collect(VoicePickMapCollector(FlowCollector { (voices, ages) ->
                    allVoices.value = voices
                    filterOptions.value = ages
                    // The voice passed in is selected once it is in the list; a later refetch
                    // keeps whatever the user picked since.
                    if (selectedVoice.value == null && !initialUuid.isNullOrEmpty()) {
                        selectedVoice.value = voices.firstOrNull { it.voice.uuid == initialUuid }
                    }
                    stateFlow.value = AiCharacterUiEvent.Content(voices.isEmpty())
                }))
            } catch (e: Throwable) {
                stateFlow.value = AiCharacterUiEvent.ErrorState(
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
