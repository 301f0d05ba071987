package com.velvoto.crucio.feature.ai_chat.chat_single

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.velvoto.crucio.api.AiChatApi
import com.velvoto.crucio.api.WebSocketTokenApi
import com.velvoto.crucio.base.instances.AuthStore
import com.velvoto.crucio.base.instances.ImageColorHueStore
import com.velvoto.crucio.base.network.ws2.GlobalWebSocketManager
import com.velvoto.crucio.base.network.ws2.WebSocket2Event
import com.velvoto.crucio.base.tools.tts_pro.TTSProPlayer
import com.velvoto.crucio.database.AppDatabase
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.single
import com.velvoto.crucio.feature.ai_chat.chat_common.repository.AiChatCommonApi
import unnamed.AiSkinBean
import unnamed.LoadState
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.mapNotNull
import com.velvoto.crucio.base.tools.uploadimage.UploadImageBean
import unnamed.UgcTransactionsResponse
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.serialization.json.JsonObject
import unnamed.AiCharacter
import unnamed.AiCharacterBean
import unnamed.AiChatCharacterModel
import unnamed.AiChatEvent
import unnamed.AiChatItemModel
import unnamed.AiChatSettingResponse
import unnamed.AiChatSingleDetailState
import unnamed.AiChatTtsVoice
import unnamed.AiTTSVoiceGenerateBean
import unnamed.AiTtsKeyEntity
import unnamed.ChatActionState
import unnamed.Logger2
import unnamed.MmkvStore
import unnamed.UgcTransactionBean
import kotlin.time.Duration.Companion.milliseconds

/**
 * The chat with one AI character: its state (character, story, messages, setting), the
 * transactions that the socket and the API answers bring, TTS playback and the chat setting.
 * Its members were split over AiChatSingleDetailViewModel.2.kt and .3.kt; they all stand here.
 */
@HiltViewModel
class AiChatSingleDetailViewModel @Inject constructor(savedStateHandle: SavedStateHandle) : ViewModel() {
    val repository = AiChatSingleDetailRepository(savedStateHandle)

    /** The whole screen state; null until the first load. */
    internal val state = MutableStateFlow<AiChatSingleDetailState?>(null)
    val detailState: StateFlow<AiChatSingleDetailState?> = state.asStateFlow()
    val characterFlow: Flow<AiChatCharacterModel?> = detailState.map { it?.characterModel }.distinctUntilChanged()
    val settingFlow: Flow<AiChatSettingResponse?> = detailState.map { it?.setting }.distinctUntilChanged()
    val chatModelUuidFlow: Flow<String?> = settingFlow.map { it?.chatModelUuid }.distinctUntilChanged()

    /** The chat's character once loaded; the about page reloads its skins when it changes. */
    val aiChat: Flow<AiCharacterBean?> = characterFlow.map { it?.character }.distinctUntilChanged()

    /**
     * The profile pages' view of the chat: its character's privacy (in_private_mode), null until the
     * detail has loaded.
     */
    val uiState: StateFlow<AiChatSingleUiState?> = state.map { detail ->
        detail?.let {
            AiChatSingleUiState(AiChatReferChatUiState(AiChatReferChatModels(it.characterModel.character.inPrivateModeForVisitor)))
        }
    }.distinctUntilChanged().stateIn(viewModelScope, SharingStarted.Eagerly, null)

    /**
     * The chat's character from the loaded detail. The profile and setting pages read it; they
     * open from the loaded chat screen, so a read before the first load throws.
     */
    val character: AiCharacterBean
        get() = requireNotNull(state.value) { "detail not loaded" }.characterModel.character

    /** The character's comment count from the loaded detail (0 before the first load). */
    val commentCount: StateFlow<Int> = state.map { it?.characterModel?.character?.commentCount ?: 0 }
        .stateIn(viewModelScope, SharingStarted.Eagerly, 0)

    /** Writes a new comment count into the loaded character (the comment page keeps it in step). */
    fun updateCommentCount(count: Int) {
        state.update { detail ->
            detail?.copy(
                characterModel = detail.characterModel.copy(
                    character = detail.characterModel.character.copy(commentCount = count)
                )
            )
        }
    }

    /** The character as the profile's like button shows it: the optimistic copy first, then the restored one on failure (ToggleLike). */
    val likeEvents = MutableSharedFlow<AiCharacterBean>()

    /** Likes or unlikes the loaded character, the request going the opposite way from its current state. */
    fun toggleLike() {
        val character = state.value?.characterModel?.character ?: return
        viewModelScope.launch { toggleLike(character, character.isLiked == true) }
    }

    /** The profile page's colour: the average hue of the character's avatar, refetched only when the avatar changes. */
    @OptIn(ExperimentalCoroutinesApi::class)
    val characterColorAverageHue: StateFlow<Int?> = aiChat.filterNotNull()
        .map { it.avatarImageUuid }
        .distinctUntilChanged()
        .flatMapLatest { imageUuid ->
            flow { emit(AiChatCommonApi.resolveColor(ImageColorHueStore.fetchColorAverageHue(imageUuid))) }
        }
        .distinctUntilChanged()
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), null)

    /** The chat's uuid: the loaded story's uuid (null until the first load), as the socket processor reads it. */
    val chatUuid: String?
        get() = state.value?.storyModel?.aiStory?.uuid

    fun currentChatUuid(): String? = chatUuid

    /** The screen's layout state (half list height for portrait sketches, menubar hidden), written on layout and on each character. */
    @JvmField
    val mutableUiState = MutableStateFlow(unnamed.AiChatGroupState())

    /** Screen-only state (keyboard shown), which the dialogs opened over the chat read before showing. */
    val screenState = MutableStateFlow(ChatUiState())

    /**
     * Deletes one message (runDeleteDialog on the loaded story) in the given scope, or the view
     * model's when none is given; the callback runs after the delete succeeded.
     */
    fun removeMessage(scope: CoroutineScope?, dialogUuid: String, successCallback: (() -> Unit)?) {
        val storyUuid = chatUuid ?: return
        (scope ?: viewModelScope).launch { runDeleteDialog(storyUuid, dialogUuid, successCallback) }
    }

    /** Suspends until the story is loaded and returns its uuid (sendRichTextSource). */
    suspend fun awaitStoryUuid(): String = state.mapNotNull { it?.storyModel?.aiStory?.uuid }.first()

    /**
     * Sends text and/or an image to the loaded story; sendRichTextAction uploads a new image first
     * and hands the uploaded bean to onUploadedImage.
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    fun sendRichText(
        text: String,
        uploadImage: UploadImageBean?,
        onUploadedImage: (UploadImageBean) -> Unit
    ): Flow<UgcTransactionsResponse> = sendRichTextSource().flatMapConcat { storyUuid ->
        sendRichTextAction(storyUuid, text, uploadImage, onUploadedImage)
    }

    /** The send in flight: Loading while a message is sent, then Success or Failure (sendDialogCoroutine). */
    val sendState = MutableStateFlow<LoadState>(LoadState.Init)

    /** True while the character is writing (the list holds its loading row); the rows take no taps then. */
    val isCharacterInMessageList: StateFlow<Boolean> = state
        .map { detail -> detail?.chats?.any { it is AiChatItemModel.Loading } == true }
        .stateIn(viewModelScope, SharingStarted.Eagerly, false)

    /** Whether the list shows its last row; the page's scroll listener keeps it (onListScrolled). */
    var isScrolledToBottom: Boolean = true
        private set

    private var firstVisibleMessageUuid: String? = null

    /** The page's list scrolled: its first visible row and whether the last row shows. */
    fun onListScrolled(firstVisible: AiChatItemModel?, atBottom: Boolean) {
        isScrolledToBottom = atBottom
        firstVisibleMessageUuid = when (firstVisible) {
            is AiChatItemModel.Chat -> firstVisible.dialog.uuid
            is AiChatItemModel.Loading -> firstVisible.dialog.uuid
            else -> firstVisibleMessageUuid
        }
    }

    /** The uuid of the first message the list showed when it last scrolled; null before that. */
    fun getFirstVisibleMessageUuid(): String? = firstVisibleMessageUuid

    /** The skin the loaded story shows; null for the character's default look. */
    fun getCurrentSkin(): AiSkinBean? = state.value?.storyModel?.skin

    /** A tap on a chat row: its share check mark flips. */
    fun handleClickEvent(chat: AiChatItemModel.Chat) {
        state.update { detail ->
            detail?.copy(chats = detail.chats?.map { item ->
                if (item is AiChatItemModel.Chat && item.dialog.uuid == chat.dialog.uuid) item.copy(isShareChecked = !item.isShareChecked) else item
            })
        }
    }

    /** Plays (or stops) one message's voice (playVoiceAction); the price notice's OK plays it again. */
    fun playVoice(model: AiChatItemModel.Chat) {
        viewModelScope.launch { playVoiceAction(model) }
    }

    /**
     * Holds the send bar's feature drawer open (the UI view model combines it with the user's own
     * request): open while the loaded chat has no story yet, so a new chat shows its features;
     * null before the first load.
     */
    val featureDrawerState: StateFlow<Boolean?> = state
        .map { detail -> detail?.let { it.storyModel == null } }
        .stateIn(viewModelScope, SharingStarted.Eagerly, null)

    internal val interactionChannel = Channel<AiChatInteractionEvent>(Channel.BUFFERED)

    /** Scroll requests for the page's list (a reset goes back to the first row). */
    val interactions: Flow<AiChatInteractionEvent> = interactionChannel.receiveAsFlow()

    /** One Unit each time a message voice starts or stops: the background music follows it. */
    val playerRefreshes: Flow<Unit> = TTSProPlayer.current.map { }

    /**
     * The character's follow state: fetched first (the page enters the chat when it arrives),
     * then kept in step with the loaded character. A failed fetch goes to [errors].
     */
    val followModels: Flow<AiFollowModel?> = flow {
        val character = AiChatCommonApi.fetchAiCharacter(repository.bundleUuid).flowOn(Dispatchers.IO).single().character
        emit(AiFollowModel(character.uuid, character.isFollowing == true))
        emitAll(state.map { it?.followModel }.filterNotNull().distinctUntilChanged())
    }.catch { handleError(it) }

    /** The account the state was last synced for. */
    var account: String? = null

    /** Where the message list goes after the next update. */
    var chatActionState: ChatActionState? = null

    /** Transactions waiting to be applied one at a time, in order (transactionsProcess). */
    internal val transactionChannel = Channel<UgcTransactionBean>(Channel.BUFFERED)

    /** The transaction index this chat has applied up to. */
    internal val session = TransactionSession()

    internal val eventChannel = Channel<AiChatEvent>(Channel.BUFFERED)
    val events: Flow<AiChatEvent> = eventChannel.receiveAsFlow()

    private val _errors = MutableSharedFlow<Throwable>(extraBufferCapacity = 8)
    val errors: SharedFlow<Throwable> = _errors.asSharedFlow()

    /** The setting request in flight; cleared when it fails so a new one can start. */
    var submitJob: Job? = null
    var pendingRequest: Job? = null

    private var entered = false

    internal class TransactionSession {
        var transactionIndex: Int = 0
    }

    /**
     * Loads the character, story and setting, then keeps the chat in step: transactions are
     * applied as they come, the story's TTS socket is registered and the usage time is counted.
     */
    fun enterChat() {
        if (entered) return
        entered = true
        viewModelScope.launch { transactionsProcess() }
        viewModelScope.launch { startUsageTracking() }
        fetchFullData()
    }

    /**
     * Loads the character, story and setting (again), as the group view model's fetchFullData: the
     * loaded detail replaces the state and the story's TTS socket is registered.
     */
    fun fetchFullData() {
        viewModelScope.launch {
            repository.fetchAll()
                .flowOn(Dispatchers.IO)
                .catch { handleError(it) }
                .collect { detail ->
                    account = AuthStore.getAccount().userId
                    val chats = detail.chats
                    chatActionState = when {
                        detail.storyModel == null -> ChatActionState.ChatActionNone
                        !chats.isNullOrEmpty() && chats.size > 1 -> ChatActionState.ChatActionWithMessage(chats.lastOrNull()?.key)
                        else -> null
                    }
                    session.transactionIndex = repository.storyVersion
                    state.value = detail
                    detail.storyModel?.aiStory?.uuid?.let { autoRegisterWebsocket(it) }
                }
        }
    }

    /** Syncs the messages again when the screen comes back (another device may have chatted). */
    fun refreshMessages() {
        val current = state.value ?: return
        val isUserChanged = account != AuthStore.getAccount().userId
        autoSyncStoryChat(isUserChanged, current.chats.isNullOrEmpty())
    }

    /** Reloads the character, story and setting, e.g. after a setting was saved. */
    fun refresh() = fetchFullData()

    /** Clears the chat's dialogs on the server (the settings sheet's reset); the returned transactions are applied. */
    fun reset() {
        viewModelScope.launch {
            resetChatAction(awaitStoryUuid())
            interactionChannel.trySend(AiChatInteractionEvent.AutoScroll1)
        }
    }

    /**
     * The memory is the chat's context: a full memory starts over by resetting the chat (the
     * settings sheet's memory confirm, SettingDialogClickListener case 0).
     */
    fun clearMemory() = reset()

    /** Whether the character's dynamic (video) background loops; kept in MMKV by the settings sheet's switch. */
    val dynamicVideoLoop = MutableStateFlow(MmkvStore.getStore().getBoolean("ai_chat_dynamic_video_loop", true))

    /** Whether the chat shows the avatars beside the messages (the settings sheet's avatar switch). */
    val chatAvatarVisible = MutableStateFlow(true)

    /** The avatar switch's new state (SwitchCheckListener case 1): kept here, not persisted. */
    fun updateDetailSwitch(checked: Boolean) {
        chatAvatarVisible.value = checked
    }

    /**
     * The open chat's info as the settings sheet's memory row reads it: this view model hosts one
     * character's single chat ("single"); null until its story is loaded.
     */
    val memoryFlow: StateFlow<unnamed.AiChatInfo2Bean?> = state.map { detail ->
        detail?.storyModel?.let { story ->
            unnamed.AiChatInfo2Bean(uuid = story.aiStory.uuid, chatType = "single", characterUuid = detail.characterModel.character.uuid)
        }
    }.stateIn(viewModelScope, SharingStarted.Eagerly, null)

    /** The three switches of the settings sheet as one state. */
    data class CheckedState(val isLoopEnable: Boolean, val isShowChatAvatar: Boolean, val isProactiveMessageOpened: Boolean)

    val checkedFlow: StateFlow<CheckedState> = kotlinx.coroutines.flow.combine(dynamicVideoLoop, chatAvatarVisible, settingFlow) { loop, avatar, setting ->
        CheckedState(loop, avatar, setting?.proactiveMessageEnable == true)
    }.stateIn(viewModelScope, SharingStarted.Eagerly, CheckedState(dynamicVideoLoop.value, chatAvatarVisible.value, false))

    /** The burn policy last saved from the setting sheet (the group twin's burnPolicyType); cleared when a save fails. */
    @JvmField
    val inputText = MutableStateFlow<String?>(null)

    /** The chatting model last saved from the model sheet (the group twin's userChatModelUuid); cleared when a save fails. */
    @JvmField
    val pendingText = MutableStateFlow<String?>(null)

    /**
     * Saves one setting change on [scope], one submit at a time (as the group twin's burn-policy and model submits):
     * [onSuccess] runs after the saved setting is applied, [onFailure] after the error is reported, and
     * [onComplete] when the request ends either way.
     */
    fun updateSetting(
        jsonObject: JsonObject,
        scope: CoroutineScope = viewModelScope,
        onSuccess: () -> Any?,
        onComplete: () -> Any?,
        onFailure: () -> Any?
    ) {
        if (submitJob?.isActive == true) return
        submitJob = scope.launch {
            try {
                submitChatSetting(jsonObject, onRequest = null, onSuccess = { onSuccess() }, onError = { onFailure() })
            } finally {
                onComplete()
            }
        }
    }

    /** Saves the given setting keys, as the setting view model's proactive toggle does; successBlock runs only on success. */
    fun saveSettingJson(jsonObject: JsonObject, successBlock: (() -> Unit)?) {
        submitJob = viewModelScope.launch {
            try {
                submitChatSetting(jsonObject, onRequest = null, onSuccess = successBlock, onError = null)
            } finally {
                submitJob = null
            }
        }
    }

    /** Applies the transactions that an API answer returned (send, reset, delete). */
    fun applyTransactions(list: List<UgcTransactionBean>) {
        viewModelScope.launch { offerTransactions(list, "api") }
    }

    fun handleError(throwable: Throwable) {
        throwable.printStackTrace()
        _errors.tryEmit(throwable)
    }

    fun showError(throwable: Throwable) = handleError(throwable)

    /**
     * Asks the server whether an image may be sent in this chat (quota and price); a failed request gives null, so the
     * send bar simply has no preflight to show.
     */
    suspend fun requestSendImagePreflight(storyUuid: String): unnamed.AiChatActionPreflightResponse? =
        AiChatApi.sendImagePreflight(storyUuid)
            .flowOn(Dispatchers.IO)
            .catch { it.printStackTrace() }
            .firstOrNull() as? unnamed.AiChatActionPreflightResponse

    /** Shows a skin chosen or changed on another page on the loaded story; the default look clears it. */
    fun updateSkin(skin: unnamed.CharacterSkin) {
        val used = skin as? unnamed.CharacterSkin.Skin
        state.update { it?.copy(storyModel = it.storyModel?.copy(skin = used?.skin, skinVideo = used?.skinVideo)) }
    }

    /** Removes the dialogs with these uuids from the message list. */
    internal fun removeDialogs(uuids: Set<String>) {
        state.update { detail ->
            detail?.copy(chats = detail.chats?.filterNot { item ->
                when (item) {
                    is AiChatItemModel.Chat -> item.dialog.uuid in uuids
                    is AiChatItemModel.Loading -> item.dialog.uuid in uuids
                    else -> false
                }
            })
        }
    }

    /**
     * Transactions were missed (the next one does not start at the local index): the story is
     * loaded again, and the index restarts from the loaded story's version.
     */
    internal suspend fun updateLoadingState() {
        repository.autoSyncStoryChat(true)
            .flowOn(Dispatchers.IO)
            .catch { handleError(it) }
            .collect { detail ->
                detail ?: return@collect
                session.transactionIndex = repository.storyVersion
                chatActionState = detail.chats?.lastOrNull()?.let { ChatActionState.ChatActionWithMessage(it.key) }
                state.value = detail
            }
    }

    /** The voice of a message changed (voice or rate setting): the items are bound again. */
    internal fun onVoiceContentChanged() {
        state.update { it?.copy(chats = it.chats?.toList()) }
    }

    /** The voice uuid this chat reads with; fails when neither the story nor the character has one. */
    suspend fun getTtsVoiceUuid(): String {
        val detail = state.value
        return aiChatTTSVoice(detail?.characterModel, detail?.setting)?.ttsVoiceUuid
            ?: throw IllegalStateException("no tts voice")
    }

    /** The story uuid a setting is saved under; the story is created first when the chat has none. */
    suspend fun requestToken(): String {
        state.value?.storyModel?.aiStory?.uuid?.let { return it }
        val (story, messages, setting) = repository.createStory()
        session.transactionIndex = repository.storyVersion
        state.update { it?.copy(storyModel = story, chats = messages, setting = setting) }
        return story.aiStory.uuid
    }

    internal fun aiChatTTSVoice(character: AiChatCharacterModel?, aiChat: AiChatSettingResponse?): AiChatTtsVoice? {
        character ?: return null
        val defaultAiChatTTSVoice = character.character.defaultTTSVoiceUuid?.let {
            AiChatTtsVoice(it, character.character.defaultTTSRate)
        }
        aiChat ?: return defaultAiChatTTSVoice
        val ttsVoices = aiChat.ttsVoices ?: return defaultAiChatTTSVoice

        // The story's own setting applies only when its voice uuid is in the offered list;
        // otherwise the character default is used, which is null when the character has no default
        // voice uuid.
        return ttsVoices.find { it.uuid == aiChat.ttsVoiceUuid }?.let {
            AiChatTtsVoice(it.uuid, aiChat.ttsRate)
        } ?: defaultAiChatTTSVoice
    }
    fun autoRegisterWebsocket(aiStoryUuid: String) {
        viewModelScope.launch {
            val event = WebSocket2Event.AiChatDialogTts(aiStoryUuid)
            val isLogin = AuthStore.getAccount().isLoggedIn

            // Skips the token request for guests and when this story's TTS event is already
            // registered, so repeat calls don't register it twice.
            if (!isLogin || GlobalWebSocketManager.getInstance().isRegistered(event)) {
                return@launch
            }

            WebSocketTokenApi.getAiChatDialogTTSToken(aiStoryUuid)
                .flowOn(Dispatchers.IO)
                .catch { e -> e.printStackTrace() }
                .collect { token ->
                    GlobalWebSocketManager.getInstance().register(event, token)
                }
        }
    }
    private fun autoSyncStoryChat(isUserChanged: Boolean, isStoryEmpty: Boolean) {
        viewModelScope.launch {
            repository.autoSyncStoryChat(isUserChanged)
                .flowOn(Dispatchers.IO)
                .catch {
                    it.printStackTrace()
                }
                .collect { detail ->
                    detail ?: return@collect

                    val messages = detail.chats
                    // Recorded before publishing the detail so the stored account matches the data
                    // just synced.
                    account = AuthStore.getAccount().userId

                    // 空故事同步到多条消息时，记录最后一条消息
                    if (isStoryEmpty && !messages.isNullOrEmpty() && messages.size > 1) {
                        chatActionState = ChatActionState.ChatActionWithMessage(messages.lastOrNull()?.key)
                    }

                    session.transactionIndex = repository.storyVersion
                    state.update { detail }
                }
        }
    }

    private suspend fun offerTransactions(list: List<UgcTransactionBean>, source: String) {
        // Sends in list order; send suspends while the channel is full, so this call can wait on
        // the consumer.
        list.forEach { transaction ->
            transactionChannel.send(transaction)
        }
    }

    private fun ttsVoiceUuidFlow(): Flow<String> = flow {
        // Cold flow: getTtsVoiceUuid runs again on every collection.
        emit(getTtsVoiceUuid())
    }

    internal suspend fun fetchVoiceFlow(
        storyUuid: String,
        chatMessageItem: AiChatItemModel.Chat
    ): Flow<AiTTSVoiceGenerateBean>? {
        // A greeting without its own uuid uses the uuid of the first greeting dialog in the chat list
        val dialogUuid = if (chatMessageItem.dialog.isGreeting == true && chatMessageItem.dialog.uuid.isEmpty()) {
            // Picks the first greeting in list order that has a uuid; non-message items are
            // skipped.
            detailState.value?.chats?.firstNotNullOfOrNull { model ->
                val dialogItem = model as? AiChatItemModel.Chat ?: return@firstNotNullOfOrNull null
                if (dialogItem.dialog.isGreeting == true && dialogItem.dialog.uuid.isNotEmpty()) dialogItem.dialog.uuid else null
            }
        } else {
            chatMessageItem.dialog.uuid
        }

        // Covers a non-greeting dialog with an empty uuid and a chat list with no greeting uuid;
        // both return null instead of requesting voice.
        if (dialogUuid.isNullOrEmpty()) {
            Logger2.i("dialog id 错误")
            return null
        }

        return AiChatApi.getChatTTSVoice(storyUuid, dialogUuid)
    }

    private suspend fun onPlayVoiceError(ttsContentUuid: String, throwable: Throwable) {
        // Stops the player only when it is still on the failed content, so an error from an older
        // request does not cut off audio started since.
        if (TTSProPlayer.current.value?.ttsContentUuid == ttsContentUuid) {
            TTSProPlayer.reset()
        }
        handleError(throwable)
    }

    /**
     * Runs until the scope is cancelled; every 30 seconds it adds the elapsed time to the stored
     * running total.
     */
    private suspend fun CoroutineScope.startUsageTracking() {
        // 统计页面使用时间
        var continuousTime = 0L
        var lastTimestamp = System.currentTimeMillis()
        while (isActive) {
            delay(30_000.milliseconds)

            val now = System.currentTimeMillis()

            val previousTimestamp = MmkvStore.getStore().getLong("ai_chat_usage_last_timestamp", 0L)
            val storedDuration = MmkvStore.getStore().getLong("ai_chat_usage_continuous_time", 0L)

            continuousTime = storedDuration
            // A gap over one hour since the last stored tick resets the total, so only continuous
            // use counts.
            if (previousTimestamp != 0L && now - previousTimestamp > 60_000 * 60) {
                continuousTime = 0L
            }
            // Elapsed time since this loop's previous tick, normally about 30,000 ms.
            continuousTime += now - lastTimestamp
            // Two hours is 7,200,000 ms; reaching it resets the total and sends one limit event.
            if (continuousTime >= 60_000 * 60 * 2) {
                continuousTime = 0L
                eventChannel.trySend(AiChatEvent.UsageWaring)
            }
            MmkvStore.getStore().putLong("ai_chat_usage_continuous_time", continuousTime)
            // Stored so a later session can tell how long the pause was.
            MmkvStore.getStore().putLong("ai_chat_usage_last_timestamp", now)
            lastTimestamp = now
        }
    }

    suspend fun submitChatSetting(jsonObject: JsonObject, onRequest: (() -> Unit)?, onSuccess: (() -> Unit)?, onError: (() -> Unit)?) {
        flow {
            emit(requestToken())
        }.flatMapLatest { token ->
            onRequest?.invoke()
            repository.submitSetting(token, jsonObject)
        }.catch {
            // Cleared on failure so a new submit can start.
            submitJob = null
            handleError(it)
            onError?.invoke()
        }.collect(SettingSaveCollector(this, onSuccess))
    }

    internal class VoicePlaybackCollector(
        private val session: AiCharacter,
        private val dialogItem: AiChatItemModel.Chat,
        private val voiceName: String,
        private val viewModel: AiChatSingleDetailViewModel
    ) : FlowCollector<AiTTSVoiceGenerateBean> {

        override suspend fun emit(value: AiTTSVoiceGenerateBean) {
            // The cache key combines session uuid, voice uuid and rate, so changing any of them
            // yields a new key; a key that differs from voiceName means the voice content changed.
            val buildCachedText = dialogItem.formatVoiceText(session.uuid, value.ttsVoiceUuid, value.ttsRate)
            // Runs before play so the change is handled ahead of the new item starting.
            if (buildCachedText != voiceName) {
                viewModel.onVoiceContentChanged()
            }

            val playItem = TTSProPlayer.AudioInfo(buildCachedText, value.ttsUuid)
            TTSProPlayer.play(playItem)

            val ttsKeyDao = AppDatabase.getInstance().getAiTtsKeyDao()
            val ttsKey = AiTtsKeyEntity(buildCachedText, value.ttsUuid)
            ttsKeyDao.fetchItem(ttsKey)
        }
    }

    private class ResultMappedFlow(
        val upstream: Flow<AiTTSVoiceGenerateBean>
    ) : Flow<Unit> {
        override suspend fun collect(collector: FlowCollector<Unit>) {
            // Drops each generated voice bean and emits one Unit per upstream value, keeping only
            // the count and timing.
            upstream.collect { result ->
                collector.emit(Unit)
            }
        }
    }

    private class ModelMappedFlow(
        val upstream: Flow<String>,
        private val viewModel: AiChatSingleDetailViewModel
    ) : Flow<String> {
        override suspend fun collect(collector: FlowCollector<String>) {
            upstream.collect { model ->
                collector.emit(model)
            }
        }
    }
}
