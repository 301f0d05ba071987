/*
 * Runs a story reader. The story and collection are restored from saved-state JSON, and a pager is
 * started whose loaded pages feed a reading session. Page data, chapter extras, session state,
 * theme and current audio are then combined into the render flow. Chapter state
 * (segmentExtrasState, also exposed as chapterState) is filled by the inner paging source's
 * callbacks, which return early for a story that is no longer open, and many derived StateFlows
 * map it for the screens. load() switches stories in a fixed order: it emits an event, flushes
 * progress, reports the old chapter, resets state, stores the new story and collection, may show
 * chapter-end ads, and then restarts the pager. Read progress is posted by a debounced logger and
 * by flushReadLog, and lastLoggedProgress keeps any index at or below the last confirmed one from
 * being posted again.
 */
package com.velvoto.crucio.feature.story3.reader

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.velvoto.crucio.api.StoryApi
import com.velvoto.crucio.base.instances.AuthStore
import com.velvoto.crucio.base.tools.ad.InterstitialAdLoader
import com.velvoto.crucio.base.tools.media.SimpleAudioPlayer
import com.velvoto.crucio.database.AppDatabase
import com.velvoto.crucio.feature.story3.data.Story3Repository
import com.velvoto.crucio.feature.story3.domain.Story3ReadMode
import com.velvoto.crucio.feature.story3.domain.Story3ReadingScene
import com.velvoto.crucio.feature.story3.reader.paging.PagingKey
import com.velvoto.crucio.feature.story3.reader.paging.Story3Pager
import com.velvoto.crucio.feature.story3.reader.paging.Story3PagingSource
import com.velvoto.crucio.feature.story3.reader.session.Story3ReadingSession
import com.velvoto.crucio.feature.story3.reader.session.ReadingSessionCallback as Story3ReadingSessionCallback
import com.velvoto.crucio.feature.story3.theme.Story3ColorStyle
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.scan
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import unnamed.JsonHolder
import com.velvoto.crucio.instances.AppPreferences
import unnamed.AppScope
import unnamed.ChapterInterstitialState
import unnamed.CollectionUserBadgeItemBean
import unnamed.CommentBean
import unnamed.DecorationItemBean
import unnamed.GmAdComposite
import unnamed.MilerexUserResponse
import unnamed.NextStoryContext
import unnamed.PurchaseItem
import unnamed.RoleCardComposite
import com.velvoto.crucio.ui.story.story.tools.DialogAdLoader
import unnamed.ReadDuration
// The extension in CloseDialogComment.kt, which this class's own closeDialogComment() hides.
import com.velvoto.crucio.feature.story3.reader.closeDialogComment as removeDialogCommentPlaceholder
import unnamed.StoryEventReporter
import unnamed.StoryLifecycleTracker
import unnamed.Story3PagerConfig
import unnamed.Story3CollectionModel as Story3CollectionState
import unnamed.ColorTheme3 as Story3ColorTheme
import unnamed.Story3CollectionExtras
import unnamed.Story3BasisModel
import unnamed.Story3ContextModel
import unnamed.Story3SegmentExtras
import unnamed.UiEvent2
import unnamed.StoryCollection
import unnamed.StoryAnalytics
import kotlin.math.roundToInt
import kotlin.time.Duration.Companion.seconds
import android.os.Bundle
import unnamed.StoryBean
import unnamed.CollectionBean

/**
 * Reader view model built from the SavedStateHandle that holds the extras written by createArgs.
 */
@OptIn(ExperimentalCoroutinesApi::class, FlowPreview::class)
class Story3ReaderViewModel(val savedState: SavedStateHandle) : Story3BaseReaderViewModel() {

    companion object {
        /**
         * Auto-read speeds indexed by AuthStore.autoReadIndex. setScrollRatio maps a ratio back to
         * an index into this array, so index 2 means 1.5f.
         */
        val AUTO_READ_SPEEDS = floatArrayOf(0.5f, 1f, 1.5f, 2f, 2.5f)

        /**
         * The launch extras the reader reads back from its saved state: the story and its
         * collection as JSON.
         */
        fun createArgs(storyBean: StoryBean, collectionBean: CollectionBean): Bundle = Bundle().apply {
            // These keys must match the ones read when the story and collection states are built,
            // and the ones rewritten by load() and updateCollection().
            putString("bundle_story", JsonHolder.json.encodeToString(StoryBean.serializer(), storyBean))
            putString("bundle_collection", JsonHolder.json.encodeToString(CollectionBean.serializer(), collectionBean))
        }
    }

    var storyUuidKey: String? = null
    var lastSaveTime = 0L
    /**
     * Holds the running refreshChapters fetch, so a call made while it is still active returns
     * without starting another.
     */
    var refreshJob: Job? = null

    /**
     * Decoded once at construction. load() writes a new story back under the same key, so a
     * recreated view model reopens the story that was last shown rather than the launch story.
     */
    val storyState = MutableStateFlow(
        JsonHolder.json.decodeFromString<StoryBean>(savedState.get<String>("bundle_story") ?: "")
    )
    /**
     * The collection is wrapped in collection state. updateCollection() keeps the saved JSON in
     * step with it.
     */
    val collectionState = MutableStateFlow(
        Story3CollectionState(
            JsonHolder.json.decodeFromString<StoryCollection>(savedState.get<String>("bundle_collection") ?: "")
        )
    )

    /**
     * An unlimited channel, so trySend from callbacks never fails for lack of capacity.
     * receiveAsFlow hands each event to one collector only.
     */
    val uiEvents = Channel<UiEvent2>(Channel.UNLIMITED)
    val uiEventFlow = uiEvents.receiveAsFlow()

    /**
     * 全局事件
     */
    val pageEvents = Channel<Throwable>(Channel.UNLIMITED)
    /**
     * Same delivery as uiEvents: each throwable reaches a single collector.
     */
    val pageEventFlow = pageEvents.receiveAsFlow()

    /**
     * 分页状态
     */
    val pagingEnabledState = MutableStateFlow(false)
    /**
     * Read-only view. When the flag is true, load() restarts paging with PagingKey.Reread instead
     * of Latest.
     */
    val pagingEnabled = pagingEnabledState.asStateFlow()

    /** 颜色方案状态 */
    val colorStyleState = MutableStateFlow(Story3ColorTheme.create())

    /** 主题状态 */
    val colorThemeState = combine(
        colorStyleState,
        storyState,
        MapFlow(storyState).distinctUntilChanged().flatMapLatest { uuid ->
            if (uuid == null) flowOf(null) else backgroundAverageHueFlow(uuid)
        }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), null)
    ) { colorTheme, story, backgroundImage ->
        com.velvoto.crucio.feature.story3.reader.colorThemeState(colorTheme, story, backgroundImage)
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), colorStyleState.value)

    /** 背景 */
    /** The color theme under the name the reader's screens collect. */
    val themeState: StateFlow<Story3ColorTheme>
        get() = colorThemeState

    /**
     * The initial value is computed from the current theme, story and settings, so collectors get
     * a background before the combine first emits.
     */
    val backgroundImageState = combine(
        colorThemeState,
        storyState,
        AuthStore.getInstance().settingFlow
    ) { theme, story, profile ->
        com.velvoto.crucio.feature.story3.reader.backgroundImageState(theme, story, profile)
    }.stateIn(
        viewModelScope,
        SharingStarted.WhileSubscribed(5000),
        com.velvoto.crucio.feature.story3.reader.backgroundImageState(colorStyleState.value, storyState.value, AuthStore.getInstance().settingFlow.value)
    )

    /**
     * 当前故事
     */
    val storyFlow = storyState.asStateFlow()
    val story: StoryBean get() = storyState.value
    /**
     * The current story's uuid. Stale-source checks and the read-log guards compare against it.
     */
    val storyUuid: String get() = storyState.value.uuid

    /** 获取合集 */
    override fun getCollection(): StoryCollection {
        // load() compares the incoming collection's uuid against this to decide whether the switch
        // stays inside the collection.
        return collectionState.value.collection
    }

    val collectionUuid: String get() = collectionState.value.collection.uuid

    /**
     * 章节状态
     */
    /**
     * The open chapter's render context: its basis plus the chapter-end extras. Read by the block
     * screen (segmentExtrasState.getValue()) and by the render flow.
     */
    @JvmField
    val segmentExtrasState = MutableStateFlow<Story3SegmentExtras?>(null)

    /**
     * The chapter state under the name the action, AI-chat and block screens use: the same flow as
     * [segmentExtrasState] (basis, payment products, auto-payment flag, chapter-end extras).
     */
    val chapterState: MutableStateFlow<Story3SegmentExtras?>
        get() = segmentExtrasState

    val chapterFlow = chapterState.asStateFlow()

    /**
     * Rebuilt on every read. It is null once load() has cleared the chapter, which is why load()
     * reports before clearing.
     */
    val currentBasis: Story3ContextModel? get() = segmentExtrasState.value?.basis?.buildModel()

    /** The open chapter's basis (story, lock block, characters), as the block and AI-chat screens read it. */
    val lockState = chapterState.map { it?.basis }
        .distinctUntilChanged()
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), null)

    /**
     * True only when the chapter's dialogAdConfig is exactly true. No chapter, or a null flag,
     * gives false.
     */
    val dialogState = chapterState.map { it?.dialogAdConfig == true }
        .distinctUntilChanged()
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), false)

    /**
     * 合集状态
     */
    val collectionFlow = collectionState.asStateFlow()

    /**
     * 页面条目数据
     */
    val selectedText = MutableStateFlow<Story3CollectionExtras?>(null)
    val selectedTextFlow: StateFlow<Story3CollectionExtras?> = selectedText.asStateFlow()

    /** Story, collection, author and writers of the open chapter, for the detail and about screens. */
    val storyContextState: StateFlow<Story3ContextModel?> = MappedFlowH(segmentExtrasState)
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), null)

    /** The next chapter's context, once the chapter-end extras have loaded it. */
    val nextStoryContext: Story3ContextModel?
        get() = segmentExtrasState.value?.nextStoryContext

    /**
     * Exposed through getMenuState(). distinctUntilChanged keeps an equal basis from emitting
     * again.
     */
    private val menuState: StateFlow<Story3BasisModel?> = MappedFlowG(segmentExtrasState)
        .distinctUntilChanged()
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), null)

    /**
     * session
     */
    private val autoReadState = Story3PagerConfig()
    @JvmField internal val pager = Story3Pager(viewModelScope)
    /**
     * The starting speed comes from the stored index, clamped to the array. A stored 7 becomes
     * index 4, which is 2.5f.
     */
    val readingSession = Story3ReadingSession(
        viewModelScope,
        autoReadState.prefetchDistance,
        AUTO_READ_SPEEDS[AuthStore.getInstance().autoReadIndex.coerceIn(0, AUTO_READ_SPEEDS.lastIndex)],
        ReadingSessionCallback()
    )
    /**
     * Accumulates reading time. It is reported and reset both on a story switch and when the view
     * model is cleared.
     */
    private val readLogTracker = ReadDuration()
    /**
     * obtain() takes the pending launch request once; load() later replaces it with an empty
     * state so a story switch does not reuse the first launch's chapter or request.
     */
    private var pendingAction: Story3PendingAction = Story3PendingAction.obtain()
    /**
     * Opens at the launch dialogue if the pending action carried one, otherwise at the latest
     * position.
     */
    var pagingKey: PagingKey =
        pendingAction.fromDialogUuid?.let { PagingKey.DialogUuid(it) } ?: PagingKey.Latest

    /** 章末插屏广告 (set before init starts the pager, whose basis callback writes it) */
    private val chapterInterstitial = ChapterInterstitialState()

    /**
     * Starts paging the launch story, forwards pages to the session, posts progress after it
     * settles and reports the lock display.
     */
    init {
        // The first source passes showVip false and the launch request's source uuid. Later
        // sources built by load() pass the same-collection flag and no request.
        val pagingState = InternalStoryPagingSource(storyUuid, false, pendingAction.sourceUuid)
        pager.updateSource(pagingState, pagingKey)

        // Each loaded page goes to the session with the pagingKey value current at the moment of
        // emission.
        pager.pageDataFlow.onEach { page ->
            readingSession.onPageLoaded(page, pagingKey)
        }.launchIn(viewModelScope)

        // 阅读进度防抖后上报
        readingSession.currentIndexFlow
            .filter { it > lastLoggedProgress }
            .debounce(1.seconds)
            .onEach { sendReadLog(it) }
            .launchIn(viewModelScope)

        // 锁章展示埋点
        readingSession.state.map { it.readProgress.trialBlocked }
            .distinctUntilChanged()
            .filter { it }
            .onEach {
                // Nothing is reported until a chapter basis exists.
                val basis = chapterState.value?.basis ?: return@onEach
                // Reported only for a locked story with a positive price. A missing price counts
                // as 0, so it is skipped.
                if (basis.story.isLocked && (basis.blockModel?.purchaseXygData?.xyg ?: 0L) > 0) {
                    StoryAnalytics.reportLockShown(basis.blockModel?.track)
                }
            }.launchIn(viewModelScope)
    }

    /**
     * 插屏广告
     */
    val adManager = InterstitialAdLoader()

    /**
     * The inline dialog ads' loader, bound to the reader activity's lifecycle (Story3Activity) and
     * released when the view model is cleared, as StoryActivity's StoryLifecycleTracker.
     */
    val progressTracker = StoryLifecycleTracker()

    val readingState = readingSession.state
    /**
     * Current reading index. The debounced logger and flushReadLog both read it.
     */
    val readProgressState = readingSession.currentIndexFlow

    /** 故事是否被锁定 */
    val storyBlockState: StateFlow<Boolean> = MappedFlowJ(chapterState)
        .scan(false) { blocked, locked -> locked ?: blocked }
        .distinctUntilChanged()
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), false)

    /** Whether the chapter's auto-payment (auto unlock) is on, for the block screen's toggle. */
    val lockedState: StateFlow<Boolean> = MappedFlowK(chapterState)
        .distinctUntilChanged()
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), false)

    /**
     * The local auto-payment flag that onStoryBasisLoaded read from the database. It is false when
     * there is no chapter.
     */
    val localRecordState = chapterState.map { it?.autoPaymentEnabled ?: false }
        .distinctUntilChanged()
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), false)

    /**
     * 章节列表
     */
    /** The chapter's unlock offers (single and batch purchases), for the block screen's unlock list. */
    val chapterListState = MappedFlowL(chapterState)
        .distinctUntilChanged()
        .stateIn<List<*>>(viewModelScope, SharingStarted.WhileSubscribed(5000), emptyList<Any?>())

    /**
     * 渲染页面 Flow
     */
    val renderPageFlow = combine(
        pager.pageDataFlow,
        segmentExtrasState,
        readingSession.state,
        colorThemeState,
        SimpleAudioPlayer.currentAudioFlow
    ) { page, extras, readState, theme, audio ->
        page.copy(items = Story3ReadingSession.buildItems(page, readState, extras, theme, audio))
    }.distinctUntilChanged().shareIn(viewModelScope, SharingStarted.Lazily, replay = 1)

    /**
     * 当前故事 UUID
     */
    val currentStoryUuid = storyFlow.map { story ->
        story.uuid
    }.distinctUntilChanged().stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), storyUuid)

    /** 已上报的阅读进度 */
    var lastLoggedProgress = -1

    /**
     * 对话评论状态
     */
    /** The uuid of the dialogue whose comment panel is open (set by insertDialogComment), or null. */
    val dialogCommentState = MutableStateFlow<String?>(null)
    /**
     * Read-only view of the open comment panel's dialogue uuid.
     */
    val dialogCommentFlow = dialogCommentState.asStateFlow()

    /**
     * Switches the reader to another story and collection, resetting per-story state before the
     * new pager source is set.
     */
    override fun load(story: StoryBean, collection: StoryCollection) {
        val collectionUuid = collection.uuid
        // The same story in the same collection is a no-op.
        if (story.uuid == storyUuid && collectionUuid == this.collectionUuid) return
        // This line runs only when the story or the collection differs. A true value therefore
        // means a different story in the same collection.
        val endCollection = collectionUuid == getCollection().uuid

        uiEvents.trySend(UiEvent2.StoryChanged)

        // Runs while storyUuid still names the old story, so the flush posts the old story's
        // progress.
        flushReadLog()

        // 重置：数据
        lastLoggedProgress = readingSession.currentIndexFlow.value
        // Reported before chapterState is cleared, because currentBasis reads it.
        StoryEventReporter.reportStoryRead(currentBasis, readingSession.currentIndexFlow.value, readLogTracker)
        readLogTracker.reset()
        // A fresh empty pending action, so the launch request is not applied to the new story.
        pendingAction = Story3PendingAction()
        // The old chapter's ad handle is released before the reference is dropped.
        chapterState.value?.adHandle?.release()
        chapterState.value = null
        segmentExtrasState.value = null

        // 重置：阅读
        readingSession.reset()

        // 重置：存储
        if (storyState.value != story) {
            // After this, callbacks from the old story's paging source see themselves as stale.
            storyState.value = story
            // Saved state is rewritten only when the story actually changed.
            savedState["bundle_story"] = JsonHolder.json.encodeToString(story)
        }

        // 重置：合集
        updateCollection(collection)

        // 重置：分页
        if (!endCollection) {
            // Leaving the collection resets the chapter-end ad counter, its config and the
            // collection extras.
            chapterInterstitial.count = 0
            chapterInterstitial.config = null
            selectedText.value = null
        } else {
            val config = chapterInterstitial.config
            val rule = config?.rules
            val interval = rule?.showPerStory
            // Shows chapter-end ads only when moving within the same collection, the config has a
            // rule and an interval, and the new story index is above showAfterStoryIndex (or -1 when
            // absent). The counter is pre-incremented only when the earlier conditions hold, so
            // with interval 3 every third qualifying switch shows ads.
            val adItems = if (config != null && rule != null && interval != null &&
                story.index > (rule.showAfterStoryIndex ?: -1) &&
                ++chapterInterstitial.count % interval == 0
            ) {
                config.slots
            } else {
                null
            }
            // The ad is launched before the new pager source starts loading.
            if (adItems != null) showChapterInterstitialAd(adItems)
        }

        // 开始加载
        pagingKey = if (pagingEnabledState.value) PagingKey.Reread else PagingKey.Latest
        // The same-collection flag is passed as showVip, and no pending request is passed.
        val pagingState = InternalStoryPagingSource(story.uuid, endCollection, null)
        // The new source replaces the old one, starting at the key chosen above.
        pager.updateSource(pagingState, pagingKey)
    }

    /**
     * Fetches the collection again, ignoring calls made while a fetch is already running.
     */
    fun refreshChapters() {
        if (refreshJob?.isActive == true) return
        val collectionUuid = collectionUuid
        refreshJob = viewModelScope.launch {
            // updateCollectionState replaces the collection and copies its offsets into the open
            // chapter.
            updateCollectionState(Story3Repository.fetchCollection(collectionUuid))
        }
    }

    override fun getUiState(): StateFlow<Story3CollectionState> = collectionFlow

    override fun getPageState(): StateFlow<Story3ColorTheme> = colorThemeState

    fun chapterExtraState() = dialogState

    /** The open chapter's basis, as the green reader exposes it. */
    override fun getMenuState(): StateFlow<Story3BasisModel?> = menuState

    override fun getLoadState(): StateFlow<StoryBean> = storyFlow

    /** Sends the pending read progress at once (the chapter list calls it when it opens). */
    override fun release() {
        // Posts progress beyond the last confirmed index at once, without waiting for the
        // debounce.
        flushReadLog()
    }

    private fun showChapterInterstitialAd(items: List<*>) {
        viewModelScope.launch {
            // Shows the slots from a coroutine in viewModelScope.
            adManager.show(items)
        }
    }

    /**
     * Changes the reading colour style while keeping the current night-mode setting.
     */
    fun setColorStyle(style: Story3ColorStyle) {
        val prevState = colorStyleState.value
        val switchNightMode = prevState.isNightUiActive
        // The theme factory resolves the style's colours for the current night mode.
        val nextState = Story3ColorTheme.create(switchNightMode, style)
        // An unchanged theme neither emits nor writes the preference.
        if (nextState == prevState) return
        colorStyleState.value = nextState
        // The style is persisted by enum name.
        AppPreferences.getStorage().putString("story_color_style2", style.name)
    }

    /**
     * Loads the failed page again.
     */
    fun retry() {
        pager.retry()
    }

    /**
     * Reloads the chapter from [key] (an unlock reloads from the latest entry), as reread() does
     * with its own key.
     */
    fun refreshPaging(key: PagingKey) {
        // The view model's key and the pager's current key are both set before the refresh, so the
        // reload and the page callback see the same key.
        pagingKey = key
        pager.currentPageData = key
        pager.refresh()
    }

    /**
     * Reloads the chapter from the current anchor.
     */
    fun refresh() {
        pager.refresh()
    }

    /**
     * Called once the first page of a refresh is on screen: the reading guides may show now.
     */
    fun onRefreshCompleted() {
        checkGuideTips()
    }

    /**
     * Decides whether to start auto-read or to show a first-time guide. It also runs from the
     * paging source's callback.
     */
    fun checkGuideTips() {
        // Nothing happens until the session is ready and the chapter is neither trial-blocked nor
        // story-blocked.
        if (readingSession.isReady && !readingState.value.readProgress.trialBlocked && !storyBlockState.value) {
            when {
                story.type in arrayOf("audio") -> {
                    if (AppPreferences.getBooleanPref("story_guide_audio_completed", false)) {
                        // A listener who has finished the audio guide gets auto-read started
                        // directly.
                        readingSession.startAutoRead()
                    } else {
                        uiEvents.trySend(UiEvent2.ShowAudioAutoPlayGuide)
                    }
                }
                // Text stories only get the guide when it has not been completed. Types other than
                // audio and text do nothing.
                story.type in arrayOf("text") -> {
                    if (!AppPreferences.getBooleanPref("story_guide_text_completed", false)) {
                        uiEvents.trySend(UiEvent2.ShowTextReadGuide)
                    }
                }
            }
        }
    }

    /**
     * Closes the dialogue comment panel.
     */
    fun closeDialogComment() {
        // State is cleared first, so a second call before the coroutine runs returns here.
        if (dialogCommentState.value == null) return
        dialogCommentState.value = null
        viewModelScope.launch {
            // The extension function imported under this alias, because the member name hides it.
            removeDialogCommentPlaceholder()
            clearDialogComment()
        }
    }

    /**
     * Releases the chapter's ad handle and removes it from chapter state.
     */
    fun clearDialogComment() {
        chapterState.value?.adHandle?.release()
        chapterState.update {
            it?.copy(adHandle = null)
        }
    }

    /**
     * Posts progress on AppScope, so the request can outlive viewModelScope, for example during a
     * story switch or when the view model is cleared.
     */
    fun flushReadLog() {
        val progress = readingSession.currentIndexFlow.value
        if (progress > lastLoggedProgress) {
            // The uuid is captured now, so the post stays tied to this story even if load()
            // switches the story afterwards.
            val uuid = storyUuid
            AppScope.launch {
                postReadLog(uuid, progress)
            }
        }
    }

    /**
     * Posts progress for the current story. For example, with lastLoggedProgress at 4, a progress
     * of 7 is posted and 7 is stored on success, and a later 6 is then skipped.
     */
    suspend fun sendReadLog(progress: Int) {
        if (progress <= lastLoggedProgress) return
        // Errors are swallowed by catch, so a failed post leaves lastLoggedProgress unchanged and
        // a later index can retry.
        StoryApi.readLog(storyUuid, progress)
            .flowOn(Dispatchers.IO)
            .catch { }
            .collect {
                lastLoggedProgress = progress
            }
    }

    private suspend fun postReadLog(uuid: String, progress: Int) {
        StoryApi.readLog(uuid, progress)
            .flowOn(Dispatchers.IO)
            .catch { }
            .collect {
                // The confirmed index is recorded only if the reader is still on the posted story.
                if (uuid == storyUuid) lastLoggedProgress = progress
            }
    }

    /**
     * Reports reading time, then releases pages, trackers, the chapter ad handle and the
     * interstitial.
     */
    public override fun onCleared() {
        StoryEventReporter.reportStoryRead(currentBasis, readingSession.currentIndexFlow.value, readLogTracker)
        readLogTracker.reset()
        pager.clearPages()
        progressTracker.release()
        chapterState.value?.adHandle?.release()
        val currentAd = adManager.currentAd
        // compareAndSet lets only the path that flips destroyed from false to true call destroy,
        // so it runs at most once.
        if (currentAd != null && currentAd.destroyed.compareAndSet(false, true)) {
            currentAd.ad.mediationManager?.destroy()
        }
        adManager.currentAd = null

        super.onCleared()
    }

    /**
     * Asks the session to scroll to this segment. Null clears the pending target.
     */
    fun setFocusedDialogue(uuid: String?) {
        readingSession.mutableState.update {
            it.copy(pendingScrollSegmentId = uuid)
        }
    }

    /**
     * Stores a collection, keeping the existing state object when only the collection contents
     * changed.
     */
    private fun updateCollection(collection: StoryCollection) {
        // An equal collection also skips the saved-state write.
        if (collectionState.value.collection == collection) return
        // The same uuid keeps the state's other fields and swaps only the collection. A different
        // uuid starts a fresh state.
        if (collectionState.value.collection.uuid == collection.uuid) {
            collectionState.update {
                it.copy(collection = collection)
            }
        } else {
            collectionState.value = Story3CollectionState(collection)
        }
        savedState["bundle_collection"] = JsonHolder.json.encodeToString(collection)
    }

    /**
     * Replaces the collection state and, when a chapter is open, copies the new start and end
     * offsets into it.
     */
    private fun updateCollectionState(collection: Story3CollectionState) {
        collectionState.value = collection
        chapterState.update {
            it?.copy(
                startOffset = collection.startOffset,
                endOffset = collection.endOffset
            )
        }
    }

    /**
     * Not auto-reading starts auto-read, a paused auto-read resumes, and a playing one pauses.
     */
    fun toggleAutoRead() {
        val control = readingState.value.control
        if (!control.autoReading) {
            readingSession.startAutoRead()
            return
        }
        if (!control.autoReadPlaying) {
            readingSession.resumeAutoReadAfterUser()
            return
        }
        readingSession.pauseAutoReadByUser()
    }

    /**
     * Sets the open dialogue comment from a coroutine. Null closes it.
     */
    fun updateDialogueComment(
        item: String?
    ) {
        viewModelScope.launch {
            dialogCommentState.value = item
        }
    }

    /**
     * An inner class, so its callbacks can write view-model state. Each callback first returns if
     * the source is stale.
     */
    inner class InternalStoryPagingSource(
        uuid: String,
        showVip: Boolean,
        request: String? = null
    ) : Story3PagingSource(
        Story3Repository,
        uuid,
        showVip,
        request,
        autoReadState.batchSize,
        { checkGuideTips() },
        { }
    ) {

        // Sends the buy event with the story_auto_pay source.
        override fun onLoadStart() {
            if (isStale()) return
            uiEvents.trySend(UiEvent2.OpenBuyXyg("story_auto_pay"))
        }

        // Adds chapter-end data to the open chapter. If no chapter is open, the update keeps the
        // value null.
        override fun bindDialogAd(
            nextStory: NextStoryContext?,
            recommend: List<NextStoryContext>,
            authorSays: CommentBean?,
            footerAd: GmAdComposite.GmComposite?
        ) {
            if (isStale()) return
            chapterState.update {
                it?.copy(
                    nextStoryContext = nextStory,
                    recommendStoryModels = recommend,
                    authorSays = authorSays,
                    footerAdComposite = footerAd
                )
            }
        }

        override fun buildPageItems(
            milerexCards: MilerexUserResponse?,
            decorations: List<DecorationItemBean>,
            roleCards: List<RoleCardComposite>?,
            badges: List<CollectionUserBadgeItemBean>?,
            hasNewDiscussion: Boolean?
        ) {
            // Null card, badge and discussion inputs become empty lists and false.
            if (isStale()) return
            selectedText.value = Story3CollectionExtras(
                milerexCards,
                decorations,
                roleCards.orEmpty(),
                badges.orEmpty(),
                hasNewDiscussion ?: false
            )
        }

        override fun onChapterLoaded(chapters: Story3CollectionState) {
            if (isStale()) return
            // Applies the loaded collection and copies its offsets into the open chapter.
            updateCollectionState(chapters)
        }

        // Installs a newly loaded chapter: it sets the chapter state, the ad config, the session,
        // the story, the collection and the auto-payment flag.
        override suspend fun onStoryBasisLoaded(basis: Story3BasisModel) {
            if (isStale()) return
            segmentExtrasState.value = Story3SegmentExtras(basis)
            val source = basis.story
            // This config drives the chapter-end ad decision in the next same-collection load().
            chapterInterstitial.config = basis.multipleLuckyBoards["relative_story"]

            // 更新朗读：阅读会话
            readingSession.openChapter(
                basis,
                // A reread starts the tap cursor over (-1), as reread() does.
                pagingKey is PagingKey.Reread,
                Story3ReadingScene.NORMAL
            )
            // Synced after openChapter, so the debounced logger does not post an index the session
            // restored on opening.
            lastLoggedProgress = readingSession.currentIndexFlow.value

            // 更新朗读：数据页面
            storyState.value = source
            updateCollection(basis.collection)
            // Any database exception, or a missing user, yields false.
            val hasLocalRecord = runCatching {
                val userUuid = AuthStore.getInstance().currentUserUuid
                if (!userUuid.isNullOrEmpty()) {
                    AppDatabase.getInstance().getCollectionDao().enableAutoPayment(source.collectionUuid, userUuid)
                } else {
                    false
                }
            }.getOrDefault(false)
            // Replaces the chapter state with the same basis plus the local auto-payment flag.
            chapterState.value = Story3SegmentExtras(
                basis = basis,
                autoPaymentEnabled = hasLocalRecord
            )

            // 提示信息
            if (!basis.welcomeTips.isNullOrEmpty()) {
                // Welcome tips are shown only when present and non-empty.
                uiEvents.trySend(UiEvent2.Toast(basis.welcomeTips))
            }
        }

        override fun appendItems(newItems: List<PurchaseItem>) {
            if (isStale()) return
            // Replaces the chapter's payment products. If no chapter is open, it does nothing.
            chapterState.update {
                it?.copy(
                    paymentProducts = newItems
                )
            }
        }

        // Compares the story uuid this source holds with the view model's current one, which
        // load() changes before it builds the next source.
        fun isStale() = storyUuid != this@Story3ReaderViewModel.storyUuid
    }

    /**
     * Connects the reading session to preferences, toasts and the pager.
     */
    inner class ReadingSessionCallback : Story3ReadingSessionCallback {
        override fun getReadMode(): Story3ReadMode {
            // An absent stored mode defaults to 1.
            val data = AppPreferences.getStorage().getInt("story_read_mode_v3", 1)
            return Story3ReadMode.fromValue(data)
        }

        override fun onTapOutcome(outcome: Story3ReadingSession.TapReadOutcome) {
            uiEvents.trySend(
                UiEvent2.Toast(
                    when (outcome) {
                        // CHAPTER_END gets the chapter-end text. Every other outcome gets the
                        // trial-end text.
                        Story3ReadingSession.TapReadOutcome.CHAPTER_END -> "已读至本话结尾，自动播放停止"
                        else -> "已读至试读结尾，自动播放停止"
                    }
                )
            )
        }

        override fun setScrollRatio(ratio: Float) {
            // 没有 0.25步进
            val next = ((ratio * 2).roundToInt() - 1).coerceIn(0, AUTO_READ_SPEEDS.lastIndex)
            // The stored index is round(ratio × 2) − 1, clamped. Ratio 1.5 gives 3 − 1 = 2, which
            // is 1.5f, and ratio 0.75 gives round(1.5) = 2 − 1 = 1, which is 1f.
            AuthStore.getInstance().autoReadIndex = next
            // Kept both in memory and in preferences.
            AppPreferences.getStorage().putInt("auto_read_index", next)
        }

        override fun setReadMode(mode: Story3ReadMode) {
            AppPreferences.setStoryReadMode(mode.value)
        }

        override fun stopReading() {
            // The session's stopReading callback loads the pager's previous page.
            pager.loadPreviousPage()
        }

        override fun startReading() {
            // The session's startReading callback loads the pager's next page.
            pager.loadNextPage()
        }

        override fun getHistory(): List<*> {
            // Returns the pager's page list as the session's history.
            return pager.pages
        }
    }
}
