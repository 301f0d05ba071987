package com.velvoto.crucio.feature.ai_character_ugc

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.velvoto.crucio.api.AiCharacterApi
import com.velvoto.crucio.base.viewmodel.global.AiCharacterPublishActionViewModel
import com.velvoto.crucio.feature.ai_character_ugc.domain.AiCharacterUgcDisplay
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.single
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import unnamed.AiCharacterBean
import unnamed.AiCharacterPublishState
import unnamed.AiCharacterResponse
import unnamed.AiCharacterUiEvent
import unnamed.DraftIdentity
import unnamed.SketchState
import unnamed.VideoBean
import unnamed.VideoGenerationState
import unnamed.RoleBean
import unnamed.UiState
import unnamed.UpdateState

/**
 * The editing state the character-creation screens share (the container activity, the editor, the
 * sketch and expert-profile pages and the submit helpers of this package): which character is
 * edited, which page is shown, the progress flag of a running request, and the errors to report.
 * The page arguments come from AiCharacterUgcActivity's start intents.
 */
abstract class AiCharacterUgcEditViewModel(savedStateHandle: SavedStateHandle) : ViewModel() {

    val repository = AiCharacterUgcRepository()

    /** The edited character's uuid; empty until the character exists (submitRequest creates it). */
    val aiCharacterUuid = savedStateHandle.getMutableStateFlow<String?>("bundle_ai_character_uuid", null)

    val collectionRoleUuid: String? = savedStateHandle["bundle_collection_role_uuid"]

    val expertMode = savedStateHandle.getMutableStateFlow("bundle_create_expert_mode", false)

    /** True once this screen created the character (and until it is deleted again). */
    val createNewCharacter = savedStateHandle.getMutableStateFlow("key_create_new_character", false)

    /** True once a loaded character was changed or deleted, so the caller reloads on exit. */
    val hasDataChanged = savedStateHandle.getMutableStateFlow("key_has_data_changed", false)

    /** The page the container shows (AiCharacterUgcCollector). */
    val display = MutableStateFlow(AiCharacterUgcDisplay.Empty)

    /** Load state of the first fetch, as the page writes it. */
    val loadState = MutableStateFlow<AiCharacterUiEvent>(AiCharacterUiEvent.Hidden)

    /** The same load state in the form the container's state view reads (UgcStateCollector). */
    val loadStateFlow: StateFlow<UiState> = loadState.map {
        when (it) {
            is AiCharacterUiEvent.Hidden -> UiState.Loading
            is AiCharacterUiEvent.Content -> UiState.Content(it.items)
            is AiCharacterUiEvent.ErrorState -> UiState.Error(it.empty, it.message)
        }
    }.stateIn(viewModelScope, SharingStarted.Eagerly, UiState.Loading)

    /** True while a submit runs (the progress dialog); each request's collector or error handler clears it. */
    val messageState = MutableStateFlow(false)

    /** The progress flag as the screens read it (the activity's loading dialog, the editor). */
    val messageFlow: StateFlow<Boolean> = messageState.asStateFlow()

    /** Buffered, so an error posted while no collector runs is reported when the container collects again. */
    private val errorChannel = Channel<Throwable>(Channel.BUFFERED)
    val errors: Flow<Throwable> = errorChannel.receiveAsFlow()

    val mutableCharacter = MutableStateFlow<AiCharacterBean?>(null)
    val character: StateFlow<AiCharacterBean?> = mutableCharacter.asStateFlow()

    /** The uuid of the draft sketch that is selected, kept while it is still among the drafts. */
    val selectedSketchUuid = MutableStateFlow<String?>(null)

    /** Set when a submit changed a published character's profile; the editor shows the "takes effect later" tip. */
    val sketchDraftState = MutableStateFlow<UpdateState?>(null)
    val sketchDraftFlow: StateFlow<UpdateState?> = sketchDraftState.asStateFlow()

    /** True once the edited character was deleted. */
    val submitState = MutableStateFlow(false)

    /** Guards a publish against a second tap while one is running. */
    private var processing = false

    fun isProcessing(): Boolean = processing

    fun setProcessing(processing: Boolean) {
        this.processing = processing
    }

    /** The collection role the character is created from, while no character exists yet. */
    val detail = MutableStateFlow<RoleBean?>(null)

    /** The loaded character, or one built from the role's data before the character exists. */
    val displayCharacter: StateFlow<AiCharacterBean?> = combine(detail, mutableCharacter) { role, character ->
        DisplayCharacterCombiner().invoke(role, character)
    }.stateIn(viewModelScope, SharingStarted.Eagerly, null)

    /**
     * The editor header's sketch strip: the drafts while there are any (the selected one marked; a
     * draft without an image is still generating), else the final sketch, else the empty slot.
     */
    val sketchItems: StateFlow<List<DraftIdentity>> = combine(mutableCharacter, selectedSketchUuid) { character, selected ->
        val drafts = character?.portraitDraftSketches.orEmpty()
        val finalUuid = character?.portraitSketchImageUuid
        when {
            drafts.isNotEmpty() -> drafts.map { DraftIdentity.Draft(it.uuid, it.imageUuid, it.uuid == selected) }
            !finalUuid.isNullOrEmpty() -> listOf(DraftIdentity.Final(finalUuid))
            else -> listOf(DraftIdentity.Empty)
        }
    }.distinctUntilChanged().stateIn(viewModelScope, SharingStarted.Eagerly, listOf(DraftIdentity.Empty))

    /** The same strip as one state (the header's buttons, loading message and avatar row). */
    val sketchItemsState: StateFlow<SketchState> = sketchItems.map { items ->
        val drafts = items.filterIsInstance<DraftIdentity.Draft>()
        when {
            drafts.isNotEmpty() -> SketchState.Drafts(drafts.any { it.imageUuid.isNullOrEmpty() })
            items.any { it is DraftIdentity.Final } -> SketchState.FinalSketch
            else -> SketchState.Empty
        }
    }.distinctUntilChanged().stateIn(viewModelScope, SharingStarted.Eagerly, SketchState.Empty)

    /**
     * The sketch video row: nothing without a final sketch; else generating, the video, or the
     * "bring it to life" recommendation.
     */
    val sketchVideoState: StateFlow<VideoGenerationState> = mutableCharacter.map { character ->
        val videoUuid = character?.portraitSketchVideoUuid
        when {
            character == null || !character.hasPortraitSketch() -> VideoGenerationState.Empty
            character.isPortraitSketchVideoGenerating == true -> VideoGenerationState.Generating
            !videoUuid.isNullOrEmpty() -> VideoGenerationState.Video(VideoBean(available = true, uuid = videoUuid))
            else -> VideoGenerationState.Recommend
        }
    }.distinctUntilChanged().stateIn(viewModelScope, SharingStarted.Eagerly, VideoGenerationState.Empty)

    /**
     * The editor's title and delete buttons (AiCharacterEditorStateCollector): a character not yet
     * created counts as a draft, and deleting follows the server's is_deletable.
     */
    val editorUiState: StateFlow<AiCharacterPublishState> = displayCharacter.map { character ->
        AiCharacterPublishState(character?.isDraft ?: true, character?.isDeletable == true)
    }.stateIn(viewModelScope, SharingStarted.Eagerly, AiCharacterPublishState(true, false))

    /** The category names fetched once for the category picker; null until fetched. */
    val pendingState = MutableStateFlow<List<String>?>(null)

    fun setDisplay(display: AiCharacterUgcDisplay) {
        this.display.value = display
    }

    fun updateDisplay(display: AiCharacterUgcDisplay) = setDisplay(display)

    fun postError(throwable: Throwable) {
        errorChannel.trySend(throwable)
    }

    /**
     * Applies a character the server returned. A replaced character (not the first load) marks the
     * data as changed; the draft selection stays when that draft is still there, else the first
     * draft is selected.
     */
    fun updateSelectedCategory(character: AiCharacterBean?) {
        val drafts = character?.portraitDraftSketches
        if (!drafts.isNullOrEmpty()) {
            val current = selectedSketchUuid.value
            if (current == null || drafts.none { it.uuid == current }) {
                selectedSketchUuid.value = drafts.first().uuid
            }
        } else {
            selectedSketchUuid.value = null
        }

        val previous = mutableCharacter.value
        if (previous != null && previous != character) {
            hasDataChanged.value = true
        }
        if (character != null && character.uuid.isNotEmpty()) {
            aiCharacterUuid.value = character.uuid
        }
        mutableCharacter.value = character
        fillForm(character)
    }

    // The character form the whole-form save (AiCharacterUgcViewModel.publishAiCharacter(onError,
    // onSuccess)) sends. The fields the character bean carries are filled from each character the
    // server returns; the others keep what a screen sets (empty by default, left out of the request).
    val name = MutableStateFlow<String?>(null)
    val categoryName = MutableStateFlow<String?>(null)
    val shortName = MutableStateFlow<String?>(null)
    val avatarUuid = MutableStateFlow<String?>(null)
    val isPolishedAvatarEnabled = MutableStateFlow<Boolean?>(null)
    val polishedStyle = MutableStateFlow<String?>(null)
    val polishedReplyLength = MutableStateFlow<String?>(null)
    val recommendText = MutableStateFlow<String?>(null)
    val greetings = MutableStateFlow<List<String>>(emptyList())
    val scenes = MutableStateFlow<List<String>>(emptyList())
    val firstLetters = MutableStateFlow<List<String>>(emptyList())
    val firstFunctionCallMessage = MutableStateFlow<String?>(null)
    val minute = MutableStateFlow<Int?>(null)

    private fun fillForm(character: AiCharacterBean?) {
        character ?: return
        name.value = character.name
        categoryName.value = character.categoryTagName
        avatarUuid.value = character.avatarImageUuid
        character.greeting?.takeIf { it.isNotBlank() }?.let { greetings.value = listOf(it) }
    }

    /** The collection role the character belongs to: the page argument, else the loaded character's. */
    fun createCharacterId(): String? = collectionRoleUuid ?: character.value?.collectionRoleUuid

    fun createPolishedStyleContent(): String? = polishedStyle.value?.trim()?.takeIf { it.isNotEmpty() }

    fun createPolishedReplyLengthContent(): String? = polishedReplyLength.value?.trim()?.takeIf { it.isNotEmpty() }

    /** Blank entries are dropped, and each kept one is trimmed. */
    fun createGreetingsContent(): List<String> = greetings.value.map { it.trim() }.filter { it.isNotEmpty() }

    fun createScenesContent(): List<String> = scenes.value.map { it.trim() }.filter { it.isNotEmpty() }

    fun createFirstLettersContent(): List<String> = firstLetters.value.map { it.trim() }.filter { it.isNotEmpty() }

    fun createFirstFunctionCallMessage(): String? = firstFunctionCallMessage.value?.trim()?.takeIf { it.isNotEmpty() }

    /** A minute count below one is not sent. */
    fun createMinuteContent(): Int? = minute.value?.takeIf { it > 0 }

    /**
     * Whether the saved character already stands as a draft that this screen did not create (an
     * earlier, unpublished version), in which case the form save reports ErrorForDraft.
     */
    fun checkDraftStatus(): Boolean {
        val current = character.value ?: return false
        return current.isDraft && !createNewCharacter.value
    }

    /** After a form save: the caller reloads on exit. */
    fun onEditingData() {
        hasDataChanged.value = true
    }

    /** Applies a fetched character response: the character the response names becomes the edited one. */
    fun applyFetchResult(response: AiCharacterResponse) {
        updateSelectedCategory(response.characters.firstOrNull { it.uuid == response.characterUuid })
        editableFlow.value = response.isProfileRefining
    }

    /** Whether the server is still refining the profile (last fetch); null before any fetch. The editor refetches on resume while true. */
    val editableFlow = MutableStateFlow<Boolean?>(null)

    private val resultChannel = Channel<AiCharacterBean>(Channel.BUFFERED)

    /** The character once it is published; the editor then opens its chat and closes (AiCharacterEditorResultCollector). */
    val resultState: Flow<AiCharacterBean> = resultChannel.receiveAsFlow()

    /**
     * Publishes the edited character (the copyright dialog's confirm): the form is checked first
     * (AiCharacterUgcHints.validateForm), a draft is submitted, and the published character is
     * announced to the other screens and handed to [resultState]. A failed check or request is
     * posted as an error.
     */
    fun publishAiCharacter() {
        val character = mutableCharacter.value ?: return
        if (isProcessing()) {
            return
        }
        setProcessing(true)
        messageState.value = true
        viewModelScope.launch {
            flow {
                AiCharacterUgcHints.validateForm(character)
                if (character.isDraft) {
                    AiCharacterApi.publishAiCharacter(character.uuid).single()
                }
                emit(character)
            }.flowOn(Dispatchers.IO)
                .catch {
                    messageState.value = false
                    setProcessing(false)
                    postError(it)
                }
                .collect {
                    messageState.value = false
                    setProcessing(false)
                    AiCharacterPublishActionViewModel.add(it, viewModelScope)
                    resultChannel.trySend(it)
                }
        }
    }

    /**
     * Asks the server to write the profile with AI (the writing dialog's options: "recreate" or
     * "polish"). The character is fetched again afterwards, so [editableFlow] takes the server's
     * refining flag and the editor shows the writing progress; a failed request is posted as an error.
     */
    fun requestAiWriting(refineType: String) {
        val uuid = aiCharacterUuid.value
        if (uuid.isNullOrEmpty()) {
            return
        }
        messageState.value = true
        viewModelScope.launch {
            flow {
                AiCharacterApi.refineProfile(uuid, refineType).single()
                emit(AiCharacterApi.getAiCharacter(uuid).single())
            }.flowOn(Dispatchers.IO)
                .catch {
                    messageState.value = false
                    postError(it)
                }
                .collect {
                    messageState.value = false
                    applyFetchResult(it)
                }
        }
    }

    /** Registers the character's editing websocket once the character exists. */
    fun autoRegisterWebsocket() {
        val uuid = aiCharacterUuid.value
        if (uuid.isNullOrEmpty()) {
            return
        }
        viewModelScope.launch {
            AutoRegisterWebsocketBlock(uuid).invoke()
        }
    }

    /**
     * Runs a request that needs the character's uuid: the character is created first when there is
     * none yet (SubmitRequestFlow), then [block] gets the uuid.
     */
    fun <T> submitRequest(block: suspend (String) -> Flow<T>): Flow<T> {
        return flow<String> { SubmitRequestFlow(this@AiCharacterUgcEditViewModel).invoke(this) }
            .flatMapConcat { block(it) }
    }
}
