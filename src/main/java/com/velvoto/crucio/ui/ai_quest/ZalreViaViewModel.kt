/*
 * Drives a story reader screen that runs off a repository injected through setupRepository, which
 * must run before any method that reads the lateinit repository. setupRepository also starts a
 * background consumer that takes queued transactions from an unbounded channel one at a time and
 * hands each to ZalreViaTransactionHelper.process. fetchFullData resets the screen state,
 * unregisters the story's socket topic, reloads data and then registers the socket again. The
 * screen reads persistent state from the StateFlows and one-off events from the SharedFlows. Like,
 * subscribe and story-switch actions update the repository's storyComposite in place and then
 * signal the screen.
 */
package com.velvoto.crucio.ui.ai_quest

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import bd.ClickTracker
import com.velvoto.crucio.base.instances.AuthStore
import com.velvoto.crucio.network.api.CollectionApi
import com.velvoto.crucio.network.api.StoryApi
import com.velvoto.crucio.network.api.WebSocket2Api
import com.velvoto.crucio.network.exception.catchApiError
import com.velvoto.crucio.base.network.ws2.GlobalWebSocketManager
import com.velvoto.crucio.network.ws2.WebSocketTopics
import com.velvoto.crucio.service.BackgroundHttpService
import com.velvoto.crucio.ui.ai_if.reader.tools.AIIFBgmPlayerManager
import com.velvoto.crucio.ui.ai_quest.repository.ZalreViaDataRepository
import com.velvoto.crucio.ui.ai_quest.tools.ZalreViaTransactionHelper
import com.velvoto.crucio.ui.story.scheme.StoryJumpHelper
import eb.StoryComposite
import li.etc.unicorn.DisposableContainer
import p8.ZalreViaTransaction
import p8.DialogItem
import sd.ZalreViaState
import unnamed.ToastHelper as ToastUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import com.velvoto.crucio.feature.ai_if.reader.tools.AIIFBgmPlayerManager
import unnamed.StoryComposite

class ZalreViaViewModel : ViewModel() {
    private val disposables = DisposableContainer()
    lateinit var repository: ZalreViaDataRepository

    /**
     * Returns false until setupRepository has run, and storyChange relies on this to do nothing
     * before then.
     */
    fun hasRepository(): Boolean = ::repository.isInitialized

    // Display状态流
    val displayStateFlow = MutableStateFlow<ZalreViaState>(ZalreViaState.Idle)

    /**
     * fetchFullData sets both of these flags to false before it loads and sets them to true after
     * each successful emission.
     */
    val loadingState = MutableStateFlow(false)
    val refreshingState = MutableStateFlow(false)

    /**
     * These SharedFlows have no replay or buffer, so an event emitted while nothing collects it is
     * lost, and emit suspends until every active collector has received it.
     */
    val storyLikeFlow = MutableSharedFlow<Unit>()
    val collectionFlow = MutableSharedFlow<Boolean>()

    val dialogFlow = MutableSharedFlow<Unit>()
    val retryFlow = MutableSharedFlow<Unit>()
    val storyResetFlow = MutableSharedFlow<Unit>()
    val storyChangeFlow = MutableSharedFlow<Unit>()

    // Transaction Channel - 事务处理专用channel，transactionsProcess在后台线程运行
    private val transactionChannel =
        Channel<ZalreViaTransaction>(Channel.UNLIMITED)

    // Flag for streaming response completed
    val streamingCompletedFlow = MutableSharedFlow<Unit>()

    val submitFlow = MutableSharedFlow<Unit>()

    val selectedOptionsFlow = MutableSharedFlow<Set<String>>()
    val tipFlow = MutableSharedFlow<DialogItem>()

    /**
     * Handles transactions in the order they were sent, on the IO dispatcher. The loop ends when
     * onCleared closes the channel or when the coroutine is cancelled. Because the try block wraps
     * the whole for loop, an exception from any one transaction also ends it.
     */
    private suspend fun transactionsProcess() {
        withContext(Dispatchers.IO) {
            try {
                for (transaction in transactionChannel) {
                    if (!isActive) break

                    ZalreViaTransactionHelper.process(this@ZalreViaViewModel, transaction)
                }
                transactionChannel.close()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }


    /**
     * While one of these jobs is still active, a repeated tap is ignored, so requests never
     * overlap.
     */
    private var storyLikeJob: Job? = null
    private var collectionSubscribeJob: Job? = null
    /**
     * storyChange calls this for the outgoing story just before it clears disposables.
     */
    fun observeStory() {
        ClickTracker.track(repository.storyComposite, repository.storyExtStore.getTrackInfo(), disposables)
    }


    /**
     * Clears the streaming flag that offerTransactions sets when a batch contains a "dialog_add"
     * transaction.
     */
    fun streamingResponseCompleted() {
        viewModelScope.launch {
            repository.storyExtStore.setStreaming(false)
            streamingCompletedFlow.emit(Unit)
        }
    }

    fun toggleCollectionSubscribe() {
        if (collectionSubscribeJob?.isActive == true) {
            return
        }

        collectionSubscribeJob = viewModelScope.launch {
            // For example, if isSubscribed is true, the new status is false, so subscribe(uuid,
            // false) is sent.
            val newLikedStatus = !(repository.storyComposite.collection.isSubscribed)
            val call = if (newLikedStatus) {
                CollectionApi.subscribe(repository.storyComposite.collection.uuid, true)
            } else {
                CollectionApi.subscribe(repository.storyComposite.collection.uuid, false)
            }

            call.flowOn(Dispatchers.IO).catchApiError {
                ToastUtil.show(it)
            }.collect { data ->
                repository.storyComposite.collection.isSubscribed = data.subscribed
                collectionFlow.emit(repository.storyComposite.collection.isSubscribed)
            }
        }
    }

    fun toggleStoryLike() {
        if (storyLikeJob?.isActive == true) {
            return
        }

        // Does nothing until the story's extended data has loaded.
        if (!repository.isStoryExtLoaded()) {
            return
        }

        storyLikeJob = viewModelScope.launch {
            // A status of 1 counts as liked. If status is 1, liked is true, the request is sent
            // with true, status becomes 0 and count is taken from the response.
            val liked = repository.storyComposite.likeInfo?.status == 1
            StoryApi.likeStory(repository.storyUuid, liked).flowOn(Dispatchers.IO).catchApiError {
                ToastUtil.show(it)
            }.collect { data ->
                repository.storyComposite.likeInfo?.apply {
                    status = if (liked) {
                        0
                    } else {
                        1
                    }

                    count = data.likeCount
                }

                storyLikeFlow.emit(Unit)
            }
        }
    }

    /**
     * Launching here means callers do not need to suspend. A StateFlow ignores a state equal to
     * its current value.
     */
    fun displayState(state: ZalreViaState) {
        viewModelScope.launch {
            displayStateFlow.emit(state)
        }
    }

    /**
     * 拉取全量数据
     */
    fun fetchFullData() {
        viewModelScope.launch {
            // The old topic is unregistered before the reload so that registerWebsocket can
            // register it again afterwards.
            displayState(ZalreViaState.Idle)
            loadingState.emit(false)
            refreshingState.emit(false)

            val topic = WebSocketTopics.StoryTopic(repository.storyUuid)
            GlobalWebSocketManager.getInstance().unregister(topic)

            // A failure shows ErrorState. Each successful emission sets both flags, shows the
            // detail state and registers the socket.
            repository.fetchFullData().flowOn(Dispatchers.IO).catchApiError {
                displayState(ZalreViaState.ErrorState(it))
            }.collect {
                loadingState.emit(true)
                refreshingState.emit(true)

                displayState(ZalreViaState.ZalreViaStateDetail(true))

                registerWebsocket()
            }
        }
    }

    fun fetchPreflightSelectOption() {
        viewModelScope.launch {
            // Failures are only printed, and retryFlow emits once for each value the repository
            // emits.
            repository.fetchPreflightSelectOption()
                .flowOn(Dispatchers.IO)
                .catch {
                    it.printStackTrace()
                }
                .collect {
                    retryFlow.emit(Unit)
                }
        }
    }

    fun offerTransactions(list: List<ZalreViaTransaction>) {
        viewModelScope.launch {
            // In a batch, a 100 ms pause follows every send, including the last one. A list of 3
            // takes about 300 ms, while a single transaction is sent with no pause.
            val isBatch = list.size > 1
            val hasDialogAdd = list.any { it.type == "dialog_add" }
            if (hasDialogAdd) {
                repository.storyExtStore.setStreaming(true)
            }

            list.forEach {
                transactionChannel.send(it)
                if (isBatch) {
                    delay(100)
                }
            }
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Closing the channel lets the for loop in transactionsProcess finish.
        transactionChannel.close()
    }

    fun registerWebsocket() {
        // Stops early if the extended data has not loaded, the user is not logged in, or register
        // returns false. Otherwise it fetches a token and registers with it, and a token failure
        // is only printed.
        if (!repository.isStoryExtLoaded()) {
            return
        }

        viewModelScope.launch {
            val topic = WebSocketTopics.StoryTopic(repository.storyUuid)
            when {
                !AuthStore.getInstance().isLoggedIn() -> {
                    return@launch
                }

                !GlobalWebSocketManager.getInstance().register(topic) -> {
                    return@launch
                }
            }

            WebSocket2Api.getAiInteractiveStoryToken(repository.storyUuid)
                .flowOn(Dispatchers.IO)
                .catch {
                    it.printStackTrace()
                }
                .collect { token ->
                    GlobalWebSocketManager.getInstance().registerWithToken(topic, token)
                }
        }
    }

    /**
     * Each call launches another consumer on the same channel.
     */
    fun setupRepository(repository: ZalreViaDataRepository) {
        this@ZalreViaViewModel.repository = repository
        viewModelScope.launch(Dispatchers.IO) { transactionsProcess() }
    }

    // 切换story
    fun storyChange(context: Context, newComposite: StoryComposite) {
        if (!hasRepository()) {
            return
        }

        val currentComposite = repository.storyComposite
        // Switching to the same story uuid does nothing. A story for which isZalreViaStory is
        // false is opened through StoryJumpHelper instead.
        if (currentComposite.story.uuid == newComposite.story.uuid) {
            return
        }

        if (!newComposite.isZalreViaStory()) {
            StoryJumpHelper.openStory(context, newComposite)
            return
        }

        observeStory()
        disposables.clear()
        viewModelScope.launch {
            storyChangeFlow.emit(Unit)

            // repository.storyUuid still names the outgoing story here, because
            // updateStoryComposite runs afterwards. So the old topic is unregistered, its music is
            // released and it is synced with 0.
            val topic = WebSocketTopics.StoryTopic(repository.storyUuid)
            GlobalWebSocketManager.getInstance().unregister(topic)

            AIIFBgmPlayerManager.release(repository.storyUuid)
            BackgroundHttpService.sync(currentComposite.story.uuid, 0)

            repository.updateStoryComposite(newComposite)

            // fetchFullData now reads the new composite, so the topic it later registers belongs
            // to the new story.
            fetchFullData()
        }
    }

    /**
     * Only signals the screen, and changes no state here.
     */
    fun storyReset() {
        viewModelScope.launch {
            storyResetFlow.emit(Unit)
        }
    }
}
