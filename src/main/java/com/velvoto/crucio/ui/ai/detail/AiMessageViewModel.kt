package com.velvoto.crucio.ui.ai.detail

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.velvoto.crucio.network.exception.catchApiErrorWithCallback
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.withContext
import unnamed.UgcDialogUpdate as DialogInsert
import unnamed.UgcCharacterOrDialogRemove as StoryContentSummary
import app.model.ugc.StoryDeltaRecord as StoryDelta
import app.model.ChatModeOption
import app.model.ChatModeSettings
import com.velvoto.crucio.feature.ai.detail.AiMessageModel.Chat as DialogComposite
import unnamed.ToastUtils
import com.velvoto.crucio.feature.ai.detail.AiMessageRepository

class AiMessageViewModel : ViewModel() {
    lateinit var repository: AiMessageRepository

    val shareSelectState = MutableStateFlow(false)

    /**
     * These flows keep no replay, so an emit with no active collector is dropped.
     */
    val ugcFetchEvents = MutableSharedFlow<Unit>()
    val ugcDataUpdates = MutableSharedFlow<List<DialogComposite>>()
    val dialogUpdates = MutableSharedFlow<DialogInsert>()
    val removeDialogUpdates = MutableSharedFlow<StoryContentSummary>()
    val characterUpdates = MutableSharedFlow<Unit>()
    val likeEvents = MutableSharedFlow<Unit>()

    /**
     * Unlimited capacity means send never suspends, and the single consumer applies transactions
     * one at a time in send order.
     */
    private val transactionChannel = Channel<StoryDelta>(Channel.UNLIMITED)

    private val offerMutex = Mutex()

    fun setupRepository(repository: AiMessageRepository) {
        this.repository = repository

        // Starts the only consumer of transactionChannel. The repository must be set before
        // toggleLike runs.
        viewModelScope.launch(Dispatchers.IO) {
            transactionsProcess()
        }
    }

    private suspend fun transactionsProcess() = withContext(Dispatchers.IO) {
        try {
            val iterator = transactionChannel.iterator()
            // hasNext suspends until an item arrives, and returns false once the channel is closed
            // in onCleared.
            while (iterator.hasNext() && isActive) {
                val item = iterator.next()
                try {
                    AiMessageTransactionHelper.process(this@AiMessageViewModel, item)
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            transactionChannel.close()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun shareSelectEnable(value: Boolean) = viewModelScope.launch {
        if (shareSelectState.value != value) {
            shareSelectState.emit(value)
        }
    }

    fun toggleLike() {
        viewModelScope.launch {
            if (!repository.isReady()) {
                return@launch
            }

            // A missing like state counts as not liked, so the request asks to like.
            val liked = repository.aiCharacter.isLiked == true
            repository.toggleLike(!liked).flowOn(Dispatchers.IO).catchApiErrorWithCallback { ToastUtils.show(it) }.collect {
                likeEvents.emit(Unit)
            }
        }
    }

    /**
     * After a message is sent: the text sent and the text in the send bar at that moment. The page
     * clears the draft when the two match (nothing new was typed meanwhile).
     */
    private val sendStates = MutableSharedFlow<Pair<String, String>>()

    fun sendStateFlow(): SharedFlow<Pair<String, String>> = sendStates

    fun onMessageSent(sentText: String, inputText: String) {
        viewModelScope.launch {
            sendStates.emit(sentText to inputText)
        }
    }

    /** The chat mode shown in the send bar, taken from the loaded setting. */
    val chatMode = MutableStateFlow<ChatModeOption?>(null)

    /** The chat mode after a change was saved (no replay, like the other events here). */
    val chatModeUpdates = MutableSharedFlow<ChatModeOption?>()

    fun updateChatMode(mode: ChatModeOption?) {
        chatMode.value = mode
    }

    /** The chat's setting as the server returns it after a saved change (no replay, like the other events here). */
    private val settingStates = MutableSharedFlow<ChatModeSettings>()

    fun settingFlow(): SharedFlow<ChatModeSettings> = settingStates

    /**
     * Saves a new chat mode under the setting's "chat_mode" key; the repository re-reads the setting,
     * and the saved mode is then sent to [chatModeUpdates], the re-read setting to [settingFlow].
     */
    fun submitChatMode(mode: ChatModeOption) {
        viewModelScope.launch {
            repository.submitSettingKV("chat_mode", mode.value)
                .flowOn(Dispatchers.IO)
                .catchApiErrorWithCallback { ToastUtils.show(it) }
                .collect {
                    chatModeUpdates.emit(repository.findSettingItem())
                    repository.setting?.let { setting -> settingStates.emit(setting) }
                }
        }
    }

    fun offerTransactions(list: List<StoryDelta>) {
        viewModelScope.launch { offerMutex.withLock {
            // Space out sends when several transactions arrive at once
            val hasMultipleItems = list.size > 1
            // Each call sends from its own coroutine; the lock keeps another call's items from
            // being sent between this batch's items.
            for (item in list) {
                transactionChannel.send(item)
                if (hasMultipleItems) {
                    delay(100)
                }
            }
        } }
    }

    fun isRepositoryInitialized(): Boolean {
        return this::repository.isInitialized
    }

    fun addDialog(dialogUpdate: DialogInsert) {
        viewModelScope.launch {
            dialogUpdates.emit(dialogUpdate)
        }
    }

    fun removeCharacterOrDialog(dialogUpdate: StoryContentSummary) {
        viewModelScope.launch {
            removeDialogUpdates.emit(dialogUpdate)
        }
    }

    fun aiCharacterUpdate() {
        viewModelScope.launch {
            characterUpdates.emit(Unit)
        }
    }

    fun fetchUgcData() {
        viewModelScope.launch {
            ugcFetchEvents.emit(Unit)
        }
    }

    fun ugcDataUpdate(list: List<DialogComposite>) {
        viewModelScope.launch {
            ugcDataUpdates.emit(list)
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Closing the channel ends the consumer loop.
        transactionChannel.close()
    }
}
