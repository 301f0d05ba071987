/*
 * Holds the editing state for a user-created AI character and the actions that change it. Ids and
 * mode flags are read from SavedStateHandle, and the loaded character sits in a private state flow
 * from which the sketch list, video, publish and display-character flows are derived. Most
 * mutating actions share the single job field, so a call made while another is running returns
 * without doing anything. applyFetchResult splits a server response into the selected character,
 * its video, voice and speed, and the sketch selection. onCleared evicts every cache entry whose
 * key carries the prefix that cacheKey produces.
 */
package com.velvoto.crucio.feature.ai_character_ugc

import android.net.Uri
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.velvoto.crucio.base.network.ws2.GlobalWebSocketManager
import com.velvoto.crucio.base.network.ws2.WebSocket2Event
import com.velvoto.crucio.feature.ai_character_ugc.domain.AiCharacterUgcDisplay
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import unnamed.AiCharacterActionCallback
import unnamed.AiCharacterBean
import unnamed.AiCharacterPublishState
import unnamed.AiCharacterResponse
import unnamed.AiTTSVoiceBean
import unnamed.CacheManager
import unnamed.SketchState
import unnamed.UiState
import unnamed.VideoBean
import unnamed.VideoGenerationState

class AiCharacterUgcViewModel(
    savedStateHandle: SavedStateHandle
) : ViewModel() {

    /**
     * Shared by delete, publish, AI write, avatar, key-value, sketch and TTS submissions, so only
     * one of them runs at a time. A call made while this job is active is dropped, not queued. The
     * fetch methods do not use this field.
     */
    private var job: Job? = null

    var _initialized = false

    private val hintsRepository = AiCharacterUgcRepository()

    /**
     * Backed by the saved-state key, so the value survives process recreation, and writes to this
     * flow are stored back into the handle.
     */
    val seedUUID = savedStateHandle.getMutableStateFlow<String?>("bundle_ai_character_uuid", null)

    val collectionRoleUuid: String? = savedStateHandle["bundle_collection_role_uuid"]

    val expertMode = savedStateHandle.getMutableStateFlow("bundle_create_expert_mode", false)
    val createNewCharacter = savedStateHandle.getMutableStateFlow("key_create_new_character", false)
    val hasDataChanged = savedStateHandle.getMutableStateFlow("key_has_data_changed", false)

    private val _displayFlow = MutableStateFlow(AiCharacterUgcDisplay.Empty)
    val displayFlow = _displayFlow.asStateFlow()

    private val _loadStateFlow = MutableStateFlow<UiState>(UiState.Loading)
    val loadStateFlow = _loadStateFlow.asStateFlow()

    private val _messageFlow = MutableStateFlow<String?>(null)
    val messageFlow = _messageFlow.asStateFlow()

    private val _errorChannel = Channel<Throwable>(Channel.BUFFERED)
    val errorFlow = _errorChannel.receiveAsFlow()

    private val trustedCharacter = MutableStateFlow<AiCharacterBean?>(null)
    val characterFlow = trustedCharacter.asStateFlow()

    val previewCharacter = MutableStateFlow<AiCharacterBean?>(null)
    /**
     * A non-null preview takes precedence over the loaded character. WhileSubscribed(5000) keeps
     * the upstream alive for five seconds after the last collector leaves, which avoids restarting
     * it on quick resubscriptions.
     */
    val displayCharacter = combine(previewCharacter, trustedCharacter) { preview, character ->
        preview ?: character
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), null)

    val pendingAvatarUri = MutableStateFlow<Uri?>(null)

    val _selectedRoleUuid = MutableStateFlow<String?>(null)
    val _pushVerification = MutableStateFlow<VideoBean?>(null)

    private val _head = MutableStateFlow<AiTTSVoiceBean?>(null)
    val selectedVoice = _head.asStateFlow()

    /**
     * A plain field, not a flow, so UI does not observe changes to it. applyFetchResult resets it
     * to 1.0f when no character is selected.
     */
    var _selectedSpeed = 1.0f

    private val _previewTrack = MutableStateFlow<Boolean?>(null)
    val previewTrack = _previewTrack.asStateFlow()

    private val _surgeFlow = MutableStateFlow<Boolean?>(null)
    val surgeFlow = _surgeFlow.asStateFlow()

    /**
     * The character value is ignored, so a new character only makes combine re-emit the same flag,
     * and distinctUntilChanged drops that repeat.
     */
    val expertModeState = combine(expertMode, trustedCharacter) { isExpertMode, _ ->
        isExpertMode
    }.distinctUntilChanged().stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), false)

    /**
     * The load state is combined only to trigger recomputation, and its value is unused. Each
     * sketch is paired with whether it is the selected one, for example sketches A and B with B
     * selected give [(A, false), (B, true)].
     */
    val sketchItems = combine(
        _loadStateFlow,
        characterFlow,
        _selectedRoleUuid
    ) { _, character, selectedUuid ->
        character?.portraitDraftSketches.orEmpty().map { it to (it.uuid == selectedUuid) }
    }.distinctUntilChanged().stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), emptyList())

    val sketchState = sketchItems.map { items ->
        if (items.isEmpty()) SketchState.Empty else SketchState.Loaded(items)
    }.distinctUntilChanged().stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), SketchState.Empty)

    /**
     * Ready is emitted only when both a character and its video are present. Otherwise the state
     * is Idle.
     */
    val sketchVideoState = combine(characterFlow, _pushVerification) { character, video ->
        if (character == null || video == null) VideoGenerationState.Idle else VideoGenerationState.Ready(video)
    }.distinctUntilChanged().stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), VideoGenerationState.Idle)

    /**
     * Starts as (true, false), the same value the mapping gives for a null character.
     */
    val publishState = characterFlow.map { character ->
        AiCharacterPublishState(character == null, character != null)
    }.distinctUntilChanged().stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), AiCharacterPublishState(true, false))

    private val _sliderFlow = MutableStateFlow<Boolean?>(null)
    val sliderFlow = _sliderFlow.asStateFlow()

    private val _angleFlow = MutableStateFlow<Boolean?>(null)
    val angleFlow = _angleFlow.asStateFlow()

    init {
        // Called at construction, so loading begins before any screen subscribes.
        fetchData()

        viewModelScope.launch {
            // Collecting only drives the request. Its values are discarded and any error is
            // silently ignored.
            hintsRepository.fetchGenerationEstimation()
                .flowOn(Dispatchers.IO)
                .catch { }
                .collect { }
        }
    }

    fun postError(value: Throwable) {
        // With a buffered channel, trySend does not suspend. If the buffer is full the error is
        // not delivered. receiveAsFlow hands each error to only one collector.
        _errorChannel.trySend(value)
    }

    fun autoRegisterWebsocket() {
        val wsRoomUUID = trustedCharacter.value?.uuid

        // Registration needs a loaded character with a non-empty uuid. Otherwise this is a no-op.
        if (wsRoomUUID.isNullOrEmpty()) {
            return
        }

        viewModelScope.launch {
            val event = WebSocket2Event.AiCharacterEditing(wsRoomUUID)
            flowOf(wsRoomUUID)
                .catch {
                    it.printStackTrace()
                }
                .collect {
                    GlobalWebSocketManager.instance.register(event, it)
                }
        }
    }

    fun deleteAiCharacter() {
        val character = trustedCharacter.value

        // Deletion needs a loaded character and no running job.
        if (job?.isActive == true || character == null) {
            return
        }

        job = viewModelScope.launch {
            onDeleteAiCharacterJob(character)
        }
    }

    fun fetchAiCharacter(uuid: String) {
        viewModelScope.launch {
            fetchAiCharacterJob(uuid)
        }
    }

    fun fetchCategoryNames(callback: AiCharacterActionCallback?) {
        viewModelScope.launch {
            fetchCategoryNamesJob(callback)
        }
    }

    fun fetchData() {
        // Loading state and the empty display are set synchronously before the coroutine starts,
        // so observers see the reset immediately.
        _loadStateFlow.value = UiState.Loading
        updateDisplay(AiCharacterUgcDisplay.Empty)
        viewModelScope.launch {
            fetchDataJob()
        }
    }

    fun updateSelectedCategory(character: AiCharacterBean?) {
        val currentUuid = _selectedRoleUuid.value

        val categories = character?.portraitDraftSketches

        // Selection rule: if the selected uuid is B and the new sketches are [A, B], B is kept.
        // With sketches [A, C] it becomes A. With no sketches, the selection is cleared.
        if (!categories.isNullOrEmpty()) {
            // Keep the current sketch if it is still present, otherwise fall back to the first one
            if (currentUuid == null || categories.none { it.uuid == currentUuid }) {
                _selectedRoleUuid.value = categories.first().uuid
            }
        } else {
            _selectedRoleUuid.value = null
        }

        val previous = trustedCharacter.value
        // Only a change from an existing character marks the data as changed, so the first load
        // does not set the flag. This method never sets it back to false.
        if (previous != null && previous != character) {
            hasDataChanged.value = true
        }

        trustedCharacter.value = character
    }

    fun cacheKey(s: String): String {
        // The prefix must match the filter in onCleared, or cached entries will outlive the
        // ViewModel.
        return "ai_character_ugc_$s"
    }

    fun applyFetchResult(s: AiCharacterResponse) {
        // When selectedKey matches no character, the video and voice become null, the speed
        // becomes 1.0f, and the selection and character are cleared through
        // updateSelectedCategory.
        val selectedCharacter = s.characterList.firstOrNull { it.uuid == s.selectedKey }
        val relatedVideo = if (selectedCharacter != null) {
            s.videos.find { it.uuid == selectedCharacter.relatedKey }
        } else {
            null
        }

        _pushVerification.value = relatedVideo

        val relatedVoice = if (selectedCharacter != null) {
            s.voiceLibrary.find { it.uuid == selectedCharacter.audioVoiceId }
        } else {
            null
        }

        _head.value = relatedVoice

        _selectedSpeed = if (selectedCharacter != null) {
            selectedCharacter.audioSpeed
        } else {
            1.0f
        }

        // Runs after the video, voice and speed are set, and it updates the sketch selection
        // before storing the character.
        updateSelectedCategory(selectedCharacter)

        _previewTrack.value = s.isProfileRefining
    }

    fun publishAiCharacter() {
        val character = trustedCharacter.value

        if (job?.isActive == true || character == null) {
            return
        }

        job = viewModelScope.launch {
            publishAiCharacterJob(character)
        }
    }

    fun submitAiWrite(s: String?) {
        val character = trustedCharacter.value

        if (job?.isActive == true || character == null) {
            return
        }

        job = viewModelScope.launch {
            submitAiWriteJob(character, s)
        }
    }

    fun submitAvatar(uri: Uri?) {
        if (job?.isActive == true) return

        job = viewModelScope.launch {
            submitAvatarJob(uri)
        }
    }

    fun submitKV(key: String, value: String, function: (() -> Unit)?) {
        // Wraps the string as a JSON primitive and defers to the JsonElement overload.
        submitKV(key, JsonPrimitive(value), function)
    }

    fun submitKV(key: String, element: JsonElement, function: (() -> Unit)?) {
        // The one-entry object is built before the busy check, so it is discarded if a job is
        // already running.
        val jsonObject = buildJsonObject {
            put(key, element)
        }

        if (job?.isActive == true) {
            return
        }

        job = viewModelScope.launch {
            submitKeyValueJob(jsonObject, function)
        }
    }

    /**
     * The returned flow is cold, so nothing runs until it is collected. Values emitted by
     * submitRequestJob are each mapped through function, and the resulting flows are concatenated
     * in order. This path does not check or set job.
     */
    fun submitRequest(function: suspend (Any?) -> Flow<Any?>): Flow<Any?> {
        return flow<Any?> {
            submitRequestJob(this)
        }.flatMapConcat {
            function(it)
        }
    }

    override fun onCleared() {
        val cache = CacheManager.instance.cache

        // filter builds a separate key list first, so entries are removed only after the matching
        // keys are collected.
        cache.snapshot().keys.filter {
            it.startsWith("ai_character_ugc_")
        }.forEach {
            cache.remove(it)
        }
    }

    fun submitSketchAndAvatar(uriSketch: Uri?, uriAvatar: Uri?) {
        if (job?.isActive == true) {
            return
        }

        job = viewModelScope.launch {
            submitSketchAndAvatarJob(uriSketch, uriAvatar)
        }
    }

    fun submitSketchDraft() {
        // Both ids are read before the busy check. The draft is submitted only when a character
        // uuid and a selected sketch uuid are both non-empty.
        val roleUuid = _selectedRoleUuid.value
        val uuid = trustedCharacter.value?.uuid

        if (job?.isActive == true) {
            return
        }

        if (uuid.isNullOrEmpty() || roleUuid.isNullOrEmpty()) {
            return
        }

        job = viewModelScope.launch {
            submitSketchDraftJob(uuid, roleUuid)
        }
    }

    fun submitTTSVoice(speed: Float, voiceUuid: String) {
        if (job?.isActive == true) return

        job = viewModelScope.launch {
            // The arguments are passed in the order voiceUuid, then speed, which is the reverse of
            // this method's parameters.
            submitTtsVoiceJob(voiceUuid, speed)
        }
    }

    fun updateDisplay(display: AiCharacterUgcDisplay) {
        _displayFlow.value = display
    }

    companion object
}
