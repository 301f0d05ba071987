/*
 * Runs in-reader AI chat for one story on top of a Story3ReaderViewModel. It derives the selected
 * character and whether chat is allowed from the reader's flows, keeps one story AI chat websocket
 * job alive, and sends and receives chat messages. Sending hands the content, an anchor dialogue,
 * a pass-through key and a message to sendAiChatBody. Replies arriving on WebSocketHolder.events
 * are matched against the LOADING AiChatMessage in the reader pager before handleAiChatReply runs.
 * The websocket job is restarted whenever the current story uuid changes and is unregistered in
 * onCleared.
 */
package com.velvoto.crucio.feature.story3.reader.aichat

import com.velvoto.crucio.feature.story3.reader.aichat.registerAiChatWebsocket as runAiChatWebsocket
import com.velvoto.crucio.feature.story3.reader.aichat.removeAiChatMessage as removeAiChatMessageBody
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import androidx.lifecycle.viewModelScope
import androidx.paging.LoadState
import com.velvoto.crucio.base.instances.AuthStore
import com.velvoto.crucio.base.network.ws2.GlobalWebSocketManager
import com.velvoto.crucio.base.network.ws2.WebSocket2Event
import com.velvoto.crucio.base.network.ws2.WebSocketHolder
import com.velvoto.crucio.base.network.ws2.WsEvent
import com.velvoto.crucio.base.service.AiChatCountUpdateWorker
import com.velvoto.crucio.base.service.WorkerManager
import com.velvoto.crucio.feature.story3.domain.Story3AiChatPhase
import com.velvoto.crucio.feature.story3.domain.Story3ReadMode
import com.velvoto.crucio.feature.story3.reader.Story3ReaderViewModel
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import unnamed.ApiConstantsHolder
import unnamed.CharacterBean
import unnamed.CommonUtils2
import unnamed.MmkvStore
import unnamed.ReaderBlock
import unnamed.UiEvent2
import java.util.UUID

class Story3AiChatViewModel(
    val readerViewModel: Story3ReaderViewModel
): ViewModel() {

    /**
     * The value follows lockState only while something collects this flow, and for 5 s after the
     * last collector leaves. sendAiChat reads .value, so without a collector it can hold a stale
     * character or null.
     */
    val sessionState: StateFlow<CharacterBean?> = readerViewModel.lockState.map {
        it?.selectedCharacter
    }.distinctUntilChanged().stateIn(
        scope = viewModelScope,
        started = SharingStarted.WhileSubscribed(5_000),
        initialValue = null
    )

    /**
     * Recomputed whenever any of the five reader flows emits, and false until the first
     * combination arrives. The remote flag and the local MMKV switch are read on each recompute
     * rather than observed, so flipping them alone does not re-emit.
     */
    internal val aiChatEnabledState: StateFlow<Boolean> = combine(
        readerViewModel.readingState,
        sessionState,
        readerViewModel.lockState,
        readerViewModel.collectionFlow,
        readerViewModel.renderPageFlow
    ) { readingState, session, lockState, collection, pages ->
        val control = readingState.control
        val progress = readingState.readProgress

        // Chat is allowed only in click mode, when not auto-reading, before the chapter end or a
        // trial block (more content is still to come), with a valid position, a selected character, a "text" story, at least two completed stories and
        // a finished page refresh.
        ApiConstantsHolder.isStoryAiChat() && MmkvStore.isStoryAiChatEnabled() && control.readMode == Story3ReadMode.CLICK &&
                !control.autoReading && !progress.chapterEnd && !progress.trialBlocked && progress.index >= 0 &&
                session != null && lockState != null &&
                lockState.story.interactionType in arrayOf("text") &&
                collection.completedStoryCount >= 2 &&
                pages.loadStates.refresh is LoadState.NotLoading

    }.stateIn(
        scope = viewModelScope,
        started = SharingStarted.WhileSubscribed(5_000),
        initialValue = false
    )

    /**
     * Story uuid last seen by the currentStoryUuid collector, used to unregister that session on
     * the next change; null before the first emission.
     */
    private var currentSessionId: String? = null
    /**
     * While this job is active, registerAiChatWebsocket refuses to start another.
     */
    private var aiChatJob: Job? = null
    /**
     * While this job is active, sendAiChat rejects new messages.
     */
    private var sendJob: Job? = null

    init {
        // Only chat-message events are handled. Each is accepted only if it matches this story,
        // the pending LOADING message's anchor dialogue and that message's key via passThrough, so
        // replies for other stories or stale requests are dropped.
        val replyFlow = WebSocketHolder.events
            .filterIsInstance<WsEvent.ChatMessageEvent.ChatMessage>()

        replyFlow
            .onEach { event ->
                if (event.storyUuid != readerViewModel.storyUuid) {
                    return@onEach
                }

                val loading = findLoadingAiChatMessage() ?: return@onEach
                if (event.targetDialogUuid != loading.anchorDialogUuid) {
                    return@onEach
                }
                if (event.passThrough != loading.key) {
                    return@onEach
                }

                val characterUuid = event.characterUuid
                val character = readerViewModel.chapterFlow.value?.basis?.itemsByUuid?.get(characterUuid)

                // When the character uuid is not in the chapter basis the reply is dropped, but
                // the worker below is still enqueued for every matched event.
                if (character != null) {
                    viewModelScope.launch {
                        handleAiChatReply(loading, character, event)
                    }
                }
                CommonUtils2.enqueueWorker(WorkerManager)

            }.launchIn(viewModelScope)

        viewModelScope.launch {
            readerViewModel.currentStoryUuid.collect { newChapterUuid ->
                val oldSessionId = currentSessionId

                // Cancelling first is required because registerAiChatWebsocket returns early while
                // aiChatJob is active, so otherwise no new job would start for the new story. On
                // the first emission there is no old session, so nothing is unregistered.
                aiChatJob?.cancel()
                aiChatJob = null

                if (oldSessionId != null) {
                    // 遗留的旧 session 客户端，直接干掉
                    GlobalWebSocketManager.instance.unregister(WebSocket2Event.StoryAiChat(oldSessionId))
                }
                registerAiChatWebsocket()

                currentSessionId = newChapterUuid
            }
        }
    }

    /**
     * Finds the AI chat message that is still in the loading phase
     */
    fun findLoadingAiChatMessage(): ReaderBlock.AiChatMessage? {
        // Scans the pager's pages in order and returns the first block in phase LOADING, or null.
        // Both the reply matcher and the send guard rely on this.
        return readerViewModel.pager.pages.filterIsInstance<ReaderBlock.AiChatMessage>().firstOrNull { it.phase == Story3AiChatPhase.LOADING }
    }

    fun registerAiChatWebsocket() {
        // Each check returns silently: not logged in, the feature off remotely or locally, a job
        // already running, or a socket already connected for this story.
        if (!AuthStore.account.isLoggedIn) return
        if (!ApiConstantsHolder.isStoryAiChat()) return
        if (!MmkvStore.isStoryAiChatEnabled()) return
        if (aiChatJob?.isActive == true) return
        if (GlobalWebSocketManager.instance.isConnected(WebSocket2Event.StoryAiChat(readerViewModel.storyUuid))) return

        // The uuid is captured before launching, so the job keeps its story even if storyUuid
        // changes later.
        val storyUuid = readerViewModel.storyUuid
        aiChatJob = viewModelScope.launch {
            runAiChatWebsocket(storyUuid)
        }
    }

    /**
     * Runs the removal in viewModelScope, so callers need not be in a coroutine.
     */
    fun removeAiChatMessage(messageId: String) {
        viewModelScope.launch {
            removeAiChatMessageBody(messageId)
        }
    }

    fun sendAiChat(content: String) {
        // A running send or any LOADING message in the pages both count as busy; the user gets a
        // toast and the content is dropped.
        if (sendJob?.isActive == true || findLoadingAiChatMessage() != null) {
            readerViewModel.uiEvents.trySend(
                UiEvent2.Toast("AI生成中，请稍后再试...")
            )
            return
        }

        // When disconnected, it triggers a global reconnect and re-registration but does not
        // retry, so the user must send again.
        if (!GlobalWebSocketManager.instance.isConnected(WebSocket2Event.StoryAiChat(readerViewModel.storyUuid))) {
            GlobalWebSocketManager.instance.reconnect()
            registerAiChatWebsocket()
            readerViewModel.uiEvents.trySend(
                UiEvent2.Toast("线路连接异常，请稍后再试...")
            )
            return
        }

        // Without a selected character the call returns with no feedback.
        val character = sessionState.value ?: return
        val centerCursor = readerViewModel.readingState.value.control.tapReadCursor
        val pages = readerViewModel.pager.pages
        // The anchor is the last Dialogue in page order whose dialog index is at most the tap
        // cursor. With dialogues 2, 4 and 7 in that order and cursor 5, it picks 4. With no match,
        // indexOfLast gives -1 and getOrNull turns that into null.
        val anchorIndex = pages.indexOfLast { block ->
            block is ReaderBlock.Dialogue &&
                    block.model.dialog.index <= centerCursor
        }
        val anchorDialog = pages.getOrNull(anchorIndex) as? ReaderBlock.Dialogue

        if (anchorDialog == null) {
            readerViewModel.uiEvents.trySend(
                UiEvent2.Toast("还没有对话内容")
            )
            return
        }

        val anchor = anchorDialog.model.dialog
        val anchorDialogUuid = anchor.uuid

        // The count worker is started before the send is launched, so it runs even if the send
        // later fails.
        WorkerManager.execute(AiChatCountUpdateWorker())

        val loadingMessage = ReaderBlock.AiChatMessage(
            messageId = UUID.randomUUID().toString(),
            anchorDialogUuid = anchorDialogUuid,
            phase = Story3AiChatPhase.CONTENT,
            character = character,
            content = content
        )
        val messageId = UUID.randomUUID().toString()
        // For anchor "d9" and id "abc" this gives "ai_chat_d9_abc"; replies carry it back in
        // passThrough.
        val passThrough = "ai_chat_${anchorDialogUuid}_$messageId"

        sendJob = viewModelScope.launch {
            sendAiChatBody(
                character = character,
                content = content,
                anchorDialogUuid = anchorDialogUuid,
                passThrough = passThrough,
                messageId = messageId,
                loadingMessage = loadingMessage
            )
        }
    }

    override fun onCleared() {
        // The session unregistered is the reader's current storyUuid; the let skips this when
        // storyUuid is null.
        val sessionId = readerViewModel.storyUuid
        aiChatJob?.cancel()
        aiChatJob = null
        sessionId?.let {
            GlobalWebSocketManager.instance.unregister(WebSocket2Event.StoryAiChat(it))
        }
        super.onCleared()
    }

    companion object {
        /**
         * Builds the AI chat model over the reader's view model, like the action model's factory.
         */
        fun createFactory(readerViewModel: Story3ReaderViewModel): ViewModelProvider.Factory {
            // Every model built by this factory wraps the given reader model, so both work on the
            // same pager and flows.
            return viewModelFactory {
                initializer {
                    Story3AiChatViewModel(readerViewModel)
                }
            }
        }
    }
}
