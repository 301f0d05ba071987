package com.velvoto.crucio.feature.ai_chat.chat_group

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.velvoto.crucio.base.instances.AppInstance
import com.velvoto.crucio.base.network.ws2.GlobalWebSocketManager
import com.velvoto.crucio.base.network.ws2.WebSocketTopic
import com.velvoto.crucio.base.service.ChatBurnService
import com.velvoto.crucio.base.tools.tts_pro.TTSProPlayer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.AiChatGroupDetail
import unnamed.AiChatGroupUiState
import unnamed.AiChatInfo
import unnamed.AiChatItem
import unnamed.AiChatSettingOption
import unnamed.AiChatSettingState
import com.velvoto.crucio.instances.AppPreferences
import unnamed.BackgroundImage
import unnamed.BackgroundImageStore
import unnamed.PageCursor
import unnamed.putBoolean

/**
 * Holds the state of one AI group chat (its members were split over this file and
 * AiChatGroupDetailViewModel.2.kt; they all stand here). Chat data comes from the module, and queued message
 * transactions are consumed one batch at a time in the order they were offered.
 */
class AiChatGroupDetailViewModel(savedStateHandle: SavedStateHandle) : ViewModel() {
    private val module = AiChatGroupDetailModule(savedStateHandle)

    // region - 聊天数据流
    val uiState = MutableStateFlow<AiChatGroupUiState>(AiChatGroupUiState.Initial)
    val uiStateFlow = uiState.asStateFlow()
    /**
     * The buffered channels deliver each error, message or action to a single collector. With no
     * collector, sends are held until the buffer fills; after that trySend drops the value.
     */
    private val errorChannel = Channel<Throwable>(Channel.BUFFERED)
    val errorFlow = errorChannel.receiveAsFlow()
    val messageChannel = Channel<Any>(Channel.BUFFERED)
    val messageFlow = messageChannel.receiveAsFlow()
    private val actionChannel = Channel<Any>(Channel.BUFFERED)
    val actionFlow = actionChannel.receiveAsFlow()
    // endregion

    // region - 聊天设置数据流
    private val settingsState = MutableStateFlow(AiChatSettingState())
    val settingsStateFlow = settingsState.asStateFlow()
    private val chatNameVisibleFlow = settingsState.map { it.chatNameVisible }
        .distinctUntilChanged()
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), settingsState.value.chatNameVisible)
    // endregion

    // region - 聊天记录数据流
    val detailData = MutableStateFlow<AiChatGroupDetail?>(null)
    val detailDataFlow = detailData.asStateFlow()
    fun getCurrentChatList(): List<AiChatItem>? = detailData.value?.chatItems?.takeIf { it.isNotEmpty() }
    // endregion

    // region - 派生数据流
    val chatNameFlow: StateFlow<String?> = detailData.filterNotNull()
        .map { it.groupInfo.name }
        .distinctUntilChanged()
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), null)

    val chatDescriptionFlow: StateFlow<String?> = detailData.filterNotNull()
        .map { it.groupInfo.description }
        .distinctUntilChanged()
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), null)

    /**
     * Re-emits whenever the app's socket state changes, but distinctUntilChanged passes on only a
     * new uuid. A reconnect alone does not produce a fresh emission.
     */
    private val ttsWebSocket: StateFlow<String?> = detailData.filterNotNull()
        .combine(AppInstance.instance.webSocketState) { detail, _ -> detail.groupInfo.ttsWebSocketUuid }
        .filterNotNull()
        .distinctUntilChanged()
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), null)

    /**
     * Stays nullable before filtering, so clearing the detail gives null. Only non-null images are
     * saved, and each distinct image is saved once per change.
     */
    private val _backgroundImage: StateFlow<BackgroundImage?> = detailData
        .map { it?.groupInfo?.backgroundImage }
        .distinctUntilChanged()
        .onEach { image ->
            if (image != null) {
                BackgroundImageStore.save(module.uuid, image)
            }
        }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), null)

    /**
     * flatMapLatest cancels loading for the previous url as soon as a new background url arrives.
     * This keeps stale stories from replacing newer ones.
     */
    val relatedStories: StateFlow<RelatedStories?> = _backgroundImage.filterNotNull()
        .map { it.url }
        .distinctUntilChanged()
        .flatMapLatest { url -> RelatedStories.load(url) }
        .distinctUntilChanged()
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), null)

    val groupInfo: StateFlow<GroupInfo?> = detailData.filterNotNull()
        .map { it.groupInfo }
        .distinctUntilChanged()
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), null)
    // endregion

    private var pageCursor: PageCursor? = null

    // region - 聊天设置
    private val userChatModelUuid = MutableStateFlow<String?>(value = null)

    /**
     * A uuid the user picked wins over the group's default model. The initial "default" stands
     * only until groupInfo first resolves.
     */
    val settingUserChatModelUuid = userChatModelUuid.combine(groupInfo) { uuid, info ->
        val default = info?.chatGroupDetail?.chatItem?.settings?.defaultChattingModelUuid
        uuid ?: default
    }.distinctUntilChanged().stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), "default")

    /**
     * Falls back to the story's preferred model only when neither a user choice nor a group
     * default exists.
     */
    val currentChattingModel = settingUserChatModelUuid.combine(groupInfo) { uuid, info ->
        uuid ?: info?.chatGroupDetail?.chatItem?.story?.preferenceModelUuid
    }.distinctUntilChanged().stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), null)

    val burnPolicyType = MutableStateFlow<String?>(value = null)

    /**
     * The order of preference is local choice, then the group setting, then "off". The "on_exit"
     * value is checked in onCleared.
     */
    val settingBurnPolicyType = burnPolicyType.combine(groupInfo) { policyType, info ->
        var value = policyType

        if (value == null) {
            val preferenceBurnPolicyType = info?.chatGroupDetail?.chatItem?.settings?.burnPolicyType
            value = preferenceBurnPolicyType
        }

        value ?: "off"
    }.distinctUntilChanged().stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), "off")
    // endregion

    val pendingTransactions = MutableStateFlow<List<AiChatItem>>(value = emptyList())

    /**
     * Pending transactions are shown next to loaded items before the server confirms them. The
     * list is rebuilt on Default whenever the detail, pending items, name visibility or TTS
     * playback changes.
     */
    val chatList = combine(
        detailData,
        pendingTransactions,
        chatNameVisibleFlow,
        TTSProPlayer.current
    ) { state, transactions, chatNameVisible, playingState ->
        ChatListCombiner(state, transactions, chatNameVisible, playingState)
    }.distinctUntilChanged()
        .flowOn(Dispatchers.Default)
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), emptyList())

    // 待处理的消息事务，由 transactionsProcess 依次消费
    val closeChannel = Channel<Pair<List<AiChatItem>, String?>>(Channel.UNLIMITED)

    private var autoSyncStoryVersionJob: Job? = null
    private var resetChatJob: Job? = null
    var submitJob: Job? = null
    private var regenerateJob: Job? = null
    private var messageJob: Job? = null
    private var playVoiceJob: Job? = null

    init {
        // 加载全量数据
        fetchFullData()
        // 处理消息事务
        viewModelScope.launch(Dispatchers.IO) {
            // Runs for the life of the ViewModel. It ends only when onCleared closes closeChannel.
            transactionsProcess()
        }
    }

    fun fetchFullData() {
        viewModelScope.launch {
            historySyncChat()
        }
    }

    private suspend fun transactionsProcess() {
        withContext(Dispatchers.IO) {
            // Iteration suspends until the next batch arrives and ends once the channel is closed.
            // Each batch finishes before the next one starts.
            for ((transactions, batchId) in closeChannel) {
                module.processTransactions(transactions, batchId)
            }
        }
    }

    fun emitError(throwable: Throwable) {
        errorChannel.trySend(throwable)
    }

    fun autoSyncStoryVersion() {
        // Ignores repeat calls while a sync runs. It also does nothing until a story has loaded.
        if (autoSyncStoryVersionJob?.isActive == true) return
        detailData.value?.story ?: return
        autoSyncStoryVersionJob = viewModelScope.launch {
            module.syncStoryVersion()
        }
    }

    fun setChatItemNameVisible(visible: Boolean) {
        AppPreferences.putBoolean("ai_chat_item_name_visible", visible)
        settingsState.update { it.copy(chatNameVisible = visible) }
    }

    suspend fun historySyncChat() {
        val newDetailState = withContext(Dispatchers.IO) {
            module.getChatFullData()
        }

        // A full reload replaces every item. Any in-flight regenerate is cancelled and pending
        // items are dropped so they are not shown twice. The cursor then resumes after the last
        // loaded item, or after null when there are none.
        regenerateJob?.cancel()
        pendingTransactions.value = emptyList()
        pageCursor = PageCursor.After(newDetailState.chatItems?.lastOrNull()?.uuid())
        detailData.update { newDetailState }
    }

    // region - 发送消息
    fun offerTransactions(transactions: List<AiChatItem>, batchId: String?) {
        // An empty batch would queue a no-op transaction, so it is skipped.
        if (transactions.isEmpty()) {
            return
        }

        viewModelScope.launch {
            // The pending list is updated before sending so the UI shows the items at once. The
            // unlimited channel means send never suspends.
            pendingTransactions.update { it + transactions }
            closeChannel.send(transactions to batchId)
        }
    }

    fun playVoice(message: AiChatItem.Message) {
        if (playVoiceJob?.isActive == true) return
        playVoiceJob = viewModelScope.launch {
            module.playVoice(message)
        }
    }

    fun resetChat() {
        viewModelScope.launch {
            module.resetChat()
        }
    }

    fun submitChatBurnPolicy(type: String) {
        if (submitJob?.isActive == true) return
        // Skipped when the type equals the current server value. The optimistic local value is set
        // before the request.
        if (type == detailData.value?.chatInfo?.burnPolicyType) return
        burnPolicyType.value = type

        submitJob = viewModelScope.launch {
            setChatInfo(module.submitChatBurnPolicy(type))
        }
    }

    /**
     * Launches in the caller's scope, so cancelling that scope also cancels the request and
     * onSuccess.
     */
    fun submitChatModel(scope: CoroutineScope, model: String?, onSuccess: (() -> Unit)?) {
        if (submitJob?.isActive == true) return
        // Only one submit may run at a time, and this guard is shared with the burn-policy and
        // setting submits.
        if (model == detailData.value?.chatInfo?.chattingModelUuid) return

        userChatModelUuid.value = model
        submitJob = scope.launch {
            setChatInfo(module.submitChatModel(model))
            onSuccess?.invoke()
        }
    }

    fun submitChatSetting(type: String, model: String?, item: AiChatSettingOption?, onSuccess: (() -> Unit)?) {
        if (submitJob?.isActive == true) return

        submitJob = viewModelScope.launch {
            setChatInfo(module.submitChatSetting(type, model, item))
            onSuccess?.invoke()
        }
    }
    // endregion

    // region - 同步信息
    fun syncChatInfo() {
        viewModelScope.launch {
            setChatInfo(module.getChatInfo())
        }
    }

    fun syncStoryInfo() {
        viewModelScope.launch {
            module.syncStoryInfo()
        }
    }

    /**
     * Does nothing until detail has loaded, because update keeps null as null.
     */
    fun setChatInfo(info: AiChatInfo?) {
        detailData.update { it?.copy(chatInfo = info) }
    }
    // endregion

    override fun onCleared() {
        super.onCleared()
        // 退出时销毁的策略下，处理最后一条消息
        if (settingBurnPolicyType.value == "on_exit") {
            val lastMessage = getCurrentChatList()?.lastOrNull()
            val audioUrl: String? = when (lastMessage) {
                is AiChatItem.Message -> lastMessage.data.audioUrl
                is AiChatItem.Reply -> lastMessage.data.audioUrl
                else -> null
            }
            if (!audioUrl.isNullOrEmpty()) {
                ChatBurnService.burn(module.uuid, audioUrl)
            }
        }
        // 关闭聊天
        closeChannel.close()
        // 关闭websocket监听
        ttsWebSocket.value?.let { identifier ->
            GlobalWebSocketManager.instance.unsubscribe(WebSocketTopic.Tts(identifier))
        }
    }

    companion object {}

    /**
     * Cold flow: each collect call re-collects the source and passes every AiBot through
     * GroupMemberCollector, so no mapping work happens until collected.
     */
    private class MappedFlow(
        private val source: Flow<AiBot>
    ) : Flow<AiChatGroupChatMemberBean> {
        override suspend fun collect(collector: FlowCollector<AiChatGroupChatMemberBean>) {
            source.collect(GroupMemberCollector(collector))
        }
    }
}
