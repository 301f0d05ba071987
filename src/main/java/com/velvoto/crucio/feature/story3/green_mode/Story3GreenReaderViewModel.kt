/*
 * Green-mode reader state: the story and collection are decoded from SavedStateHandle JSON, a
 * GreenModePagingSource feeds a Story3Pager, and each page the pager emits is pushed into a
 * Story3ReadingSession. The source reports back through three callbacks: chapter info opens the
 * chapter and sets the read baseline, a collection result replaces the collection model, and the
 * next story is stored in the chapter extras. Page data, chapter extras, session state, theme and
 * current audio are combined into renderPageFlow. Progress goes out as a read log only when the
 * session index passes lastReadIndex, and read time is reported when the story switches and when
 * the model is cleared.
 */
package com.velvoto.crucio.feature.story3.green_mode

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.velvoto.crucio.api.StoryApi
import com.velvoto.crucio.base.tools.media.SimpleAudioPlayer
import com.velvoto.crucio.feature.story3.data.Story3Repository
import com.velvoto.crucio.feature.story3.domain.Story3ReadMode
import com.velvoto.crucio.feature.story3.domain.Story3ReadingScene
import com.velvoto.crucio.feature.story3.reader.Story3BaseReaderViewModel
import com.velvoto.crucio.feature.story3.reader.paging.PagingKey
import com.velvoto.crucio.feature.story3.reader.paging.Story3Pager
import com.velvoto.crucio.feature.story3.reader.session.ReadingSessionCallback
import com.velvoto.crucio.feature.story3.reader.session.Story3ReadingSession
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.serialization.decodeFromString
import kotlin.time.Duration.Companion.seconds
import unnamed.CollectionBean
import unnamed.ColorTheme3
import unnamed.JsonHolder
import unnamed.MainCoroutineScope
import unnamed.MmkvStore
import unnamed.ReadDuration
import unnamed.ReadLogCollector
import unnamed.Story3BasisModel
import unnamed.Story3CollectionModel
import unnamed.Story3PagerConfig
import unnamed.Story3SegmentExtras
import unnamed.Story3ContextModel
import unnamed.StoryBean
import unnamed.StoryEventReporter

/**
 * The story and collection are decoded from their bundle keys while the object is being built, so
 * malformed JSON in either key makes decoding throw from the constructor.
 */
class Story3GreenReaderViewModel(private val savedStateHandle: SavedStateHandle) : Story3BaseReaderViewModel() {
    /** 是否绿色模式 */
    val greenModeEnabled: Boolean = savedStateHandle["green_mode_enable"] ?: false

    /** 故事实体 */
    private val storyFlow = MutableStateFlow(
        JsonHolder.json.decodeFromString<StoryBean>(savedStateHandle["bundle_story"] ?: "")
    )

    /** 合集实体 */
    val collectionFlow = MutableStateFlow(
        Story3CollectionModel(
            JsonHolder.json.decodeFromString<CollectionBean>(savedStateHandle["bundle_collection"] ?: "")
        )
    )

    /** 分页管理器 */
    private val pager = Story3Pager(viewModelScope)

    /** 阅读器会话 */
    val readingSession = Story3ReadingSession(
        scope = viewModelScope,
        prefetchCount = Story3PagerConfig().prefetchDistance,
        readSpeed = 1.0f,
        host = ReadingSessionCallbacks()
    )
    /**
     * Highest index treated as already logged; every send path skips indices at or below it, and
     * starting at -1 lets index 0 count as new progress.
     */
    var lastReadIndex = INDEX_OF_FIRST_LOAD_STORY
    /**
     * Lets refreshChapters skip a new fetch while the previous one is still active.
     */
    private var chaptersJob: Job? = null
    private var chaptersLoadedAt = 0L
    /** elapsedRealtime of the reader's last setup; the activity drops setups within 250 ms of it. */
    var lastSetupTime = 0L

    /**
     * Progress logging filters before it debounces, so only forward moves wait out the second.
     * Example with lastReadIndex 3: the index moves to 4 and then to 5 within one second, and only
     * 5 reaches sendReadLog, once the index has stayed put for a full second.
     */
    init {
        // 更新分页数据源
        val source = GreenModePagingSource(
            storyFlow.value.uuid,
            this::onInfoLoaded,
            this::onChaptersLoaded,
            this::onNextStoryLoaded
        )
        pager.updateSource(source, PagingKey.Latest)

        // 分页数据变化时更新会话
        pager.pageDataFlow
            .onEach { readingSession.onPageLoaded(it, PagingKey.Latest) }
            .launchIn(viewModelScope)

        // 监听当前页变化，发送阅读记录（防抖1秒）
        readingSession.currentIndexFlow
            .filter { it > lastReadIndex }
            .debounce(1.seconds)
            .onEach { lastIndex -> sendReadLog(lastIndex) }
            .launchIn(viewModelScope)
    }

    /** 当前章节的渲染上下文 */
    private val segmentExtrasFlow = MutableStateFlow<Story3SegmentExtras?>(null)
    /** The chapter extras as NextStoryLoadedCallback reads and updates them. */
    internal val segmentExtrasState: MutableStateFlow<Story3SegmentExtras?> get() = segmentExtrasFlow
    /**
     * Emits the current chapter's basis only when it changes. It is null before chapter info
     * arrives and again after load clears the extras, and it stays active for five seconds after
     * the last subscriber leaves.
     */
    val currentBasisState = segmentExtrasFlow
        .map { it?.basis }
        .distinctUntilChanged()
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), null)

    /** 页面主题状态 */
    val colorThemeFlow = MutableStateFlow(ColorTheme3.create())
    /**
     * Read-only view of the theme, returned by getPageState and used as one of the render inputs.
     */
    private val pageState: StateFlow<ColorTheme3> = colorThemeFlow.asStateFlow()

    /** 分页数据流（分页数据 + 阅读上下文 + 播放状态 → 渲染页） */
    val renderPageFlow = combine(
        pager.pageDataFlow,
        segmentExtrasFlow,
        readingSession.state,
        pageState,
        SimpleAudioPlayer.currentAudioFlow
    ) { pages, uiState, sessionState, appState, audioData ->
        val items = Story3ReadingSession.buildItems(pages, sessionState, uiState, appState, audioData)
        // Any one of the five inputs emitting rebuilds the whole item list, and copy keeps the
        // page data's other fields. Lazily with replay 1 gives a late collector the last result at
        // once.
        pages.copy(items = items)
    }.distinctUntilChanged().shareIn(
        scope = viewModelScope,
        started = SharingStarted.Lazily,
        replay = 1
    )

    /** 分页加载状态流 */
    val pagingState = pager.loadStateFlow

    /** 阅读会话状态流 */
    val readingState = readingSession.state

    /**
     * The reader's audio play as the activity drives it: an audio segment's play starts the
     * session's auto-read (the audio autoplay), its stop ends it.
     */
    val audioController = AudioController()

    inner class AudioController {
        fun startAudio() = readingSession.startAutoRead()

        fun stopAudio() = readingSession.stopAutoRead()
    }

    /** 标题信息 */
    val toolbarFlow = MappingChapterFlow(currentBasisState)
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), null)

    /** 合集信息 */
    val collectionState = collectionFlow.asStateFlow()

    /** 故事信息 */
    private val storyState = storyFlow.asStateFlow()

    /** 菜单状态 */
    private val menuState = segmentExtrasFlow.map { it?.basis }
        .distinctUntilChanged()
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), null)

    /** 阅读时长统计 */
    private val readDuration = ReadDuration()

    /** The screen's read timer: counts while the screen is started, paused while it is away. */
    val stats = ReadStats()

    inner class ReadStats {
        fun start() = readDuration.resume()

        fun stop() = readDuration.pause()
    }

    /** 切换故事或合集时重建数据源 */
    override fun load(story: StoryBean, collection: CollectionBean) {
        val targetStoryUuid = story.uuid
        val targetCollectionUuid = collection.uuid
        // Only the uuids decide whether to reload. A story or collection with the same uuids but
        // changed fields returns here and is not applied.
        val reloadStory = targetStoryUuid != storyFlow.value.uuid
                || targetCollectionUuid != collectionFlow.value.collection.uuid
        if (!reloadStory) {
            return
        }

        // Order matters: the pending index is sent with the old story's uuid taken before the
        // switch, and lastReadIndex goes back to its initial value so the new story's progress
        // is logged from its start.
        val pendingIndex = readingSession.currentIndexFlow.value
        val pendingStoryUuid = storyFlow.value.uuid
        // The pending progress is sent with the captured pendingStoryUuid, and the baseline is
        // checked before the reset below. A failed request is swallowed by catch.
        if (pendingIndex > lastReadIndex) {
            MainCoroutineScope.launch {
                StoryApi.readLog(pendingStoryUuid, pendingIndex)
                    .flowOn(Dispatchers.IO)
                    .catch { }
                    .collect { }
            }
        }
        lastReadIndex = INDEX_OF_FIRST_LOAD_STORY
        reportReadDuration()
        segmentExtrasFlow.value = null
        readingSession.reset()

        // The saved state is rewritten only on a real change, so a recreated model decodes the new
        // story instead of the old one.
        if (storyFlow.value != story) {
            storyFlow.value = story
            savedStateHandle["bundle_story"] = JsonHolder.json.encodeToString(StoryBean.serializer(), story)
        }
        if (collectionFlow.value.collection != collection) {
            // When the collection uuid is unchanged, copy keeps the model's other fields and swaps
            // only the bean. A different uuid gets a fresh model.
            val isSample = collectionFlow.value.collection.uuid == targetCollectionUuid
            collectionFlow.value = if (isSample) {
                collectionFlow.value.copy(collection = collection)
            } else {
                Story3CollectionModel(collection)
            }
            savedStateHandle["bundle_collection"] =
                JsonHolder.json.encodeToString(CollectionBean.serializer(), collection)
        }

        // The new source gets the same three callbacks and starts again from Latest for the new
        // story uuid.
        pager.updateSource(
            GreenModePagingSource(
                storyFlow.value.uuid,
                this::onInfoLoaded,
                this::onChaptersLoaded,
                this::onNextStoryLoaded
            ),
            PagingKey.Latest
        )
    }

    /**
     * The base-class hooks map onto this model's flows: the ui state is the collection, the page
     * state is the theme, the menu state is the chapter basis and the load state is the story.
     */
    override fun getCollection(): CollectionBean = collectionFlow.value.collection

    override fun getUiState(): StateFlow<Story3CollectionModel> = collectionState

    override fun getPageState(): StateFlow<ColorTheme3> = pageState

    override fun getMenuState(): StateFlow<*> = menuState

    override fun getLoadState(): StateFlow<StoryBean> = storyState

    /** Sends the pending read progress at once; the activity calls it when it stops. */
    override fun release() {
        flushReadLog()
    }

    /**
     * Loads the failed page again.
     */
    fun retry() {
        pager.retry()
    }

    fun refreshChapters() {
        if (chaptersJob?.isActive == true) {
            return
        }
        // The uuid is captured before the launch. onChaptersLoaded then drops the result if the
        // collection switched while the fetch ran.
        val collectionUuid = collectionFlow.value.collection.uuid
        chaptersJob = viewModelScope.launch {
            onChaptersLoaded(Story3Repository.fetchCollection(collectionUuid))
        }
    }

    /** 立即发送尚未同步的阅读进度 */
    private fun flushReadLog() {
        val currentIndex = readingSession.currentIndexFlow.value
        // Nothing is sent unless the index moved past the baseline. The send is launched on
        // MainCoroutineScope, not viewModelScope.
        if (currentIndex <= lastReadIndex) return
        MainCoroutineScope.launch {
            sendReadLog(currentIndex)
        }
    }

    /** 章节信息加载完成后更新渲染上下文并打开章节 */
    private fun onInfoLoaded(ct: Story3BasisModel) {
        segmentExtrasFlow.value = Story3SegmentExtras(ct)
        readingSession.openChapter(ct, false, Story3ReadingScene.GREEN_MODE)
        // The index the session reports right after openChapter becomes the baseline, so the
        // opening position itself is never logged. Example: a chapter that opens at 7 sets
        // lastReadIndex to 7, and only reaching 8 or beyond logs.
        lastReadIndex = readingSession.currentIndexFlow.value
    }

    /** 上报阅读时长并重置统计 */
    private fun reportReadDuration() {
        // Reported with the basis and index current at call time, so in load it must run
        // before segmentExtrasFlow is cleared and the session reset.
        val currentBasisModel = segmentExtrasFlow.value?.basis?.buildModel()
        val currentIndex = readingSession.currentIndexFlow.value
        StoryEventReporter.reportStoryRead(currentBasisModel, currentIndex, readDuration)
        // Reset after the report, so the next story's time is counted on its own.
        readDuration.reset()
    }

    /** 更新合集章节信息 */
    /** The source's third callback: the relative next story, kept in the chapter extras as the story3 reader reads it. */
    private fun onNextStoryLoaded(next: Story3ContextModel?) {
        // update on null stays null, so a next story that arrives before chapter info has set the
        // extras is dropped.
        segmentExtrasFlow.update { it?.copy(nextStoryContext = next) }
    }

    private fun onChaptersLoaded(tt: Story3CollectionModel?) {
        // Ignores a null result and any result for a collection that is no longer the current one.
        if (tt != null && tt.collection.uuid == collectionFlow.value.collection.uuid) {
            collectionFlow.value = tt
        }
    }

    /** Sends the read log for [index] now (FlushReadLogJob keeps the index it was built with). */
    suspend fun flushReadLogAt(index: Int) = sendReadLog(index)

    /** 发送阅读记录 */
    private suspend fun sendReadLog(lastIndex: Int) {
        // Checked again here because the baseline can change during the one-second debounce, for
        // example when load resets it on a story switch.
        if (lastIndex <= lastReadIndex) return

        // The uuid is read when the log is sent, not when the index changed. Errors are swallowed,
        // and the reply goes to ReadLogCollector together with the index.
        val segmentUuid = storyFlow.value.uuid
        StoryApi.readLog(segmentUuid, lastIndex)
            .flowOn(Dispatchers.IO)
            .catch { }
            .collect(ReadLogCollector(this, lastIndex))
    }

    override fun onCleared() {
        // Read time is reported before the pages are cleared and before the base class runs its
        // own cleanup.
        reportReadDuration()
        pager.clearPages()
        super.onCleared()
    }

    inner class ReadingSessionCallbacks : ReadingSessionCallback {
        override fun getReadMode(): Story3ReadMode {
            // Read from the store on each call, with 1 as the value when nothing is stored.
            val mode = MmkvStore.getStore().getInt("story_read_mode_v3", 1)
            return Story3ReadMode.fromValue(mode)
        }

        /**
         * Taps and scroll ratio are ignored in this mode.
         */
        override fun onTapOutcome(outcome: Story3ReadingSession.TapReadOutcome) = Unit
        override fun setScrollRatio(ratio: Float) = Unit

        override fun setReadMode(mode: Story3ReadMode) {
            MmkvStore.setStoryReadMode(mode.value)
        }

        /**
         * Session stop and start map onto the pager: stop loads the previous page and start loads
         * the next one.
         */
        override fun stopReading() {
            pager.loadPreviousPage()
        }

        override fun startReading() {
            pager.loadNextPage()
        }

        /**
         * The session's history is the pager's current page list.
         */
        override fun getHistory() = pager.pages
    }

    data class Story3GreenToolbarState(
        val collectionName: String,
        val subtitle: String?,
        val dialogCount: Int
    )

    companion object {
        /**
         * One below the first index 0, so any real index counts as progress.
         */
        private const val INDEX_OF_FIRST_LOAD_STORY = -1
    }
}
