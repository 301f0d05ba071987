package com.velvoto.crucio.feature.story.story

import androidx.core.graphics.Insets
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.velvoto.crucio.base.tools.lifecycle.DefaultValueLiveData
import com.velvoto.crucio.feature.story.domain.StoryDetailTab
import com.velvoto.crucio.feature.story.story.data.StoryDataRepository
import com.velvoto.crucio.feature.story.story.tools.ColorTheme
import com.velvoto.crucio.feature.story.story.tools.StoryDisplaySetting
import com.velvoto.crucio.events.ShareStoryScreenRecordEvent
import li.etc.skycommons.eventbus.EventBusHelper
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flowOn
import com.velvoto.crucio.base.network.exception.catchApiError
import unnamed.DialogComposite
import com.velvoto.crucio.events.AppEvents
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.serialization.json.JsonObject
import unnamed.DialogBean
import unnamed.DispatchingThunk
import unnamed.JsonHolder
import unnamed.LuckyBoardBean
import unnamed.StoryComposite
import unnamed.StoryDetailAction
import unnamed.StoryViewModelAction

class StoryViewModel(val savedStateHandle: SavedStateHandle) : ViewModel() {
    val storyCompositeState: MutableStateFlow<StoryComposite?> = run {
        val jsonStored = savedStateHandle.get<String>("bundle_story_composite")

        val json = JsonHolder.json
        val value: StoryComposite? = json.run {
            // With no saved entry the decoder is handed an empty string rather than skipped, so
            // restoring without "bundle_story_composite" depends on how decodeFromString treats
            // that input.
            json.decodeFromString(StoryComposite.serializer(), jsonStored ?: "")
        }
        MutableStateFlow(value)
    }

    val storyCompositeFlow: StateFlow<StoryComposite?> = storyCompositeState.asStateFlow()
    val storyRepository: StoryDataRepository = StoryDataRepository(
        storyProvider = DispatchingThunk(this, 14) as () -> StoryComposite,
        onStoryChanged = StoryViewModelAction(this, 0) as (StoryComposite) -> Unit
    )
    /** The story repository under the name the reader screens use. */
    val repository: StoryDataRepository
        get() = storyRepository
    val loadingState = MutableStateFlow(false)
    val loading: StateFlow<Boolean> = loadingState.asStateFlow()
    private val eventChannel = Channel<StoryDetailAction>(Channel.BUFFERED)
    val eventFlow: Flow<StoryDetailAction> = eventChannel.receiveAsFlow()
    val detailTabState = MutableStateFlow<StoryDetailTab?>(null)

    val readyLiveData = MediatorLiveData<Boolean>()
    val pendingLiveData = MutableLiveData<Boolean>(false)
    val errorLiveData = MutableLiveData<Boolean>(false)
    val pageLiveData = MutableLiveData<Page?>()
    val defaultValueLiveData = DefaultValueLiveData<Boolean>(false)
    val stateLiveData = MediatorLiveData<Boolean>()
    val toolbarLiveData = MediatorLiveData<Boolean>()
    val dialogLiveData = MutableLiveData<Pair<Any?, Boolean>>()
    private val mutableToolLiveData = MutableLiveData<ColorTheme>()
    val toolLiveData: MutableLiveData<ColorTheme> = mutableToolLiveData

    internal val detailOpenedState = MutableStateFlow(false)

    /** Whether the reader shows without its toolbar (content under the status bar); StoryActivity.toggleToolbar sets it. */
    val isFullscreen = MutableStateFlow(false)

    /**
     * These shared flows have no replay or buffer, so emit suspends until collectors take the
     * value and anything emitted with no collector is lost.
     */
    internal val unlockRefreshFlow = MutableSharedFlow<Unit>()
    @JvmField internal val insetsState = MutableStateFlow(StoryInsets.DEFAULT)
    internal val insetsFlow = MutableSharedFlow<StoryInsets>()
    internal val userUpdateFlow = MutableSharedFlow<Unit>()
    internal val storyFlow = MutableSharedFlow<StoryComposite>()
    internal val collectionFlow = MutableSharedFlow<Boolean>()
    internal val interstitialAdFlow = MutableSharedFlow<List<LuckyBoardBean>>()
    internal val readModeChangedFlow = MutableSharedFlow<Unit>()
    internal val readModeFlow = MutableSharedFlow<Int>()
    internal val autoReadFlow = MutableSharedFlow<Boolean>()
    /**
     * UNLIMITED capacity means send never suspends, so every dialog update is queued and delivered
     * once to a single collector, even if none is collecting yet.
     */
    private val dialogUpdateChannel: Channel<DialogBean> = Channel(Channel.UNLIMITED)
    val dialogUpdateFlow: Flow<DialogBean> = dialogUpdateChannel.receiveAsFlow()

    /** The reader's states as StoryActivity observes them, over the flows and LiveData above. */
    val storyState: LiveData<StoryComposite?> = storyCompositeFlow.asLiveData()
    val toolbarState: LiveData<Boolean>
        get() = toolbarLiveData
    val autoReadState: LiveData<Boolean> = autoReadFlow.asLiveData()
    val detailState: LiveData<Boolean> = detailOpenedState.asLiveData()

    /** Set when the collection's subscription changed (the story detail reports it). */
    val subscribeState = MutableLiveData<Boolean>()

    /** Dialogs loaded outside a page fetch (the reread reload); the dialog presenter binds them. */
    val dialogListLiveData = MutableLiveData<List<DialogComposite>>()

    /** A story the reader switches to (a reloaded basis); the dialog presenter rebuilds its adapter for it. */
    val storyChangedLiveData = MutableLiveData<StoryComposite>()

    /** A load error for the reader as (api code, message): 100 = top hint bar, -2 = empty page, else a toast. */
    val noticeLiveData = MutableLiveData<Pair<Int, String>>()

    /** Whether the bottom bar is shown; StoryActivity toggles the bar on each value. */
    val bottomBarState = MutableLiveData<Boolean>()

    /** Whether the toolbar tip is shown; a hidden tip clears it (StoryActivity.cancelPendingWork). */
    val tipsState = MutableLiveData<Boolean>()

    /** A message the reader shows as a toast. */
    val toastEvent = MutableLiveData<String>()

    /** The uuid of a loaded dialog the reader scrolls to. */
    val scrollEvent = MutableLiveData<String>()

    /** Opens (true) or closes (false) the reader's dialog comment panel. */
    val commentEvent = MutableLiveData<Boolean>()

    /** A VIP lock's track; the activity opens the VIP payment dialog with it. */
    val vipEvent = MutableLiveData<JsonObject?>()

    /** A free-card lock's track; the activity opens the free-card sheet (StoryBlockCardsDialog) with it. */
    val blockCardsEvent = MutableLiveData<JsonObject?>()

    /** Shows (true) or hides (false) the bottom bar's AI chat panel. */
    val aiChatEvent = MutableLiveData<Boolean>()

    /** The unlock refreshes ([unlockStoryRefresh]) as the activity observes them. */
    val unlockEvent: LiveData<Unit> = unlockRefreshFlow.asLiveData()

    /** A colour theme the reader's settings saved (StoryResource2.saveColorStyle posts it app-wide). */
    val themeEvent: LiveData<ColorTheme> = AppEvents.Story.colorThemeFlow.asLiveData()

    /** Reloads the current story's basis; the parsed story is switched to, an API error becomes a notice. */
    suspend fun fetchChatStory() {
        storyRepository.fetchChatStory()
            .flowOn(Dispatchers.IO)
            .catchApiError { message, code -> noticeLiveData.value = code to message }
            .collect { story ->
                if (story is StoryComposite) {
                    storyChangedLiveData.value = story
                }
            }
    }

    /** Loads the dialogs from [startIndex] to [endIndex] (-1..-1 = the first page); empty on an error. */
    suspend fun fetchDialogList(startIndex: Int, endIndex: Int): List<DialogComposite> {
        val dialogs = storyRepository.fetchStoryDialogs(startIndex, endIndex)
            .flowOn(Dispatchers.IO)
            .catchApiError { message, code -> noticeLiveData.value = code to message }
            .firstOrNull()
        @Suppress("UNCHECKED_CAST")
        return dialogs as? List<DialogComposite> ?: emptyList()
    }

    /** Reread mode was turned on: reloads the story from its start ([StoryDataRepository.rereadFetchData]). */
    suspend fun updateRereadMode() {
        storyRepository.rereadFetchData()
            .flowOn(Dispatchers.IO)
            .catchApiError { message, code -> noticeLiveData.value = code to message }
            .collect { dialogs ->
                @Suppress("UNCHECKED_CAST")
                (dialogs as? List<DialogComposite>)?.let { dialogListLiveData.value = it }
            }
    }

    /** Starts auto-read unless it is already on (the activity toggles it on [autoReadState]). */
    fun enableAutoRead() {
        if (!autoReadEnabled) {
            toggleAutoReadEvent()
        }
    }

    /** Sends the read log of the current story; a failure is only printed. */
    suspend fun sendReadLog() {
        storyRepository.sendReadLog()
            .flowOn(Dispatchers.IO)
            .catch { e -> e.printStackTrace() }
            .collect {}
    }

    var readMode = 1
    var autoReadEnabled = false

    fun readModeChanged() {
        viewModelScope.launch {
            readModeChangedFlow.emit(Unit)
        }
    }

    fun toggleAutoReadEvent() {
        viewModelScope.launch {
            autoReadFlow.emit(true)
        }
    }

    fun collectionSubscribe(preferSubscribe: Boolean) {
        viewModelScope.launch {
            collectionFlow.emit(preferSubscribe)
        }
    }

    fun unlockStoryRefresh() {
        viewModelScope.launch {
            unlockRefreshFlow.emit(Unit)
        }
    }

    fun userUpdate() {
        viewModelScope.launch {
            userUpdateFlow.emit(Unit)
        }
    }

    fun dialogUpdateEvent(dialog: DialogBean){
        viewModelScope.launch {
            dialogUpdateChannel.send(dialog)
        }
    }

    fun showInterstitialAd(slots: List<LuckyBoardBean>) {
        viewModelScope.launch {
            interstitialAdFlow.emit(slots)
        }
    }

    /**
     * detailOpenedState is a StateFlow, so emitting the current value again does not notify
     * collectors.
     */
    fun toggleStoryDetailFragment(opened: Boolean) {
        viewModelScope.launch {
            detailOpenedState.emit(opened)
        }
    }

    /** Whether the story detail panel is open now (detailOpenedState's current value; readable from Java). */
    fun isDetailOpened(): Boolean = detailOpenedState.value

    /** True after an insets update that opened the keyboard, until the next update. */
    private var imeOpened = false

    /** The window's insets as the reader activity receives them: kept in insetsState. */
    fun onWindowInsetsChanged(systemBars: Insets, systemBarsAndIme: Insets, imeVisible: Boolean) {
        imeOpened = imeVisible && !insetsState.value.imeVisible
        insetsState.value = StoryInsets(systemBars, imeVisible)
    }

    /** Whether the last insets update opened the keyboard, so the dialog list follows to its end. */
    fun shouldScrollToBottom(): Boolean = imeOpened

    init {
        readyLiveData.value = true
        // readyLiveData is seeded with true before its source is attached, so observers see ready
        // before pendingLiveData first reports.
        readyLiveData.addSource(pendingLiveData, Observer<Boolean> { StoryViewModelAction(this, 1).invoke(it) })
        stateLiveData.addSource(readyLiveData, Observer<Boolean> { StoryViewModelAction(this, 2).invoke(it) })
        toolbarLiveData.addSource(errorLiveData, Observer<Boolean> { StoryViewModelAction(this, 3).invoke(it) })
    }

    fun getStoryComposite(): StoryComposite? {
        return storyCompositeFlow.value
    }

    fun dispatchEvent(action: StoryDetailAction) {
        // Only OpenDetail records a tab; other actions leave the last opened tab in place.
        if (action is StoryDetailAction.OpenDetail) {
            detailTabState.value = action.tab
        }
        // trySend never suspends; with a BUFFERED channel a full buffer drops the action, while
        // the tab recorded above is still kept.
        eventChannel.trySend(action)
    }

    fun showStory(storyComposite: StoryComposite?) {
        // A null composite is ignored rather than emitted, since storyFlow carries only non-null
        // values.
        if (storyComposite == null) return
        viewModelScope.launch {
            storyFlow.emit(storyComposite)
        }
    }

    /** An adaptation was picked on the detail page: the detail panel closes and the adapted story opens. */
    fun showAdaptation(storyComposite: StoryComposite) {
        dispatchEvent(StoryDetailAction.CloseDetail())
        showStory(storyComposite)
    }

    fun toggleReadMode(newMode: Int) {
        // Equal modes emit nothing; readMode itself is not updated here, so a collector must
        // assign it or repeated calls keep emitting.
        if (newMode != readMode) {
            viewModelScope.launch {
                readModeFlow.emit(newMode)
            }
        }
    }

    /**
     * 当前工具栏状态，未设置时返回默认值
     */
    val toolState: ColorTheme
        get() = toolLiveData.value ?: ColorTheme.createWithDefault()

    /** The reader's display setting; StoryActivity sets it in onCreate and on each configuration change. */
    val displaySettingState = MutableStateFlow<StoryDisplaySetting?>(null)

    fun updateDisplaySetting(setting: StoryDisplaySetting) {
        displaySettingState.value = setting
    }

    fun getDisplaySetting(): StoryDisplaySetting = checkNotNull(displaySettingState.value) { "display setting read before the activity set it" }

    /** Posts a dialog's screen-record share request (target, uuid, source) to the story screen, as the share dialog's capture entry does. */
    fun postDialogClickEvent(event: ShareStoryScreenRecordEvent) {
        EventBusHelper.post(event)
    }

    fun updateTool(colorTheme: ColorTheme) {
        // 仅在值变化时更新
        if (mutableToolLiveData.value != colorTheme) {
            mutableToolLiveData.value = colorTheme
        }
    }


    data class StoryInsets(
        val windowInsets: Insets = Insets.NONE,
        val imeVisible: Boolean = false
    ) {
        companion object {
            /**
             * Shared starting value for insetsState: no insets and the keyboard hidden.
             */
            @JvmField val DEFAULT = StoryInsets()
        }
    }
}
