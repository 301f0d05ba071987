/*
 * Holds the state and one-off UI events of an AI chat detail screen, and applies incoming dialog
 * transactions strictly in order. Lists of transactions passed to offerTransactions go into an
 * unlimited channel. A single coroutine started in init drains that channel and hands each item,
 * with this view model, to AiMessageTransactionHelper. Most other methods only emit into shared
 * flows on viewModelScope. Like and skin requests go through the repository and are guarded by a
 * job, so repeated taps are ignored while one is running. Instances come from factory, which
 * builds the repository from the saved state.
 */
package com.velvoto.crucio.feature.ai.detail

import android.os.Bundle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.createSavedStateHandle
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import com.velvoto.crucio.network.api.AiApi
import com.velvoto.crucio.base.network.exception.handleApiError
import com.velvoto.crucio.base.tools.os.Logger
import com.velvoto.crucio.base.viewmodel.global.AiSkinUsedActionViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.stateIn
import app.model.ChatModeOption as ChatMode
import unnamed.CharacterSkin
import unnamed.VideoBean
import app.model.ugc.StoryDeltaRecord as DialogTransaction

/**
 * The repository is public, and every network call and data read in this class goes through it.
 */
class AiMessageViewModel(
    val repository: AiMessageRepository
) : ViewModel() {

    /**
     * 分享选择模式状态。
     */
    val shareSelectEnable = MutableStateFlow(false)

    /**
     * 拉取完整数据事件。
     */
    val fetchFullDataEvents = MutableSharedFlow<Unit>()

    /**
     * AI 角色更新事件。
     */
    val aiCharacterUpdateEvents = MutableSharedFlow<Unit>()

    /**
     * 点赞/取消点赞切换事件。
     */
    val likeToggleEvents = MutableSharedFlow<Unit>()
    /**
     * Holds the coroutine of the running like request; toggleLike returns early while it is
     * active, so at most one like request is in flight.
     */
    private var likeJob: Job? = null

    /**
     * 主色调。
     */
    val primaryHue = MutableStateFlow<Int?>(null)

    /**
     * 已使用皮肤的平均色调。
     */
    val usedSkinInfo = MutableStateFlow<Int?>(null)

    /**
     * 平均色调（优先已使用皮肤 -> 主色调）。
     */
    val averageHue: StateFlow<Int?> = combine(primaryHue, usedSkinInfo) { primary, usedSkin -> usedSkin ?: primary }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), null)

    /**
     * 聊天模式切换事件。
     */
    val chatModeEvents = MutableSharedFlow<ChatMode>()

    /**
     * 发送理想消息事件。
     */
    val messageEvents = MutableSharedFlow<String>()

    /**
     * 对话加载事件。
     */
    val dialogLoadingEvents = MutableSharedFlow<Unit>()

    /**
     * 聊天消息列表事件。
     */
    val transactionEvents = MutableSharedFlow<List<AiMessageModel.Chat>>()

    /**
     * MessageComposite 与对应字符串的事件。
     */
    val pairEvents = MutableSharedFlow<Pair<MessageComposite, String>>()

    /**
     * 选中项集合事件。
     */
    val selectedUuidEvents = MutableSharedFlow<Set<String>>()

    /**
     * MessageComposite 事件。
     */
    val skinEvents = MutableSharedFlow<MessageComposite>()

    /**
     * UGC 数量。
     */
    val ugcCount = MutableStateFlow(0)

    /**
     * 灵感更新事件。
     */
    val inspirationUpdateEvents = MutableSharedFlow<Unit>()

    /**
     * 事务 Channel：按序处理。
     */
    private val transactionChannel = Channel<DialogTransaction>(Channel.UNLIMITED)

    /**
     * Held for a whole batch, delays included, so a second batch waits until the first is fully in
     * the channel and items of two batches never mix.
     */
    private val offerMutex = Mutex()

    /**
     * WebSocket 重连事件。
     */
    val reconnectEvents = MutableSharedFlow<Unit>()

    init {
        // Started once per instance and tied to viewModelScope; anything offered before it begins
        // simply waits in the unlimited channel.
        viewModelScope.launch(Dispatchers.IO) {
            // 事务 Channel 处理器：按序串行处理 DialogTransaction
            processTransactions()
        }
    }

    /**
     * 触发“理想消息”事件。
     */
    fun emitIdealMessage(message: String) {
        // emit waits for current collectors to take the value, hence the coroutine; with no
        // collector the message is dropped, since the flow has no replay.
        viewModelScope.launch {
            messageEvents.emit(message)
        }
    }

    /**
     * 触发灵感列表更新事件。
     */
    fun emitInspirationUpdate() {
        viewModelScope.launch {
            inspirationUpdateEvents.emit(Unit)
        }
    }

    /**
     * Queues transactions for the processor coroutine; an empty list returns before any coroutine
     * is launched.
     */
    fun offerTransactions(list: List<DialogTransaction>, fromWs: Boolean = false) {
        if (list.isEmpty()) return

        // Each call gets its own coroutine; the lock keeps batches offered close together from
        // interleaving in the channel.
        viewModelScope.launch { offerMutex.withLock {
            // Only lists of two or more are paced: three items are each followed by 100 ms, about
            // 300 ms in all, while a single item goes through at once.
            val processOneByOne = list.size > 1

            list.forEach {
                // The channel is unlimited, so send never waits for the processor, and items keep
                // the list's order.
                transactionChannel.send(it)

                if (processOneByOne) {
                    // 多于1条时逐条发送，每条之间延迟
                    delay(100)
                }
            }
        } }
    }

    /**
     * 清空对话，重置聊天流程。
     */
    fun resetChat() {
        viewModelScope.launch {
            // The story uuid is read when the coroutine runs, not when resetChat is called.
            val bundleId = repository.ugcStory.uuid
            // Errors are shown as a toast and not rethrown; collect only runs for a successful response.
            val result = handleApiError(AiApi.resetDialogs(bundleId).flowOn(Dispatchers.IO)) {
                Logger.toast(it)
            }
            result.collect {
                // The returned transactions go through offerTransactions like any other batch; a
                // null response or list becomes empty and is ignored there.
                offerTransactions(it?.transactions.orEmpty())
            }
        }
    }

    /**
     * 记录已使用皮肤并刷新平均色调。
     */
    fun saveUsedSkinInfo(skinEvent: CharacterSkin?) {
        // Runs on the caller's thread before the coroutine starts, so the hue lookup on IO already
        // sees the new skin data.
        repository.setUsedSkinData(skinEvent)
        viewModelScope.launch {
            // A null result makes averageHue fall back to primaryHue.
            usedSkinInfo.value = withContext(Dispatchers.IO) {
                repository.fetchSkinColorAverageHue()
            }
        }
    }

    /**
     * 更新 shareSelectEnable 状态。
     */
    fun updateShareSelectEnable(value: Boolean): Job {
        // Returns the Job so a caller can wait for the change; an equal value is skipped, and a
        // StateFlow would drop it anyway.
        return viewModelScope.launch {
            if (shareSelectEnable.value != value) {
                shareSelectEnable.emit(value)
            }
        }
    }

    /**
     * 触发对话加载事件。
     */
    fun showDialogLoading() {
        viewModelScope.launch {
            dialogLoadingEvents.emit(Unit)
        }
    }

    /**
     * 切换点赞
     */
    fun toggleLike() {
        if (likeJob?.isActive == true) {
            // 点击太快，正在上一次正在loading
            return
        }
        likeJob = viewModelScope.launch {
            if (!repository.isReady()) {
                return@launch
            }
            // A null isLiked counts as not liked, so the request likes; true unlikes.
            val like = repository.aiCharacter.isLiked != true
            val result = handleApiError(repository.toggleLike(like).flowOn(Dispatchers.IO)) {
                Logger.toast(it)
            }
            result.collect {
                // The event carries no value; listeners read the new like state elsewhere.
                likeToggleEvents.emit(Unit)
            }
        }
    }

    /**
     * 按序处理 DialogTransaction。
     */
    private suspend fun processTransactions() = withContext(Dispatchers.IO) {
        try {
            // hasNext suspends until an item arrives and returns false once the channel is closed,
            // which ends the loop.
            val iterator = transactionChannel.iterator()
            while (iterator.hasNext() && isActive) {
                // The next item is taken only after process returns, so transactions never
                // overlap.
                AiMessageTransactionHelper.process(this@AiMessageViewModel, iterator.next())
            }
            transactionChannel.close()
        } catch (e: Exception) {
            // The catch is outside the loop, so an exception stops processing of all later items
            // and is only printed.
            e.printStackTrace()
        }
    }

    /**
     * 更新 UGC 数量。
     */
    fun updateUgcCount(count: Int) {
        viewModelScope.launch {
            ugcCount.emit(count)
        }
    }

    /**
     * 使用皮肤并通过 AiSkinUsedActionViewModel 广播。A null uuid goes back to the default look (the API takes no skin).
     */
    fun useSkin(skinUuid: String?) {
        // Same guard as toggleLike: while a skin request runs, further calls are ignored rather
        // than queued.
        if (skinJob?.isActive == true) {
            return
        }
        skinJob = viewModelScope.launch {
            if (!repository.isReady()) {
                // If the repository is not ready, no request is sent and no event is broadcast.
                return@launch
            }
            val result = handleApiError(repository.useSkin(skinUuid).flowOn(Dispatchers.IO)) {
                Logger.toast(it)
            }
            // The used-skin event is built from the repository after the request succeeds, so it carries
            // the values the repository holds at that point, not the skinUuid argument.
            result.collect {
                // emit skin use event
                AiSkinUsedActionViewModel.add(
                    repository.usedSkin?.let { skin ->
                        CharacterSkin.Skin(
                            characterUuid = repository.bundleUuid,
                            skin = skin,
                            skinVideo = repository.skinVideo?.let { VideoBean(uuid = it.uuid, duration = it.duration, playUrl = it.videoPlayUrl.orEmpty()) }
                        )
                    } ?: CharacterSkin.Default(repository.bundleUuid)
                )
            }
        }
    }

    /**
     * WebSocket 重连后处理
     */
    fun onWebSocketReconnect() {
        viewModelScope.launch {
            reconnectEvents.emit(Unit)
        }
    }

    /**
     * 通知 AI 角色更新。
     */
    fun notifyAiCharacterUpdate() {
        viewModelScope.launch {
            aiCharacterUpdateEvents.emit(Unit)
        }
    }

    /**
     * 通知切换聊天模式。
     */
    fun setChatMode(mode: ChatMode) {
        viewModelScope.launch {
            chatModeEvents.emit(mode)
        }
    }

    /**
     * 触发重新拉取完整数据。
     */
    fun fetchFullData() {
        viewModelScope.launch {
            fetchFullDataEvents.emit(Unit)
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Closing the channel makes the iterator in processTransactions report no more items.
        transactionChannel.close()
    }

    /**
     * Job of the running useSkin request.
     */
    private var skinJob: Job? = null

    companion object {
        /**
         * Each instance is built from the creation extras; createSavedStateHandle needs the owner
         * keys that a standard activity or fragment supplies.
         */
        val factory: ViewModelProvider.Factory = viewModelFactory {
            initializer {
                createViewModel(this)
            }
        }

        /**
         * 创建参数包。
         */
        fun createArguments(aiCharacterUuid: String): Bundle {
            val bundle = Bundle()
            // Stored under bundle_uuid, so whatever reads the saved state must use the same key.
            bundle.putString("bundle_uuid", aiCharacterUuid)
            return bundle
        }

        /**
         * 创建 ViewModel，注入 SavedStateHandle。
         */
        private fun createViewModel(creationExtras: CreationExtras): AiMessageViewModel {
            // The handle is passed straight to the repository; this class never reads it itself.
            val savedStateHandle = creationExtras.createSavedStateHandle()

            return AiMessageViewModel(
                repository = AiMessageRepository(savedStateHandle)
            )
        }
    }
}
