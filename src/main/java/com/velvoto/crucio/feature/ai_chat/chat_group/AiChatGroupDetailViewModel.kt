package com.velvoto.crucio.feature.ai_chat.chat_group

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.velvoto.crucio.api.AiChatApi
import com.velvoto.crucio.base.instances.AuthStore
import com.velvoto.crucio.base.network.ws2.GlobalWebSocketManager
import com.velvoto.crucio.base.network.ws2.WebSocket2Event
import com.velvoto.crucio.base.service.BackgroundHttpService
import com.velvoto.crucio.base.tools.tts_pro.TTSProPlayer
import com.velvoto.crucio.instances.AppPreferences
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import unnamed.AiChatEvent
import unnamed.AiChatGroupDetailState
import unnamed.AiChatInfo2Bean
import unnamed.AiChatInfoModel
import unnamed.AiChatItemModel
import unnamed.AiChatSettingResponse
import unnamed.AiChatSettingState
import unnamed.AiChatBackground
import unnamed.ChatActionState
import unnamed.MmkvStore
import unnamed.Selector
import unnamed.UgcTransactionBean
import unnamed.UiState
import kotlin.time.Duration.Companion.milliseconds

/**
 * Holds the state of one AI group chat (its members were split over this file and
 * AiChatGroupDetailViewModel.2.kt; they all stand here). Chat data comes from the repository (stateHolder), and queued message
 * transactions are consumed one batch at a time in the order they were offered.
 */
class AiChatGroupDetailViewModel(savedStateHandle: SavedStateHandle) : ViewModel() {
    /** The group's story and chat data (the repository the single chat's view model uses the twin of). */
    val stateHolder = AiChatGroupDetailRepository(savedStateHandle)

    // region - 聊天数据流
    val uiState = MutableStateFlow<UiState>(UiState.Loading)
    val uiStateFlow = uiState.asStateFlow()
    /**
     * The buffered channels deliver each error, message or event to a single collector. With no
     * collector, sends are held until the buffer fills; after that trySend drops the value.
     */
    private val errorChannel = Channel<Throwable>(Channel.BUFFERED)
    val errorFlow = errorChannel.receiveAsFlow()
    val messageChannel = Channel<Any>(Channel.BUFFERED)
    val messageFlow = messageChannel.receiveAsFlow()
    private val eventChannel = Channel<AiChatEvent>(Channel.BUFFERED)
    val eventFlow = eventChannel.receiveAsFlow()
    // endregion

    // region - 聊天设置数据流
    val settingsState = MutableStateFlow(
        AiChatSettingState(chatNameVisible = AppPreferences.getInstance().getBoolean("ai_chat_item_name_visible", true))
    )
    val settingsStateFlow = settingsState.asStateFlow()
    private val chatNameVisibleFlow = settingsState.map { it.chatNameVisible }
        .distinctUntilChanged()
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), settingsState.value.chatNameVisible)
    // endregion

    // region - 聊天记录数据流
    val detailData = MutableStateFlow<AiChatGroupDetailState?>(null)
    val detailDataFlow = detailData.asStateFlow()
    val currentChatList: List<AiChatItemModel>? get() = detailData.value?.chats?.takeIf { it.isNotEmpty() }
    // endregion

    // region - 派生数据流
    /** The group's chat info (members, character map); null until the first load. */
    val chatNameFlow: StateFlow<AiChatInfoModel?> = detailData.filterNotNull()
        .map { it.chatInfo }
        .distinctUntilChanged()
        .stateIn(viewModelScope, SharingStarted.Eagerly, null)

    /** The loaded chat info; the setting pages open from the loaded chat, so a read before the load throws. */
    val chatInfo: AiChatInfo2Bean
        get() = requireNotNull(chatNameFlow.value) { "chat info not loaded" }.info

    val chatDescriptionFlow: StateFlow<String?> = detailData.filterNotNull()
        .map { it.setting?.groupPrompt ?: it.chatInfo.info.groupPrompt }
        .distinctUntilChanged()
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), null)

    /** The chat setting (models, burn policy, member voices); null until the first load. */
    val groupInfo: StateFlow<AiChatSettingResponse?> = detailData.filterNotNull()
        .map { it.setting }
        .distinctUntilChanged()
        .stateIn(viewModelScope, SharingStarted.Eagerly, null)

    /** The story uuid whose TTS socket is used, only while a user is signed in. */
    val websocketUuid: StateFlow<String?> = detailData.filterNotNull()
        .combine(AuthStore.instance.profileInfoDistinctFlow) { detail, user -> TtsWebSocketLambda()(detail, user) }
        .distinctUntilChanged()
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), null)

    /**
     * The chat background: the first active member's portrait sketch, background or (blurred)
     * avatar, else the one stored for this chat (GroupTitleCollector).
     */
    val backgroundImage: StateFlow<AiChatBackground?> = ChatModelFlow(detailData, this)
        .distinctUntilChanged()
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), null)

    /**
     * The average colour of the background image. flatMapLatest cancels the lookup for the previous
     * image as soon as a new one arrives.
     */
    val backgroundColor: StateFlow<Int?> = ChatStateFlow(backgroundImage.filterNotNull())
        .filterNotNull()
        .distinctUntilChanged()
        .flatMapLatest { uuid -> flow<Any?> { ChatColorHueTransform()(this, uuid) } }
        .map { it as Int? }
        .distinctUntilChanged()
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), null)
    // endregion

    /** Where the message list goes after the next update. */
    var lastMessageCursor: ChatActionState? = null

    // region - 聊天设置
    private val userChatModelUuid = MutableStateFlow<String?>(value = null)

    /** A model the user picked wins over the group's saved model; "default" when neither exists. */
    val settingUserChatModelUuid = userChatModelUuid.combine(groupInfo) { uuid, info ->
        SettingUserChatModelUuid()(uuid, info)
    }.distinctUntilChanged().stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), "default")

    /** The chatting model in use, looked up among the setting's model groups. */
    val currentChattingModel = settingUserChatModelUuid.combine(groupInfo) { uuid, info ->
        info?.availableChatModelGroups?.flatMap { it.models }?.find { it.uuid == uuid }
    }.distinctUntilChanged().stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), null)

    val burnPolicyType = MutableStateFlow<String?>(value = null)

    /**
     * The order of preference is local choice, then the group setting, then "off". The "on_exit"
     * value is checked in onCleared.
     */
    val settingBurnPolicyType = burnPolicyType.combine(groupInfo) { policyType, info ->
        SettingBurnPolicyType()(policyType, info)
    }.distinctUntilChanged().stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), "off")
    // endregion

    /** Items that arrived by transaction and are shown before the next full sync. */
    val pendingTransactions = MutableStateFlow<List<AiChatItemModel>>(value = emptyList())

    /**
     * Pending items are shown next to loaded items. The list is rebuilt on Default whenever the
     * detail, pending items, name visibility or TTS playback changes.
     */
    val chatList = combine(
        detailData,
        pendingTransactions,
        chatNameVisibleFlow,
        TTSProPlayer.current
    ) { state, transactions, chatNameVisible, playingState ->
        buildChatList(state, transactions, chatNameVisible, playingState)
    }.distinctUntilChanged()
        .flowOn(Dispatchers.Default)
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), emptyList())

    // 待处理的消息事务，由 transactionsProcess 依次消费
    val closeChannel = Channel<UgcTransactionBean>(Channel.UNLIMITED)

    var syncJob: Job? = null
    /** The TTS socket registration in flight (WebSocketAutoRegisterCollector). */
    var chatJob: Job? = null
    var historySyncJob: Job? = null
    var submitJob: Job? = null
    private var playVoiceJob: Job? = null
    private var usageJob: Job? = null

    init {
        // 加载全量数据
        fetchFullData()
        // 处理消息事务
        viewModelScope.launch(Dispatchers.IO) {
            // Runs for the life of the ViewModel. It ends only when onCleared closes closeChannel.
            TransactionsProcessCollector(this@AiChatGroupDetailViewModel)(this)
        }
    }

    fun emitError(throwable: Throwable) {
        errorChannel.trySend(throwable)
    }

    /** Deletes one message of the chat (the message menu's delete); the answer's transactions update the list. */
    fun removeMessage(dialogUuid: String) {
        viewModelScope.launch {
            AiChatApi.deleteDialog(stateHolder.bundleUuid, dialogUuid)
                .flowOn(Dispatchers.IO)
                .catch { emitError(it) }
                .collect { offerTransactions(it.transactions, "api") }
        }
    }

    fun autoSyncStoryVersion() {
        // Ignores repeat calls while a sync runs. It also does nothing until a story has loaded.
        if (syncJob?.isActive == true) return
        detailData.value ?: return
        syncJob = viewModelScope.launch {
            syncStoryVersion()
        }
    }

    fun setChatItemNameVisible(visible: Boolean) {
        AppPreferences.getInstance().putBoolean("ai_chat_item_name_visible", visible)
        settingsState.update { it.copy(chatNameVisible = visible) }
    }

    /** Loads the whole chat (story, chat info, setting) again; the empty view shows the load state. */
    fun fetchFullData() {
        viewModelScope.launch { loadFullData() }
    }

    /** A full reload: the detail replaces every item and pending items are dropped. */
    fun historySyncChat() {
        fetchFullData()
    }

    // region - 发送消息
    /** Queues transactions (from an API answer or the socket) to be applied one at a time, in order. */
    fun offerTransactions(list: List<UgcTransactionBean>, source: String) {
        // An empty batch is skipped. The unlimited channel means send never suspends.
        if (list.isEmpty()) {
            return
        }
        viewModelScope.launch {
            list.forEach { transaction ->
                closeChannel.send(transaction)
            }
        }
    }

    /**
     * A member (or "all") picked in the mention sheet: handed to the chat screen's send bar through
     * the message channel, which the screen collects into the send bar.
     */
    fun setMention(selector: Selector, closeClick: Boolean) {
        messageChannel.trySend(selector)
    }

    fun playVoice(message: AiChatItemModel.Chat) {
        if (playVoiceJob?.isActive == true) return
        playVoiceJob = viewModelScope.launch {
            PlayVoiceTask(this@AiChatGroupDetailViewModel, message).run()
        }
    }

    fun resetChat() {
        viewModelScope.launch {
            ResetChatTask(this@AiChatGroupDetailViewModel).run()
        }
    }

    fun submitChatBurnPolicy(type: String) {
        if (submitJob?.isActive == true) return
        // Skipped when the type equals the current server value. The optimistic local value is set
        // before the request.
        if (type == groupInfo.value?.burnPolicy) return
        burnPolicyType.value = type

        submitJob = viewModelScope.launch {
            collectChatSetting("burn_policy", type, {}, {})
        }
    }

    /**
     * Launches in the caller's scope, so cancelling that scope also cancels the request and
     * onSuccess.
     */
    fun updateChattingModel(scope: CoroutineScope, model: String, onSuccess: (() -> Unit)?) {
        if (submitJob?.isActive == true) return
        // Only one submit may run at a time, and this guard is shared with the burn-policy and
        // setting submits.
        if (model == groupInfo.value?.chatModelUuid) return

        userChatModelUuid.value = model
        submitJob = scope.launch {
            collectChatModel(model) { onSuccess?.invoke() }
        }
    }

    fun submitChatSetting(key: String, value: String, onSuccess: (() -> Unit)?) {
        if (submitJob?.isActive == true) return

        submitJob = viewModelScope.launch {
            collectChatSetting(key, value, {}) { onSuccess?.invoke() }
        }
    }
    // endregion

    // region - 同步信息
    fun syncChatInfo() {
        viewModelScope.launch {
            collectChatInfo()
        }
    }

    fun syncStoryInfo() {
        viewModelScope.launch {
            collectStoryInfo()
        }
    }

    /**
     * Stores the chat setting the server answered with after a setting submit. Does nothing until
     * detail has loaded, because update keeps null as null.
     */
    fun setChatInfo(setting: AiChatSettingResponse) {
        detailData.update { it?.copy(setting = setting) }
    }
    // endregion

    /**
     * Counts the time spent on the chat while the screen is shown; every 30 seconds it adds the
     * elapsed time to the stored running total, and after two hours of continuous use it sends one
     * usage warning (the single chat's rule).
     */
    fun startUsageTracking() {
        if (usageJob?.isActive == true) return
        usageJob = viewModelScope.launch {
            var continuousTime: Long
            var lastTimestamp = System.currentTimeMillis()
            while (isActive) {
                delay(30_000.milliseconds)
                val now = System.currentTimeMillis()
                val previousTimestamp = MmkvStore.getStore().getLong("ai_chat_usage_last_timestamp", 0L)
                continuousTime = MmkvStore.getStore().getLong("ai_chat_usage_continuous_time", 0L)
                if (previousTimestamp != 0L && now - previousTimestamp > 60_000 * 60) {
                    continuousTime = 0L
                }
                continuousTime += now - lastTimestamp
                if (continuousTime >= 60_000 * 60 * 2) {
                    continuousTime = 0L
                    eventChannel.trySend(AiChatEvent.UsageWaring)
                }
                MmkvStore.getStore().putLong("ai_chat_usage_continuous_time", continuousTime)
                MmkvStore.getStore().putLong("ai_chat_usage_last_timestamp", now)
                lastTimestamp = now
            }
        }
    }

    override fun onCleared() {
        super.onCleared()
        // 退出时销毁的策略下，清空到最后一条消息为止
        if (settingBurnPolicyType.value == "on_exit") {
            val lastMessage = pendingTransactions.value.lastOrNull() ?: currentChatList?.lastOrNull()
            val dialogUuid: String? = when (lastMessage) {
                is AiChatItemModel.Chat -> lastMessage.dialog.uuid
                is AiChatItemModel.Loading -> lastMessage.dialog.uuid
                else -> null
            }
            if (!dialogUuid.isNullOrEmpty()) {
                BackgroundHttpService.aiChatBurn(dialogUuid, stateHolder.bundleUuid)
            }
        }
        // 关闭聊天
        closeChannel.close()
        // 关闭websocket监听
        GlobalWebSocketManager.instance.unregister(WebSocket2Event.AiChatDialogTts(stateHolder.bundleUuid))
    }

    companion object {}
}
