/*
 * Runs a reader screen for an interactive story. It loads dialogs through a repository that is set
 * from outside, and it shows the results as state flows and one-shot shared-flow events. Incoming
 * transactions pass through an unlimited channel to one IO consumer, which hands each of them to
 * ZalreViaTransactionHelper. setupRepository must run before any method that reads the lateinit
 * repository, and it also starts that consumer. storyChange reports reading analytics, tears down
 * the old story's state and reloads through fetchFullData. onCleared closes the channel, which
 * ends the consumer loop.
 */
package com.velvoto.crucio.feature.ai_quest

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.velvoto.crucio.api.CollectionApi
import com.velvoto.crucio.api.StoryApi
import com.velvoto.crucio.api.WebSocketTokenApi
import com.velvoto.crucio.base.instances.AuthStore
import com.velvoto.crucio.base.network.exception.catchApiErrorWith
import com.velvoto.crucio.base.network.ws2.GlobalWebSocketManager
import com.velvoto.crucio.base.network.ws2.WebSocket2Event
import com.velvoto.crucio.base.service.BackgroundHttpService
import com.velvoto.crucio.feature.ai_if.reader.tools.AIIFBgmPlayerManager
import com.velvoto.crucio.feature.ai_quest.repository.ZalreViaDataRepository
import com.velvoto.crucio.feature.ai_quest.repository.ZalreViaStoryExtStore
import com.velvoto.crucio.feature.ai_quest.tools.ZalreViaTransactionHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import unnamed.ZalreViaDialogModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.ChatTransactionBean
import unnamed.StoryLauncher
import unnamed.ReadDuration
import unnamed.SectionInfo
import unnamed.StoryAnalytics
import unnamed.StoryComposite
import unnamed.ToastUtils
import unnamed.ViewState2

class ZalreViaViewModel : ViewModel() {

    /** 数据仓库，由外部设置 */
    lateinit var repository: ZalreViaDataRepository

    /** 阅读时长统计队列 */
    val transactionQueue = ReadDuration()

    /** 点赞任务 */
    var storyLikeJob: Job? = null

    /** 收藏任务 */
    var collectionJob: Job? = null

    /** The last batch of transactions being queued (offerTransactions). */
    private var offerJob: Job? = null

    /** The single consumer of transactionChannel (transactionsProcess). */
    private var transactionsJob: Job? = null

    /** UI 状态流 */
    val uiState = MutableStateFlow<ViewState2>(ViewState2.EnterLoading)

    /** 当前加载状态 */
    val loadingFlow = MutableStateFlow(false)

    /** 当前刷新状态 */
    val refreshingFlow = MutableStateFlow(false)

    /** 点赞事件 */
    val likeEvent = MutableSharedFlow<Unit>()

    /** 收藏事件 */
    val collectedFlow = MutableSharedFlow<Boolean>()

    /** 预检选项加载完成事件 */
    val preflightEvent = MutableSharedFlow<Unit>()

    /** 故事重置事件 */
    val storyResetEvent = MutableSharedFlow<Unit>()

    /** 故事切换事件 */
    val storyChangeEvent = MutableSharedFlow<Unit>()

    /** 消息处理队列 */
    val transactionChannel = Channel<ChatTransactionBean>(capacity = Channel.UNLIMITED)

    /** 流式响应完成事件 */
    val streamingCompletedEvent = MutableSharedFlow<Unit>()

    /** 错误事件 */
    val errorEvent = MutableSharedFlow<Unit>()

    /** toast 事件 */
    val toastEvent = MutableSharedFlow<Unit>()

    /** 导航事件 */
    val navigationEvent = MutableSharedFlow<Unit>()

    /** 关闭弹窗事件 */
    val dismissEvent = MutableSharedFlow<Unit>()

    /** 新对话入队事件（事务助手发出） */
    val dialogAddedEvent = MutableSharedFlow<Unit>()

    /** 对话更新事件 */
    val dialogUpdatedEvent = MutableSharedFlow<ZalreViaDialogModel>()

    /** 对话删除事件：被删除对话的 uuid */
    val dialogRemovedEvent = MutableSharedFlow<Set<String>>()

    /** 通过 UI 状态流显示 */
    fun displayState(state: ViewState2) {
        // Launching lets non-suspending callers set the state, but the emit runs later in its own
        // coroutine rather than before displayState returns.
        viewModelScope.launch {
            uiState.emit(state)
        }
    }

    /** 初始化 */
    fun setupRepository(repository: ZalreViaDataRepository) {
        // The repository is replaced on every call. A consumer starts only when none is active, so
        // transactionChannel keeps a single reader and transactions stay in order.
        this.repository = repository
        if (transactionsJob?.isActive == true) return
        transactionsJob = viewModelScope.launch {
            transactionsProcess()
        }
    }

    /** 刷新所有数据 */
    fun fetchFullData() {
        viewModelScope.launch {
            displayState(ViewState2.EnterLoading)
            // Both flags are false while dialogs load and turn true once loadDialogs emits, so
            // they signal that data is ready, not that a load is in progress.
            loadingFlow.emit(false)
            refreshingFlow.emit(false)

            // The old channel is dropped first because registerWebsocket skips a channel that is
            // still connected; removing it makes the reload fetch a fresh token.
            GlobalWebSocketManager.instance.removeChannel(WebSocket2Event.AiInteractiveStory(repository.storyUuid))

            // API errors become EnterError. Each emitted value is ignored, and its arrival alone
            // switches the UI to Reader.
            repository.loadDialogs()
                .flowOn(Dispatchers.IO)
                .catchApiErrorWith { message ->
                    displayState(ViewState2.EnterError(message))
                }
                .collect {
                    loadingFlow.emit(true)
                    refreshingFlow.emit(true)
                    displayState(ViewState2.Reader(displayImmediate = false))
                    if (repository.isInteractive) {
                        registerWebsocket()
                    }
                }
        }
    }

    /** 获取预检选项 */
    fun fetchPreflightSelectOption() {
        viewModelScope.launch {
            repository.loadPreflightOptions()
                .flowOn(Dispatchers.IO)
                .catch {
                    // A failure emits only errorEvent, with no message for the UI.
                    it.printStackTrace()
                    errorEvent.emit(Unit)
                }
                .collect {
                    preflightEvent.emit(Unit)
                }
        }
    }

    /** 接收新的消息队列 */
    fun offerTransactions(transactions: List<ChatTransactionBean>) {
        // offerJob tracks only the latest batch. A batch still sending keeps running but is no
        // longer tracked.
        offerJob = viewModelScope.launch {
            // One transaction is sent at once. A batch of three is sent as send, 100 ms, send, 100
            // ms, send, 100 ms, so its job finishes after about 300 ms.
            val isDelay = transactions.size > 1
            // finished is set before any transaction of the batch is sent.
            // streamingResponseCompleted sets it back to false.
            if (transactions.any { it.type == "dialog_add" }) {
                // 存在新增对话时更新状态
                repository.storyExt.finished = true
            }

            transactions.forEach {
                transactionChannel.send(it)
                if (isDelay) {
                    // 多条消息时逐条延迟发送
                    delay(100)
                }
            }
        }
    }

    /** 切换故事 */
    fun storyChange(context: Context, newComposite: StoryComposite) {
        // Does nothing until setupRepository has run.
        if (!::repository.isInitialized) {
            return
        }
        val oldComposite = repository.composite
        val oldStoryUuid = oldComposite.story.uuid
        val newStoryUuid = newComposite.story.uuid
        // 重复切换同一个故事不做任何处理
        if (oldStoryUuid == newStoryUuid) {
            return
        }
        // 不处理其他故事，直接打开故事
        if ("ai_interactive2" != newComposite.story.interactionType) {
            // Stories of any other interaction type open through StoryLauncher, and this screen
            // only emits navigationEvent; its repository and analytics stay untouched.
            StoryLauncher.openStory(context, newComposite, null)
            viewModelScope.launch { navigationEvent.emit(Unit) }
            return
        }

        // 先提交日志
        StoryAnalytics.reportStoryRead(oldComposite, repository.storyExt.revision, transactionQueue)
        // The report reads the old story's queue before finish is called on it.
        transactionQueue.finish()

        // 输出切换故事的导航事件
        viewModelScope.launch {
            // Collectors see storyChangeEvent before dismissEvent because both emits run in order
            // in one coroutine.
            storyChangeEvent.emit(Unit)
            // The old story's popups close with it.
            dismissEvent.emit(Unit)

            // 移除当前故事的 ws 连接
            GlobalWebSocketManager.instance.removeChannel(WebSocket2Event.AiInteractiveStory(repository.storyUuid))

            // 停止前一个故事的背景音乐
            AIIFBgmPlayerManager.stopIfCurrent(repository.storyUuid)

            // 保存最后对话为已读
            BackgroundHttpService.aiStorySaveReadlog(sectionIndex = 0, storyUuid = oldStoryUuid)

            // 故事或合集变化
            if (repository.composite.story.uuid != newComposite.story.uuid) {
                // The story uuid is checked again because this coroutine runs after storyChange
                // has returned. If two stories share a collection, sectionInfo is kept.
                if (repository.composite.collection.uuid != newComposite.collection.uuid) {
                    // 合集不同，释放章节
                    repository.sectionInfo = SectionInfo()
                }

                // 释放故事扩展信息
                repository.storyExt = ZalreViaStoryExtStore()
                // The composite is swapped before fetchFullData, so the reload reads the new story
                // from the repository.
                repository.composite = newComposite
            }

            // 初始化对话
            fetchFullData()
        }
    }

    /** 自动阅读已停止（切换故事时）：旧故事尚未读出的对话不再入列 */
    fun onAutoReadStopped() {
        if (!::repository.isInitialized) {
            return
        }
        // Dialogs still queued for the old story are dropped, so they never reach the new one.
        repository.storyExt.queue.clear()
    }

    /** 重置故事 */
    fun storyReset() {
        viewModelScope.launch {
            storyResetEvent.emit(Unit)
        }
    }

    /** 流式响应完成 */
    fun streamingResponseCompleted() {
        viewModelScope.launch {
            // The batch still being queued goes first: the completed stream's state read sets the revision past it.
            offerJob?.join()
            repository.storyExt.finished = false
            streamingCompletedEvent.emit(Unit)
        }
    }

    /** 切换收藏状态 */
    fun toggleCollectionSubscribe() {
        // A tap is ignored while a request is pending.
        if (collectionJob?.isActive == true) return
        collectionJob = viewModelScope.launch {
            val currentStatus = repository.composite.collection.isSubscribed
            val newSubscribe = !currentStatus
            // The response's isSubscribed is stored rather than newSubscribe, so the server's
            // value decides the final state.
            CollectionApi.subscribe(repository.composite.collection.uuid, newSubscribe)
                .flowOn(Dispatchers.IO)
                .catchApiErrorWith { ToastUtils.showToast(it) }
                .collect {
                    // 更新collection数据
                    repository.composite.collection.isSubscribed = it.isSubscribed
                    collectedFlow.emit(repository.composite.collection.isSubscribed)
                    toastEvent.emit(Unit)
                }
        }
    }

    /** 切换故事点赞状态 */
    fun toggleStoryLike() {
        if (storyLikeJob?.isActive == true) return
        // Likes apply only to interactive stories.
        if (!repository.isInteractive) return
        storyLikeJob = viewModelScope.launch {
            // Only likeStatus 1 counts as liked. A null xstory or null likeStatus is treated as
            // not liked and sent as false.
            val currentStatus = repository.composite.xstory?.likeStatus?.equals(1) == true
            StoryApi.toggleLike(repository.storyUuid, currentStatus)
                .flowOn(Dispatchers.IO)
                .catchApiErrorWith { ToastUtils.showToast(it) }
                .collect {
                    // 更新Story数据
                    repository.composite.xstory?.apply {
                        // The status flips locally from the value read before the request, while
                        // likeCount comes from the response.
                        likeStatus = if (currentStatus) 0 else 1
                        likeCount = it.likeCount
                    }
                    likeEvent.emit(Unit)
                }
        }
    }

    /** 注册故事 webSocket */
    private fun registerWebsocket() {
        viewModelScope.launch {
            val webSocketEvent = WebSocket2Event.AiInteractiveStory(repository.storyUuid)
            // No token is requested for a signed-out user or for a channel that is already
            // connected.
            if (!AuthStore.instance.isLoggedIn || GlobalWebSocketManager.instance.isChannelConnected(webSocketEvent)) {
                return@launch
            }

            WebSocketTokenApi.getAIIFToken(repository.storyUuid)
                .flowOn(Dispatchers.IO)
                .catch { it.printStackTrace() }
                .collect {
                    GlobalWebSocketManager.instance.addChannel(webSocketEvent, it)
                }
        }
    }

    /** 转移到 IO 线程监听 Streaming Channel */
    private suspend fun transactionsProcess() = withContext(Dispatchers.IO) {
        try {
            // The loop suspends until the channel is closed. setupRepository starts only one
            // consumer while it is active, so transactions are processed in order.
            for (transaction in transactionChannel) {
                // Each transaction is processed to completion on IO before the next one is
                // received.
                ZalreViaTransactionHelper.process(this@ZalreViaViewModel, transaction)
            }
        } catch (e: Exception) {
            // An exception ends the loop and completes transactionsJob, so a later setupRepository
            // call starts a new consumer.
            e.printStackTrace()
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Closing the channel lets the for-loop finish normally. Transactions already buffered are
        // still delivered unless viewModelScope has been cancelled.
        transactionChannel.close()
    }
}
