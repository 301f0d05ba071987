package com.velvoto.crucio.feature.ai_character_ugc

import android.net.Uri
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.velvoto.crucio.api.AiCharacterApi
import com.velvoto.crucio.api.CollectionRoleApi
import com.velvoto.crucio.api.putAiCharacterFlow
import com.velvoto.crucio.base.network.exception.ApiErrorHandler
import com.velvoto.crucio.feature.ai_character_ugc.domain.AiCharacterUgcDisplay
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.single
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import unnamed.AiCharacterUiEvent

class AiCharacterUgcViewModel(savedStateHandle: SavedStateHandle) : AiCharacterUgcEditViewModel(savedStateHandle), AiCharacterUgcPublishingViewModel {
    companion object {}

    private var job: Job? = null

    /** Set once the editor was initialized (the A.2 part's `_initialized`); the editor pushes the character on teardown then. */
    var initialized = false

    /** True while the first load runs (load state still Hidden): the editor shows its loading view instead of the content. */
    val loadingState: StateFlow<Boolean> = loadState.map { it is AiCharacterUiEvent.Hidden }
        .stateIn(viewModelScope, SharingStarted.Eagerly, true)

    /** The editor's one-off event: true once the edited character was deleted (submitState), null before. */
    val eventFlow: StateFlow<Boolean?> = submitState.map { deleted -> if (deleted) true else null }
        .stateIn(viewModelScope, SharingStarted.Eagerly, null)

    init {
        // The A.2 part's start, which nothing else runs: the first load, and the sketch generation
        // cost estimate (kept in the repository's companion for getCostText; a failure is dropped).
        fetchData()
        viewModelScope.launch {
            repository.fetchGenerationEstimation()
                .flowOn(Dispatchers.IO)
                .catch { }
                .collect { }
        }
    }

    override fun publishAiCharacter(onError: (String) -> Unit, onSuccess: () -> Unit) {
        // Returns early while a publish is in flight, and the flag is set before launching, so a
        // repeated tap cannot send a second request.
        if (isProcessing()) return
        setProcessing(true)

        viewModelScope.launch {
            AiCharacterApi.putAiCharacterFlow(
                characterUuid = aiCharacterUuid.value,
                characterId = createCharacterId(),
                name = name.value,
                categoryName = categoryName.value,
                shortName = shortName.value,
                avatarUuid = avatarUuid.value,
                polishedAvatar = isPolishedAvatarEnabled.value == true,
                polishedStyle = createPolishedStyleContent(),
                polishedReplyLength = createPolishedReplyLengthContent(),
                recommendText = recommendText.value,
                greetings = createGreetingsContent(),
                scenes = createScenesContent(),
                firstLetters = createFirstLettersContent(),
                firstFunctionCallMessage = createFirstFunctionCallMessage(),
                status = AiCharacterStatus.Editing.value,
                minute = createMinuteContent()
            ).catch {
                postError(it)
                messageState.value = false
                setProcessing(false)
            }.collect {
                // Runs only after the save succeeds. If a draft already exists, the editor shows
                // ErrorForDraft and onSuccess is never called.
                val existed = checkDraftStatus()

                if (existed) {
                    setProcessing(false)
                    display.value = AiCharacterUgcDisplay.ErrorForDraft
                } else {
                    // Local editing state is updated before processing is cleared and the caller
                    // is notified.
                    onEditingData()
                    setProcessing(false)
                    onSuccess.invoke()
                }
            }
        }
    }

    fun fetchAiCharacter(aiCharacterUuid: String, onError: (String) -> Unit, onSuccess: () -> Unit) {
        viewModelScope.launch {
            AiCharacterApi.getAiCharacter(aiCharacterUuid)
                .flowOn(Dispatchers.IO)
                .catch { onError.invoke(ApiErrorHandler.getErrorMessage(it)) }
                .collect { response ->
                    applyFetchResult(response)
                    onSuccess.invoke()
                }
        }
    }

    /**
     * Fetches the character again and applies it (the editor's refetch on resume); a failed
     * fetch is dropped, as FetchAiCharacterErrorHandler does with no error callback.
     */
    fun fetchAiCharacter(aiCharacterUuid: String) {
        viewModelScope.launch {
            AiCharacterApi.getAiCharacter(aiCharacterUuid)
                .flowOn(Dispatchers.IO)
                .catch(FetchAiCharacterErrorHandler(null))
                .collect(FetchAiCharacterCollector(this@AiCharacterUgcViewModel, null))
        }
    }

    /**
     * Deletes the edited character (the A.2 part's delete). The shared job keeps it from
     * overlapping another running request; before the character has loaded it does nothing.
     */
    fun deleteAiCharacter() {
        val target = character.value
        if (job?.isActive == true || target == null) {
            return
        }
        job = viewModelScope.launch {
            DeleteAiCharacterBlock(this@AiCharacterUgcViewModel, target)()
        }
    }

    fun fetchData() {
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                try {
                    val roleUuid = collectionRoleUuid
                    var characterUuid = aiCharacterUuid.value
                    // Resolve the character uuid from the collection role when none is set yet
                    if (characterUuid.isNullOrEmpty() && !roleUuid.isNullOrEmpty()) {
                        // single() throws if the flow emits no value or more than one, and the
                        // catch block below turns that into an error state.
                        val currentRole = CollectionRoleApi.role(roleUuid).single().currentRole
                        characterUuid = currentRole.aiCharacterUuid
                        // The role has no linked character yet, so the editor opens with the role
                        // detail and the character fetch is skipped.
                        if (characterUuid.isNullOrEmpty()) {
                            detail.value = currentRole
                            updateDisplay(AiCharacterUgcDisplay.CharacterEditor)
                            loadState.value = AiCharacterUiEvent.Content(false)
                            return@withContext
                        }
                        // Stores the resolved uuid so later publish calls reuse it instead of
                        // looking up the role again.
                        aiCharacterUuid.value = characterUuid
                    }

                    if (!characterUuid.isNullOrEmpty()) {
                        val response = AiCharacterApi.getAiCharacter(characterUuid).single()
                        applyFetchResult(response)
                        // The websocket is registered only after the character data has been
                        // applied.
                        autoRegisterWebsocket()
                        updateDisplay(AiCharacterUgcDisplay.CharacterEditor)
                        loadState.value = AiCharacterUiEvent.Content(false)
                    } else {
                        // With no character uuid and no role to resolve, the editor opens blank
                        // for a new character.
                        updateDisplay(AiCharacterUgcDisplay.CharacterEditor)
                        loadState.value = AiCharacterUiEvent.Content(false)
                    }
                } catch (e: Throwable) {
                    updateDisplay(AiCharacterUgcDisplay.Empty)
                    // isEmpty is true when no character was ever loaded, so the error state can
                    // tell a first load apart from one with content already shown.
                    val isEmpty = character.value == null
                    loadState.value = AiCharacterUiEvent.ErrorState(
                        isEmpty = isEmpty,
                        message = ApiErrorHandler.getErrorMessage(e),
                    )
                }
            }
        }
    }

    fun submitStringValue(key: String, value: String, function: (() -> Unit)?) {
        submitKV(key, JsonPrimitive(value), function)
    }

    fun submitKV(key: String, element: JsonElement, function: (() -> Unit)?) {
        val jsonObject = buildJsonObject {
            put(key, element)
        }

        // The JSON body is built before the busy check, so a call made while a job is active
        // builds it and then drops it.
        if (job?.isActive == true) {
            return
        }

        job = viewModelScope.launch {
            KvSubmitLambda(this@AiCharacterUgcViewModel, jsonObject, function).invoke()
        }
    }

    /** The draft key of an editor field's input dialog, e.g. "name" becomes "ai_character_ugc_name". */
    fun cacheKey(s: String): String {
        return "ai_character_ugc_$s"
    }

    /** Uploads the picked (cropped) avatar and sets it on the character; skipped while a submit runs. */
    fun submitAvatar(uri: Uri) {
        if (job?.isActive == true) return
        job = viewModelScope.launch {
            AvatarSubmitLambda(this@AiCharacterUgcViewModel, uri).invoke()
        }
    }

    /** Sets the character's default TTS voice and rate; skipped while a submit runs. */
    fun submitTtsVoice(voiceRate: Float, voiceUuid: String) {
        if (job?.isActive == true) return
        job = viewModelScope.launch {
            SubmitTtsVoiceLambda(this@AiCharacterUgcViewModel, voiceUuid, voiceRate).invoke()
        }
    }

    fun fetchCategoryNames(onSuccess: (List<String>) -> Unit) {
        viewModelScope.launch {
            val categoryList = pendingState.value
            // A cached non-empty list is returned without a request. A null or empty list triggers
            // a fetch.
            if (categoryList != null && categoryList.isNotEmpty()) {
                onSuccess.invoke(categoryList)
            } else {
                // Set while loading and cleared on both the success and error paths.
                messageState.value = true
                // CategoryNamesFlow is typed Flow<Any?>; its collector emits the List<String>.
                AiCharacterApi.getCategoryNames()
                    .map { it as List<String> }
                    .flowOn(Dispatchers.IO)
                    .catch {
                        postError(it)
                        messageState.value = false
                    }
                    .collect {
                        messageState.value = false
                        pendingState.value = it
                        onSuccess.invoke(it)
                    }
            }
        }
    }
}
