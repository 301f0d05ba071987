package com.velvoto.crucio.feature.ugc_dialog.writing

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.velvoto.crucio.api.UgcApi
import com.velvoto.crucio.base.instances.AuthStore
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.AudioPlayerManager
import unnamed.MainCoroutineScope
import unnamed.ProfileFeatureBean
import unnamed.UgcCharacterBean
import unnamed.UgcCollectionBean
import unnamed.UgcDialogModel
import unnamed.UgcStory2Bean
import unnamed.UgcTransactionBean
import unnamed.UgcWritingDetailState
import unnamed.UgcWritingUiState
import unnamed.UiState
import unnamed.UserBean

class UgcWritingViewModel(
    private val savedStateHandle: SavedStateHandle,
) : ViewModel() {

    val dataSource = UgcWritingRepository()

    private var autoSyncJob: Job? = null

    private var transactionJob: Job? = null
    var pendingUuid: String? = null

    /**
     * A missing argument becomes an empty string, which the sync and writer methods treat as "no
     * story" and skip.
     */
    var storyUuid = savedStateHandle.get<String>("bundle_story_uuid").orEmpty()
    private var collectionUuid = savedStateHandle.get<String>("bundle_collection_uuid")
    val navToCollectionsWhenFinished = savedStateHandle.get<Boolean>("bundle_nav_to_collections_when_finished")

    private val _syncStateFlow = MutableStateFlow<UiState>(UiState.Loading)
    val syncStateFlow = _syncStateFlow.asStateFlow()

    private val _chatFlow = MutableStateFlow<UgcWritingDetailState?>(null)
    val chatFlow: StateFlow<UgcWritingDetailState?> = _chatFlow.asStateFlow()

    /**
     * receiveAsFlow hands each element to only one collector.
     */
    private val _actionFlow = Channel<Any>(Channel.BUFFERED)
    val actionFlow = _actionFlow.receiveAsFlow()

    private val _loadingFlow = MutableStateFlow(false)
    val loadingFlow = _loadingFlow.asStateFlow()

    private val _eventFlow = Channel<WritingEvent>(Channel.BUFFERED)
    val eventFlow = _eventFlow.receiveAsFlow()

    /** The writing screen's state as its event stream reports it: ready (reload) or closed. */
    enum class WritingState { READY, CLOSED }

    class WritingEvent(val state: WritingState)

    /**
     * WhileSubscribed(5000) keeps the upstream alive for 5 seconds after the last subscriber
     * leaves, so a quick resubscribe does not recompute. The value stays null until a chat is
     * loaded.
     */
    val chatSummaryFlow: StateFlow<UgcWritingSummaryState?> = _chatFlow
        .filterNotNull()
        .chatToSummary()
        .distinctUntilChanged()
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), null)

    val chatTitleFlow: StateFlow<CharSequence?> = _chatFlow
        .filterNotNull()
        .chatToTitle()
        .distinctUntilChanged()
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), null)

    val chatCountFlow: StateFlow<CharSequence?> = _chatFlow
        .filterNotNull()
        .chatToCount()
        .distinctUntilChanged()
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), null)

    val chatWritersFlow: StateFlow<Map<String, UserBean>?> = _chatFlow
        .filterNotNull()
        .chatToWriters()
        .distinctUntilChanged()
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), null)

    val easterEggFlow: StateFlow<UgcStoryEasterEgg?> = combine(
        AuthStore.getInstance().featureFlow,
        AuthStore.getInstance().profileInfoDistinctFlow,
        chatFlow,
        ::storyEasterEgg
    ).distinctUntilChanged().stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), null)

    private val _dialogFlow = MutableStateFlow(UgcWritingUiState())
    private val _selectedDialogFlow = MutableStateFlow<String?>(null)

    val dialogsFlow: StateFlow<List<UgcDialogModel>> = combine(
        chatFlow,
        _selectedDialogFlow.asStateFlow(),
        _dialogFlow.asStateFlow(),
        AudioPlayerManager.audioInfoFlow,
        ContentDialogs()::invoke
    ).distinctUntilChanged().stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), emptyList())

    private val _pendingTransactionsFlow = MutableStateFlow<List<UgcTransactionBean>>(emptyList())
    val pendingTransactionsFlow = _pendingTransactionsFlow.asStateFlow()

    /** The dialog list the writing screen shows; the menu reads it to find a dialog's successor. */
    val dialogList: StateFlow<List<UgcDialogModel>> get() = dialogsFlow

    /** Uuid of the dialog being edited; the editor clears it when it closes. */
    val selectedDialog: MutableStateFlow<String?> get() = _selectedDialogFlow

    /** Errors of the editor's sends go to the same channel as the other actions. */
    val actionChannel: Channel<Any> get() = _actionFlow

    /** The story extension functions read and update the loaded detail under this name. */
    internal val detailFlow: MutableStateFlow<UgcWritingDetailState?> get() = _chatFlow

    /** The loaded detail, read-only, as the character transaction functions read it. */
    internal val detailState: StateFlow<UgcWritingDetailState?> get() = chatFlow

    /** The repository under the name the sync functions use. */
    internal val repository: UgcWritingRepository get() = dataSource

    /** Publishes a freshly synced detail, as [applyChatState] does. */
    internal fun updateDetail(state: UgcWritingDetailState) = applyChatState(state)

    val currentStory: UgcStory2Bean? get() = getStory()

    val currentCollection: UgcCollectionBean? get() = getCurrentUser()

    /** The writers of the loaded detail (its users), empty until a detail arrives. */
    val coWriters: StateFlow<List<UserBean>> = _chatFlow
        .map { it?.users.orEmpty() }
        .stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())

    /** The story's characters, null until a detail arrives; the sendbar lists and picks from them. */
    val charactersFlow: StateFlow<List<UgcCharacterBean>?> = _chatFlow
        .map { it?.story?.characters }
        .stateIn(viewModelScope, SharingStarted.Eagerly, null)

    /** The dialog whose action menu is open; the menu's dismiss sets it back to null. */
    val menuToShowLiveData = MutableLiveData<UgcDialogModel?>()

    /**
     * The transactions waiting for [transactionsProcess], in arrival order; closing it in
     * onCleared ends that loop.
     */
    internal val closeSignal = Channel<UgcTransactionBean>(Channel.UNLIMITED)

    init {
        fetchFullData()
        viewModelScope.launch(Dispatchers.IO) {
            withContext(Dispatchers.IO) {
                transactionsProcess()
            }
        }
        // Sync state stays Loading until the first non-null chat arrives.
        chatSyncFlow(this.chatFlow.filterNotNull())
            .distinctUntilChanged()
            .onEach { _syncStateFlow.value = UiState.Content(it) }
            .launchIn(viewModelScope)
    }

    fun autoSyncStoryChat() {
        // Only one sync collection runs at a time; calls while it is active are ignored, and once
        // it ends (including after an error) the next call starts a fresh one.
        if (autoSyncJob?.isActive == true) return
        if (storyUuid.isEmpty()) return

        autoSyncJob = viewModelScope.launch {
            dataSource.syncDetail(storyUuid)
                .flowOn(Dispatchers.IO)
                .catch { it.printStackTrace() }
                .collect { applyChatState(it) }
        }
    }

    /**
     * Socket command 2 carries no transactions: it asks for a refresh, as the publish screen's
     * socket handles its type 2, so the detail is synced again.
     */
    fun handleSocketCommand() {
        autoSyncStoryChat()
    }

    /** After a reconnect the online writers may have changed while the socket was down. */
    fun handleSocketReconnected() {
        fetchOnlineWriters()
    }

    /** Each acquire is matched by [charactersLockRelease]. */
    suspend fun acquireStoryCharactersLock() = UgcApi.acquireStoryCharactersLock(storyUuid)

    fun charactersLockRelease() {
        // Launched outside viewModelScope, so clearing this ViewModel does not cancel the release.
        MainCoroutineScope.launch {
            CharactersLockRelease(this@UgcWritingViewModel).run()
        }
    }

    fun setLoading(loading: Boolean) {
        _loadingFlow.value = loading
    }

    fun applyChatState(ugcWritingDetailState: UgcWritingDetailState) {
        // The hue is copied into the dialog UI state before the chat is published, so the dialog
        // list built from the new chat already has the new hue.
        _dialogFlow.update { it.copy(storyColorHue = ugcWritingDetailState.storyColorHue) }
        _chatFlow.value = ugcWritingDetailState
    }

    fun fetchFullData() {
        viewModelScope.launch {
            fetchFullData(this@UgcWritingViewModel)
        }
    }

    fun fetchOnlineWriters() {
        if (storyUuid.isEmpty()) return

        viewModelScope.launch {
            fetchOnlineWriters(this@UgcWritingViewModel)
        }
    }

    fun offerTransactions(transactions: List<UgcTransactionBean>) {
        // An empty list does not launch a coroutine.
        if (transactions.isEmpty()) return

        viewModelScope.launch {
            offerTransactions(transactions, this@UgcWritingViewModel)
        }
    }

    /** Loads the story's detail; a failure shows the error state, a success the content. */
    private suspend fun fetchFullData(model: UgcWritingViewModel) {
        if (model.storyUuid.isEmpty()) {
            _syncStateFlow.value = UiState.Error(true, null)
            return
        }
        model.dataSource.syncDetail(model.storyUuid)
            .flowOn(Dispatchers.IO)
            .catch { _syncStateFlow.value = UiState.Error(true, it.message) }
            .collect { model.applyChatState(it) }
    }

    /**
     * Refreshes the writers of the loaded detail with the online writers' users (their stats
     * joined in); writers not online keep their entries.
     */
    private suspend fun fetchOnlineWriters(model: UgcWritingViewModel) {
        model.dataSource.fetchOnlineWriters(model.storyUuid)
            .flowOn(Dispatchers.IO)
            .catch { it.printStackTrace() }
            .collect { response ->
                val xUsers = response.xusers.associateBy { it.uuid }
                val online = response.users.map { it.withStats(xUsers[it.uuid]) }
                _chatFlow.update { state ->
                    state?.copy(users = (state.users.associateBy { it.uuid } + online.associateBy { it.uuid }).values.toList())
                }
            }
    }

    /** Queues the transactions for [transactionsProcess], which applies them one by one. */
    private suspend fun offerTransactions(transactions: List<UgcTransactionBean>, model: UgcWritingViewModel) {
        transactions.forEach { model.closeSignal.send(it) }
    }

    fun getCurrentUser(): UgcCollectionBean? {
        return _chatFlow.value?.collection
    }

    fun getStory(): UgcStory2Bean? {
        return _chatFlow.value?.story
    }

    /**
     * Returns 0 when there is no chat, no story or no version.
     */
    fun getStoryCount(): Int {
        return chatFlow.value?.story?.version ?: 0
    }

    override fun onCleared() {
        super.onCleared()
        // Closing ends receivers once buffered signals are drained; any later send to this channel
        // throws.
        closeSignal.close()
    }

    companion object
}

/** The writers by uuid, as the detail state builds them. */
private fun Flow<UgcWritingDetailState>.chatToWriters(): Flow<Map<String, UserBean>> = map { it.lazyState.value }

/** The story's AI description, the summary of the loaded chapter. */
private fun Flow<UgcWritingDetailState>.chatToSummary(): Flow<UgcWritingSummaryState?> = map { UgcWritingSummaryState(it.story.aiDesc) }

/** The chapter name the toolbar shows. */
private fun Flow<UgcWritingDetailState>.chatToTitle(): Flow<CharSequence?> = map { it.story.name }

/** The word count as the toolbar shows it, e.g. "1200字". */
private fun Flow<UgcWritingDetailState>.chatToCount(): Flow<CharSequence?> = map { "${it.story.wordCount}字" }

/** Whether the loaded story has no dialogs yet; the sync state's content carries it. */
private fun chatSyncFlow(chat: Flow<UgcWritingDetailState>): Flow<Boolean> = chat.map { it.story.dialogs.isEmpty() }

/**
 * The easter-egg toggle is offered only to the collection's author, and only while the profile
 * feature allows easter-egg stories.
 */
private fun storyEasterEgg(feature: ProfileFeatureBean, profile: UserBean?, chat: UgcWritingDetailState?): UgcStoryEasterEgg? {
    if (chat == null || profile == null || !feature.hasEasterEggStory) return null
    if (chat.collection.authorUuid != profile.uuid) return null
    return UgcStoryEasterEgg(chat.story.isEasterEgg)
}
