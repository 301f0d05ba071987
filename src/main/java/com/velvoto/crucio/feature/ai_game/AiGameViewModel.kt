package com.velvoto.crucio.feature.ai_game

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.velvoto.crucio.base.network.exception.catchApiErrorWith
import com.velvoto.crucio.feature.ai_game.reader.tools.AiGameTransactionHelper
import com.velvoto.crucio.feature.ai_game.reader.tools.AiGameWebSocketProcessor
import com.velvoto.crucio.feature.ai_game.repository.AiGameDataRepository
import com.velvoto.crucio.feature.ai_game.repository.DialogItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flowOn
import unnamed.EnterState
import unnamed.ToastUtils
import unnamed.UgcTransactionBean

class AiGameViewModel : ViewModel() {
    lateinit var repository: AiGameDataRepository

    val state = MutableStateFlow<EnterState>(EnterState.EnterLoading)

    /**
     * The enter state's changes after the one shown when collecting starts (the state flow
     * replays its current value; this one does not): the error page closes on the next change.
     */
    val enterState: Flow<EnterState>
        get() = state.drop(1)
    val loading = MutableStateFlow(false)
    val likeChanged = MutableSharedFlow<Unit>()
    val gameReset = MutableSharedFlow<Unit>()

    /***************** WebSocket */
    val webSocketProcessor = AiGameWebSocketProcessor(this)
    val reconnected = MutableSharedFlow<Unit>()
    /**
     * Capacity Int.MAX_VALUE is the unlimited channel, so send never suspends while the consumer
     * is busy.
     */
    val transactionChannel = Channel<UgcTransactionBean>(Int.MAX_VALUE)
    val streamingCompleted = MutableSharedFlow<Unit>()

    /***************** Event Flow */
    val errorEvents = MutableSharedFlow<String>()

    /** The connection error state the reader checks: handled (nothing to tell the user) while the socket is connected. */
    val errorState: ErrorState
        get() = ErrorState(webSocketProcessor.isConnected)

    class ErrorState(val isHandled: Boolean)
    /** Signals that new dialogs were queued in the game state's pending queue. */
    val notifications = MutableSharedFlow<Unit>()
    /** The uuids of dialogs a transaction deleted. */
    val toastEvents = MutableSharedFlow<Set<String>>()
    val dialogEvents = MutableSharedFlow<DialogItem>()

    /** The single consumer of transactionChannel (transactionsProcess). */
    private var transactionsJob: Job? = null

    /**
     * Starts the transaction consumer (only one while it is active, as the activity calls this on
     * each recreation), so the repository must be set here before any other call uses it.
     */
    fun setupRepository(repository: AiGameDataRepository) {
        this.repository = repository
        if (transactionsJob?.isActive == true) return
        transactionsJob = viewModelScope.launch {
            transactionsProcess()
        }
    }

    /**
     * False until setupRepository has run; dialogs opened before that close themselves.
     */
    fun hasRepository(): Boolean = ::repository.isInitialized

    fun displayState(enterState: EnterState) {
        viewModelScope.launch {
            state.emit(enterState)
        }
    }

    fun fetchFullData() {
        viewModelScope.launch {
            displayState(EnterState.EnterLoading)
            loading.emit(false)

            repository.fetchFullData()
                .flowOn(Dispatchers.IO)
                .catchApiErrorWith { errorMessage -> displayState(EnterState.EnterError(errorMessage)) }
                .collect {
                    loading.emit(true)
                    displayState(EnterState.Reader(displayImmediate = false))

                    // 重置 websocket 连接
                    webSocketProcessor.connection.run {
                        url = ""
                        connect()
                        disconnect()
                    }
                    // A missing url falls back to the empty string.
                    val webSocketUrl = repository.gameState.webSocketUrl ?: ""

                    // 使用游戏状态中的地址建立 websocket 连接
                    webSocketProcessor.connection.run {
                        url = webSocketUrl
                        connect()
                    }
                }
        }
    }

    fun offerTransactions(transactions: List<UgcTransactionBean>) {
        viewModelScope.launch {
            val isMultipleData = transactions.size > 1
            // A type 200 transaction marks the game as streaming before any of the batch is
            // queued.
            if (transactions.firstOrNull { it.type == 200 } != null) {
                repository.gameState.isStreaming = true
            }

            transactions.forEach {
                transactionChannel.send(it)

                // A batch is spaced out 100 ms per item, so three transactions take about 300 ms;
                // a single one is queued at once.
                if (isMultipleData) {
                    delay(100L)
                }
            }
        }
    }

    fun resetGame() {
        viewModelScope.launch {
            gameReset.emit(Unit)
        }
    }

    fun streamingResponseCompleted() {
        viewModelScope.launch {
            repository.gameState.isStreaming = false
            streamingCompleted.emit(Unit)
        }
    }

    fun toggleLike() {
        viewModelScope.launch {
            if (repository.aiCharacter == null) {
                return@launch
            }
            // A null isLiked counts as not liked, so the request asks to like.
            val origin = repository.aiCharacter.isLiked == true
            repository.toggleLike(!origin)
                .flowOn(Dispatchers.IO)
                .catchApiErrorWith { ToastUtils.showToast(it) }
                .collect {
                    likeChanged.emit(Unit)
                }
        }
    }

    fun webSocketOnReconnect() {
        viewModelScope.launch {
            reconnected.emit(Unit)
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Closing the channel ends the for loop in transactionsProcess.
        transactionChannel.close()
    }

    /**
     * Handles transactions one at a time in send order on the IO dispatcher; the loop ends when
     * onCleared closes the channel.
     */
    private suspend fun transactionsProcess() = withContext(Dispatchers.IO) {
        try {
            for (transaction in transactionChannel) {
                AiGameTransactionHelper.process(this@AiGameViewModel, transaction)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
