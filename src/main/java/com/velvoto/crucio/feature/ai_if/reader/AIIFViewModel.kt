/*
 * Runs an AI interactive story reader: it loads the collection and story through the repository,
 * then tells the reader screens what to show through state flows and one-shot shared-flow events.
 * The repository must be assigned before any action. fetchFullData and storyRestart load data,
 * then launch collectionEnter, storyEnter and interactiveEnter, and finally set the Reader display
 * state. storyChange reports and saves reading progress for the current story, replaces the
 * repository's story and reloads through fetchFullData. The companion object holds the mute
 * preferences for the whole process and applies them to chat audio and the background music
 * player.
 */
package com.velvoto.crucio.feature.ai_if.reader

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.velvoto.crucio.api.StoryApi
import com.velvoto.crucio.base.network.exception.catchApiErrorWith
import com.velvoto.crucio.base.network.ws2.GlobalWebSocketManager
import com.velvoto.crucio.data.ai_if.internal.AIIFDialogModel
import com.velvoto.crucio.base.network.ws2.WebSocket2Event
import com.velvoto.crucio.base.service.BackgroundHttpService
import com.velvoto.crucio.feature.ai_if.reader.repository.AIIFDataRepository
import com.velvoto.crucio.feature.ai_if.reader.tools.AIIFBgmPlayerManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import com.velvoto.crucio.database.ai_if.AIIFDatabase
import unnamed.AiifChatAudioHelper
import unnamed.ComposeUtils
import unnamed.MiscHelpers
import unnamed.MmkvStore
import unnamed.ReadDuration
import unnamed.StoryAnalytics
import unnamed.StoryComposite
import unnamed.StoryLauncher
import unnamed.ToastUtils
import unnamed.ViewState

class AIIFViewModel : ViewModel() {
    /**
     * Every action reads this. Only storyChange checks whether it is set and returns early; the
     * others throw if called before it is assigned.
     */
    lateinit var repository: AIIFDataRepository

    // The reader's popups read the repository once the reader has set it up.
    fun requireRepository(): AIIFDataRepository = repository

    /**
     * Tracks reading time for the current story; storyChange reports it and then resets it when
     * switching stories.
     */
    val tracker = ReadDuration()

    /**
     * Because this is a StateFlow, emitting a state equal to the current one does not notify
     * collectors again.
     */
    val displayStateFlow = MutableStateFlow<ViewState>(ViewState.EnterLoading)
    /**
     * This flag and storyFlow are false while data is loading and true once that part has been
     * entered.
     */
    val collectionFlow = MutableStateFlow(false)
    val storyFlow = MutableStateFlow(false)
    /**
     * These shared flows have no replay or buffer, so an event emitted while nothing is collecting
     * is dropped.
     */
    val storyChangeFlow = MutableSharedFlow<Unit>()
    val subscribeFlow = MutableSharedFlow<Boolean>()
    val likeFlow = MutableSharedFlow<Unit>()
    val rereadFlow = MutableSharedFlow<Boolean>()
    val audioMuteFlow = MutableSharedFlow<Unit>()
    /** The user's message of a round was sent and appended, before the reply is read (runGenerateAiDialog). */
    val userSendMessageFirstEvent = MutableSharedFlow<Unit>()
    /** The dialog the reader resumes at once a load has merged the stored dialogs (the last loaded one). */
    val dialogSegment = MutableSharedFlow<AIIFDialogModel>()
    /** The resumed dialog when it is an AI dialog: its end-of-round choices are offered again. */
    val aiInteractiveDialogModel = MutableSharedFlow<AIIFDialogModel.AudioDialogModel>()
    /** The loaded story is in place: the interactive reading goes on from the resumed dialog. */
    val aiInteractive = MutableSharedFlow<Unit>()
    /** The collection's subscribe state, set by each load and each subscribe toggle (the detail's bottom bar). */
    val followingState = MutableStateFlow(false)
    /** The index of the story entered (the detail's chapter list marks it and scrolls to it). */
    val scrollEvent = MutableSharedFlow<Int>()

    private var storyJob: Job? = null
    /**
     * Holds the in-flight subscribe toggle, so repeated taps do not start overlapping requests.
     */
    private var collectionSubscribeJob: Job? = null

    // region Actions
    fun collectionToggleSubscribe() {
        if (collectionSubscribeJob?.isActive == true) {
            return
        }

        collectionSubscribeJob = viewModelScope.launch {
            // The request asks for the opposite of the current flag. After each emitted value, the
            // UI takes the flag as it stands on the composite, not the requested value.
            val subscribe = !repository.storyComposite.collection.isSubscribed
            val flow: Flow<Any> = repository.collectionSubscribe(subscribe)
            val job: Flow<Any> = flow
                .flowOn(Dispatchers.IO)
                .catchApiErrorWith {
                    ToastUtils.showToast(it)
                }
            job.collect {
                followingState.value = repository.storyComposite.collection.isSubscribed
                subscribeFlow.emit(repository.storyComposite.collection.isSubscribed)
            }
        }
    }

    fun storyReread(isDebugRereadMode: Boolean) {
        viewModelScope.launch {
            rereadFlow.emit(isDebugRereadMode)
        }
    }

    fun toggleStoryLike() {
        viewModelScope.launch {
            // A missing xstory counts as not liked.
            val liked = repository.storyComposite.xstory?.likeStatus == 1
            val flow = StoryApi.toggleLike(repository.getStoryUuid(), liked).flowOn(Dispatchers.IO)
            flow.catchApiErrorWith {
                ToastUtils.showToast(it)
            }.collect { result ->
                val likeInfo = repository.storyComposite.xstory
                if (likeInfo != null) {
                    // The status is flipped locally (1 becomes 0, anything else becomes 1), and
                    // the count comes from the server result.
                    likeInfo.likeStatus = if (liked) 0 else 1
                    likeInfo.likeCount = result.likeCount
                }
                likeFlow.emit(Unit)
            }
        }
    }

    /**
     * Clears the story's local record (its stored dialogs, read log and generated options in one
     * transaction); the debug reset calls it before restarting the story.
     */
    fun resetIFRecord() {
        val storyUuid = repository.getStoryUuid()
        viewModelScope.launch(Dispatchers.IO) {
            // Runs on IO; if the database instance is null, nothing is cleared.
            AIIFDatabase.getInstance()?.dao?.runTransaction(storyUuid)
        }
    }

    /** Starts the story again; [resetRecord] first clears the saved record, as the debug reset does. */
    fun restart(resetRecord: Boolean) {
        if (resetRecord) {
            // The clear runs in its own coroutine; storyRestart below does not wait for it to
            // finish.
            resetIFRecord()
        }
        storyRestart()
    }

    fun storyRestart() {
        viewModelScope.launch {
            // Marks the story as not entered while the restart request runs.
            storyFlow.emit(false)

            val flow = repository.storyRestart().flowOn(Dispatchers.IO)
            flow.catchApiErrorWith {
                displayState(ViewState.EnterError(it))
            }.collect {
                storyEnter()
                // The collection is not re-entered on a restart, so collectionFlow and
                // followingState keep their values.
                interactiveEnter()
                displayState(ViewState.Reader(displayImmediate = false))
            }
        }
    }

    fun storyChange(context: Context, newComposite: StoryComposite) {
        val newStory = newComposite.story
        // Before the reader has set up the repository, a story change is ignored.
        if (!this::repository.isInitialized) {
            return
        }

        val currentComposite = repository.storyComposite
        val startNewStory = currentComposite.story.uuid != newStory.uuid
        // Picking the story that is already open does nothing.
        if (!startNewStory) {
            return
        }

        // Any other story type leaves this reader and opens through StoryLauncher.
        if (newStory.type != "ai_interactive") {
            StoryLauncher.openStory(context, newComposite)
            return
        }

        // Progress is reported with the old story's last index before the tracker is reset.
        val currentStoryId = repository.uiState.lastIndex
        StoryAnalytics.reportStoryRead(repository.storyComposite, currentStoryId, tracker)
        tracker.reset()

        viewModelScope.launch {
            storyChangeFlow.emit(Unit)

            // The channel is removed for the uuid the repository gives before the new composite is
            // assigned below.
            GlobalWebSocketManager.getInstance().removeChannel(WebSocket2Event.AiInteractiveStory(repository.getStoryUuid()))

            AiifChatAudioHelper.stop()

            val isStoryChanged = currentComposite.collection.uuid == newComposite.collection.uuid
            // The read log is saved with the old story's uuid and last index, still before the
            // replacement.
            BackgroundHttpService.aiStorySaveReadlog(repository.uiState.lastIndex, currentComposite.story.uuid)

            // After this, fetchFullData loads the new story, and the screen returns to
            // EnterLoading.
            repository.story = newComposite

            fetchFullData()
        }
    }

    fun fetchFullData() {
        viewModelScope.launch {
            // Resets the screen to loading and marks both the collection and the story as not
            // entered.
            displayState(ViewState.EnterLoading)
            collectionFlow.emit(false)
            storyFlow.emit(false)

            val flow = repository.fetchFullData().flowOn(Dispatchers.IO)
            flow.catchApiErrorWith {
                displayState(ViewState.EnterError(it))
            }.collect {
                // Each enter call launches its own coroutine, so this block does not wait for
                // their events before the Reader state is requested.
                collectionEnter()
                storyEnter()
                interactiveEnter()

                displayState(ViewState.Reader(displayImmediate = false))
            }
        }
    }

    private fun collectionEnter() {
        viewModelScope.launch {
            // followingState is set before collectionFlow turns true, so observers see the current
            // subscribe state.
            followingState.value = repository.storyComposite.collection.isSubscribed
            collectionFlow.emit(true)
        }
    }

    private fun storyEnter() {
        viewModelScope.launch {
            storyFlow.emit(true)
            // Emits the entered story's index so the chapter list can mark it.
            scrollEvent.emit(repository.storyComposite.story.index)
        }
    }

    private fun interactiveEnter() {
        viewModelScope.launch {
            // With an empty history, no event is sent, not even aiInteractive.
            val resumed = repository.uiState.history.lastOrNull() ?: return@launch
            // The reader fragment is created on the Reader state set after this: each event waits for its collector.
            dialogSegment.subscriptionCount.first { it > 0 }
            dialogSegment.emit(resumed)
            // For example, when the last dialog is an audio dialog, three events are sent; for any
            // other dialog, only dialogSegment and then aiInteractive.
            if (resumed is AIIFDialogModel.AudioDialogModel) {
                aiInteractiveDialogModel.subscriptionCount.first { it > 0 }
                aiInteractiveDialogModel.emit(resumed)
            }
            aiInteractive.subscriptionCount.first { it > 0 }
            aiInteractive.emit(Unit)
        }
    }

    // endregion

    // region Ui
    fun displayState(state: ViewState) {
        // Launched so that non-suspending callers can set the state.
        viewModelScope.launch {
            displayStateFlow.emit(state)
        }
    }

    // endregion

    // region Immersive
    fun audioMuteUpdate() {
        // Only signals observers; the mute values themselves live in the companion object.
        viewModelScope.launch {
            audioMuteFlow.emit(Unit)
        }
    }
    // endregion

    companion object {

        /**
         * Read once when the class loads; the private setter means only setAudioMute can change
         * it, and it persists the new value.
         */
        var audioMute = MiscHelpers.getBooleanPref(MmkvStore.INSTANCE, "aiif_mute", false)
            private set
        var bgmMute = MmkvStore.getStore().getBoolean("aiif_bgm_mute", false)
            private set

        /**
         * The background music stays muted if either flag is set. Unmuting audio with bgmMute true
         * therefore keeps the music muted. Muting audio also stops chat audio.
         */
        fun setAudioMute(mute: Boolean) {
            audioMute = mute
            ComposeUtils.putPreferenceBoolean(MmkvStore.INSTANCE, "aiif_mute", mute)
            if (mute) {
                AiifChatAudioHelper.stop()
                AIIFBgmPlayerManager.setMuted(true)
            } else {
                AIIFBgmPlayerManager.setMuted(bgmMute)
            }
        }

        fun setBgmMute(mute: Boolean) {
            bgmMute = mute
            ComposeUtils.putPreferenceBoolean(MmkvStore.INSTANCE, "aiif_bgm_mute", mute)
            // Mirrors setAudioMute: unmuting the music while audioMute is true keeps it muted.
            // Chat audio is not touched here.
            if (mute) {
                AIIFBgmPlayerManager.setMuted(true)
            }  else {
                AIIFBgmPlayerManager.setMuted(audioMute)
            }
        }
    }
}
