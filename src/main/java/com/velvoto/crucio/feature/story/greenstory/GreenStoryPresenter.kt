/*
 * Runs a story reading page. It builds the story adapter, picks a binder for the story's read
 * mode, loads pages of dialogs from the story repository into that binder, and scrolls the host to
 * the position the binder reports. start must run first, because it creates the audio preload
 * thread and the binder, and bindDialogs, stopPreload and the paging callbacks reach both through
 * lateinit fields. The nested callbacks turn scroll and gesture events into forward or backward
 * page fetches, read-position tracking and read-log sends. The shared loadingNextDialogPage flag
 * is checked before a new page fetch begins, and showStory reports the old story's read time
 * before rebuilding the page for another story.
 */
package com.velvoto.crucio.feature.story.greenstory

import android.content.Intent
import android.view.ViewConfiguration
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.velvoto.crucio.App
import com.velvoto.crucio.base.network.exception.catchApiError
import com.velvoto.crucio.base.network.exception.catchApiError as catchApiErrorWithHandler
import com.velvoto.crucio.events.AppEvents
import com.velvoto.crucio.feature.others.LargePhotoActivity
import com.velvoto.crucio.feature.story.story.StoryViewModel
import com.velvoto.crucio.feature.story.story.adapter.StoryAdapter
import com.velvoto.crucio.feature.story.story.data.StoryDataRepository
import com.velvoto.crucio.feature.story.story.tools.AudioPreloadThread
import com.velvoto.crucio.feature.story.story.tools.ColorTheme
import com.velvoto.crucio.feature.story.story.tools.StoryResource2
import com.velvoto.crucio.feature.story.story.tools.StoryScrollPreviousListener
import com.velvoto.crucio.feature.story.story.tools.StoryScrollReadNextPageListener
import com.velvoto.crucio.feature.story.timeup.TimeUpActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import li.etc.lifecycle.collectWithLifecycle
import me.relex.largeimage.LargeImageInfo
import unnamed.BoundActionFunction
import unnamed.DialogComposite
import unnamed.EmptyGestureCallback
import unnamed.LoadTrigger
import unnamed.MainCoroutineScope
import unnamed.PageHost
import unnamed.PlaybackCallback
import unnamed.PlaybackFlags
import unnamed.PreviousPageCallback
import unnamed.ProviderHolder
import unnamed.ReadDuration
import unnamed.ReadLogAction
import unnamed.StoryAnalytics
import unnamed.StoryComposite
import unnamed.StoryFeedController
import unnamed.StoryItemBinder
import unnamed.StoryPageBinder
import unnamed.StoryViewCallback
import unnamed.ToastUtils
import unnamed.AudioPlayerManager
import unnamed.DimensionUtils
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Registers itself with the host lifecycle in init, so onPause and onResume pause and resume the
 * read timer even before start has run.
 */
class GreenStoryPresenter(
    private val viewModel: StoryViewModel,
    private val pageHost: PageHost
) : DefaultLifecycleObserver {

    /**
     * Set by setupPageBinder; bindDialogs reads it, so start or showStory must have run before any
     * dialogs are bound.
     */
    private lateinit var storyReadProcessor: StoryItemBinder
    /**
     * Created and started only in start; bindDialogs and stopPreload throw on this lateinit field
     * if start has not run.
     */
    private lateinit var audioPreloadExecutor: AudioPreloadThread
    /**
     * The pending read-log send; show cancels it before launching the next, so this field holds
     * only the latest one.
     */
    private var readJob: Job? = null

    /**
     * Pixel offset passed to scrollToPosition, both after a bind and when the binder asks to jump
     * to a cursor.
     */
    private val scrollReadDistance: Int = DimensionUtils.dpToPx(80f)
    private val callback = InternalDialogProcessorListener()
    private val audioPlayListener = PlaybackListener()
    private val loadTrigger = EmptyLoadTrigger()

    /**
     * True while the chat story or a dialog page is being fetched; setMaxValue and onLoadPrevious
     * start no new fetch while it is set.
     */
    private val loadingNextDialogPage = AtomicBoolean(false) // 标识正在加载对话
    private val readDuration = ReadDuration() // 阅读时长
    private val previousAction = StoryScrollPreviousListener(PreviousPageListener()) // 监听向上滑动
    /**
     * Replaced on each showStory; the private setter means only this class swaps it.
     */
    var adapter = createAdapter()
        private set

    init {
        pageHost.lifecycle.addObserver(this)

        val toolLiveData = viewModel.toolLiveData
        // Each ColorTheme the view model publishes reaches the bound function while the host
        // activity is at least started, as LiveData observation works.
        toolLiveData.observe(pageHost.getHostActivity(), BoundActionFunction(this, 19) as (ColorTheme) -> Unit)

        // Play-state events go to ReadLogAction for this presenter, with STARTED as the lifecycle
        // state given for collection.
        AppEvents.Audio.playStateFlow.collectWithLifecycle(
            pageHost.getHostActivity(),
            Lifecycle.State.STARTED,
            ReadLogAction(this)
        )
    }

    private val storyViewCallback: StoryViewCallback = object : StoryViewCallback {
        override fun onImageLoaded(largeImageInfo: LargeImageInfo) {
            if (pageHost.isActive()) {
                return
            }
            LargePhotoActivity.start2(pageHost.getHostActivity(), largeImageInfo, true)
        }

        override fun onReplySent(storyComposite: StoryComposite, reply: String?) {
            // A sent reply opens the given composite through showStory, so the same uuid and
            // time-up checks apply.
            showStory(storyComposite)
        }
    }

    /**
     * Builds a fresh adapter from the view model's tool state, with names hidden and footer mode
     * 2; used for the first adapter and again on every story switch.
     */
    private fun createAdapter(): StoryAdapter {
        val adapterConfig = StoryAdapter.AdapterConfig(viewModel.toolState)
        adapterConfig.showName = false
        adapterConfig.footerMode = 2
        return StoryAdapter(adapterConfig)
    }

    /**
     * Code 100 shows the message on the host page. Code -2 becomes the title only while the
     * adapter is empty. Any other code, and -2 once items exist, becomes a toast; for example, -2
     * before the first bind sets the title, and the same code after a page shows a toast.
     */
    fun handleError(code: Int, message: String?) {
        if (code == 100) {
            pageHost.showMessage(message)
        } else if (code == -2 && adapter.items.isEmpty()) {
            pageHost.setTitle(message)
        } else {
            ToastUtils.showToast(message)
        }
    }

    /**
     * A LoadTrigger whose start and stop do nothing, handed to StoryPageBinder.
     */
    class EmptyLoadTrigger : LoadTrigger {
        override fun start() {}
        override fun stop() {}
    }

    /**
     * 处理响应
     */
    fun bindDialogs(
        dialogs: List<DialogComposite>,
        force: Boolean
    ) {
        val storyDataRepository = viewModel.storyRepository
        val currentStory = storyDataRepository.currentStory
        val prevStory = storyDataRepository.recommendStory
        val readConfig = storyDataRepository.freeDialogCount

        // The last valid adapter position, or -1 when nothing is bound yet, is passed with the new
        // dialogs to the preload thread.
        val position = if (!adapter.items.isEmpty()) adapter.findLastValidPosition() else -1
        audioPreloadExecutor.enqueueAudio(position, dialogs)

        val options = PlaybackFlags()
        // force is the flags' expanded: the first bind is processed even when empty (the footer shows).
        options.expanded = force

        // The binder gets the story and free dialog count before the dialogs; options is read back
        // afterwards for the cursor and scroll style.
        storyReadProcessor.bindStoryComposite(currentStory, readConfig)
        storyReadProcessor.bindAdapterData(null, null, prevStory, null)
        storyReadProcessor.onStoriesLoaded(dialogs, options)
        val cursor = options.index
        // An index of -1 means no scroll. Otherwise enabled jumps with setSelection and disabled
        // scrolls to the cursor offset by scrollReadDistance.
        if (cursor != -1) {
            if (options.enabled) {
                pageHost.setSelection(cursor)
            } else {
                pageHost.scrollToPosition(cursor, scrollReadDistance)
            }
        }
        // The host is refreshed after every bind, whether or not it scrolled.
        pageHost.refresh()
    }

    /**
     * 获取聊天data
     */
    fun fetchChatStory() {
        // Set before the launch so a paging callback that arrives before the request starts does
        // not begin a second fetch.
        loadingNextDialogPage.set(true)
        // Lets onCompletion clear the flag only when no Dialogs event was bound, since a bound
        // page clears it itself.
        var dialogsBound = false
        pageHost.getHostActivity().lifecycleScope.launch {
            // The request runs on IO; an API error goes through handleError with its code and
            // message.
            viewModel.storyRepository
                .fetchGreenChatStory()
                .flowOn(Dispatchers.IO)
                .onCompletion { if (!dialogsBound) loadingNextDialogPage.set(false) }
                .catchApiErrorWithHandler { message, code -> handleError(code, message) }
                .collect { state ->
                    if (state == null) {
                        // Null events are skipped.
                        return@collect
                    }
                    if (state is StoryDataRepository.UpdateEvent.StoryInfo) {
                        val defaultValueLiveData = viewModel.defaultValueLiveData
                        // Only a change to true is written, so observers are not notified again
                        // for repeated StoryInfo events.
                        if (defaultValueLiveData.value != true) {
                            defaultValueLiveData.value = true
                        }
                    } else if (state is StoryDataRepository.UpdateEvent.Dialogs) {
                        val storyDataRepository = viewModel.storyRepository
                        // A Dialogs event sets the loading and error state to true and gives the
                        // adapter the current story and author before the first bind.
                        viewModel.loadingState.value = true
                        viewModel.errorLiveData.value = true
                        adapter.setStoryData(storyDataRepository.currentStory, storyDataRepository.author)
                        // Cleared here, not again at completion: the bind may already load the next page.
                        dialogsBound = true
                        loadingNextDialogPage.set(false)
                        bindDialogs(state.list, true)
                    }
                }
        }
    }

    /**
     * Shows the empty state and adds the upward-scroll listener, then chooses the binder; called
     * from start and again from showStory for each new adapter.
     */
    fun setupPageBinder() {
        pageHost.showEmpty()
        pageHost.addScrollListener(previousAction)

        // Stories that are neither long text nor short text get the feed controller. The other two
        // get the page binder, with a scroll listener that reads the next page. Both start with the
        // footer loading row; audio counts as playing only for the page binder (as the two read
        // modes of StoryDialogPresenter set them up).
        val storyReadProcessor: StoryItemBinder = if (!viewModel.storyRepository.currentStory.isLongText() &&
            !viewModel.storyRepository.currentStory.isShortText()
        ) {
            StoryFeedController(callback, audioPlayListener)
                .also {
                    adapter.setFooterLoading(true)
                    adapter.setAudioPlaying(false)
                }
        } else {
            StoryPageBinder(callback, loadTrigger).also {
                pageHost.addScrollListener(StoryScrollReadNextPageListener(ProviderHolder(it)))
                adapter.setFooterLoading(true)
                adapter.setAudioPlaying(true)
            }
        }
        // The binder is bound to the current adapter and supplies the host's gesture listener, so
        // the adapter field must already hold the adapter it will drive.
        this.storyReadProcessor = storyReadProcessor
        this.storyReadProcessor.bindAdapter(adapter)
        pageHost.setGestureListener(this.storyReadProcessor.createGestureListener())
    }

    /**
     * bundle_new_story opens the next story. bundle_update_story reopens the recommended story
     * with its time-up actions cleared, so showStory does not send it to TimeUpActivity. The
     * new-story flag wins when both are set and a next story exists, and a recommended story
     * without xstory is not opened.
     */
    fun handleIntent(intent: Intent) {
        val newStoryEvent = intent.getBooleanExtra("bundle_new_story", false)
        val updateStoryEvent = intent.getBooleanExtra("bundle_update_story", false)

        val storyDataRepository = viewModel.storyRepository
        val prevStory = storyDataRepository.recommendStory
        val nextStory = storyDataRepository.nextStory
        if (newStoryEvent && nextStory != null) {
            showStory(nextStory)
        } else if (updateStoryEvent && prevStory != null) {
            val xstory = prevStory.xstory
            if (xstory != null) {
                xstory.timeUpActions = null
                showStory(prevStory)
            }
        }
    }

    /**
     * 打开另一个故事
     */
    fun showStory(storyComposite: StoryComposite?) {
        // Null and the story already open (same uuid) are ignored.
        if (storyComposite == null) {
            return
        }

        val newStoryUuid = storyComposite.story.uuid
        val storyDataRepository = viewModel.storyRepository
        if (newStoryUuid == storyDataRepository.storyUuid) {
            return
        }

        val xstory = storyComposite.xstory
        val timeUpActions = xstory?.timeUpActions
        // A story with pending time-up actions goes to TimeUpActivity along with the next story
        // instead of opening here; nothing on this page is reset in that case.
        if (timeUpActions != null && timeUpActions.isNotEmpty()) {
            pageHost.getLauncher().launch(TimeUpActivity.createIntent(pageHost.getHostActivity(), storyComposite, storyDataRepository.nextStory))
            return
        }

        // 阅读时长
        StoryAnalytics.reportStoryRead(
            storyDataRepository.currentStory,
            storyDataRepository.firstDialogIndex,
            readDuration
        )

        // The old story's time is reported before switchStory changes currentStory; the timer then
        // restarts for the new story.
        readDuration.restart()
        // 停止播放
        AudioPlayerManager.getInstance().stop()
        // Starts a read-log send if a dialog position has been recorded (maxDialogIndex at least
        // 0).
        callback.show()
        // 数据
        viewModel.storyRepository.switchStory(storyComposite)
        // 重置adapter
        adapter.reset()
        // The old adapter is reset and replaced before setupPageBinder runs, because
        // setupPageBinder binds the binder to this field.
        adapter = createAdapter()
        adapter.eventListener = storyViewCallback
        // recyclerView
        setupPageBinder()
        pageHost.setAdapter(adapter)
        pageHost.setLoadingVisible(true)
        pageHost.setActionsEnabled(true, false)
        // Page state returns to DEFAULT_INDEX, and readyLiveData is set before the chat story
        // fetch starts.
        pageHost.setPageState(DEFAULT_INDEX)
        // 请求数据
        viewModel.readyLiveData.value = true
        fetchChatStory()
    }

    /**
     * 加载选集
     */
    /**
     * The story is ready (readyLiveData): the green page's toolbar shows the collection and story
     * titles and the progress bar counts the story's dialogs — basic mode's activity does the same
     * (StoryActivityLambda 0). Only the green page has these views.
     */
    fun onReady(ready: Boolean) {
        if (!ready) return
        val host = pageHost.getHostActivity() as? GreenStoryActivity ?: return
        val composite = viewModel.storyRepository.currentStory
        host.binding.toolbarLayout.storyCollectionView.text = composite.collection.title
        host.binding.toolbarLayout.storyTitleView.text = composite.story.title
        // The bar's maximum is the story's dialog count, so its progress is measured in dialogs.
        host.binding.progressBar.max = composite.story.dialogCount
    }

    /**
     * A colour theme change (toolLiveData): the green page's window and toolbar take the theme's
     * window colour and the titles its on-window colour (basic mode: StoryActivityLambda 1); the
     * adapter restyles itself (BoundActionFunction 19).
     */
    fun onToolChanged(theme: ColorTheme) {
        val host = pageHost.getHostActivity() as? GreenStoryActivity ?: return
        val windowColor = StoryResource2.TextColorResolver.getWindowColor(host, theme)
        val onWindowColor = StoryResource2.TextColorResolver.getWindowOnColor(host, theme)
        host.binding.root.setBackgroundColor(windowColor)
        host.binding.toolbarLayout.root.setBackgroundColor(windowColor)
        host.binding.toolbarLayout.storyTitleView.setTextColor(onWindowColor)
        host.binding.toolbarLayout.storyCollectionView.setTextColor(onWindowColor)
    }

    /**
     * Fetches the current collection on IO. An API error becomes a toast, and each emitted result
     * sets errorLiveData to true.
     */
    fun showStoryChapterDialog() {
        pageHost.showContent()
        pageHost.getLifecycleScope().launch {
            viewModel.storyRepository
                .fetchCollection(viewModel.storyRepository.currentStory.collection.uuid)
                .flowOn(Dispatchers.IO)
                .catchApiError { ToastUtils.showToast(it) }
                .collect {
                    viewModel.errorLiveData.setValue(true)
                }
        }
    }

    /**
     * Starts the preload thread, restarts the read timer, builds the binder and wires the adapter,
     * then fetches the first page.
     */
    fun start() {
        audioPreloadExecutor = AudioPreloadThread()
        audioPreloadExecutor.start()
        readDuration.restart()
        setupPageBinder()
        adapter.eventListener = storyViewCallback
        pageHost.setAdapter(adapter)
        fetchChatStory()
    }

    /**
     * Loads the given index range and binds it with force false, so an empty page is not pushed
     * through; the loading flag is held from the flow's start to its completion.
     */
    private fun fetchNextDialogList(startIndex: Int, endIndex: Int) {
        pageHost.getHostActivity().lifecycleScope.launch {
            viewModel.storyRepository
                .fetchStoryDialogs(startIndex, endIndex)
                .flowOn(Dispatchers.IO)
                .onStart {
                    loadingNextDialogPage.set(true)
                }
                .onCompletion {
                    loadingNextDialogPage.set(false)
                }
                .catchApiErrorWithHandler { message, code -> handleError(code, message) }
                .collect { dialogList ->
                    // The dialogs flow emits each page as a List<DialogComposite> (typed Any).
                    @Suppress("UNCHECKED_CAST")
                    bindDialogs(dialogList as List<DialogComposite>, false)
                }
        }
    }

    /**
     * Same request and binding as fetchNextDialogList, called by the upward-scroll listener with
     * an earlier range.
     */
    private fun fetchPreviousDialogList(startIndex: Int, endIndex: Int) {
        pageHost.getHostActivity().lifecycleScope.launch {
            viewModel.storyRepository
                .fetchStoryDialogs(startIndex, endIndex)
                .flowOn(Dispatchers.IO)
                .onStart {
                    loadingNextDialogPage.set(true)
                }
                .onCompletion {
                    loadingNextDialogPage.set(false)
                }
                .catchApiErrorWithHandler { message, code -> handleError(code, message) }
                .collect { dialogList ->
                    // The dialogs flow emits each page as a List<DialogComposite> (typed Any).
                    @Suppress("UNCHECKED_CAST")
                    bindDialogs(dialogList as List<DialogComposite>, false)
                }
        }
    }

    /**
     * 阅读上报
     */
    private suspend fun sendReadLog() {
        // Errors are printed and dropped and emitted values are ignored; only the send itself
        // matters.
        viewModel.storyRepository
            .sendReadLog()
            .flowOn(Dispatchers.IO)
            .catch { e -> e.printStackTrace() }
            .collect {
            }
    }

    /**
     * Sets the thread's stopped flag and interrupts it, then reports the current story's read
     * time; start must have set audioPreloadExecutor.
     */
    fun stopPreload() {
        audioPreloadExecutor.stopped.set(true)
        audioPreloadExecutor.interrupt()

        // 阅读时长
        StoryAnalytics.reportStoryRead(
            viewModel.storyRepository.currentStory,
            viewModel.storyRepository.firstDialogIndex,
            readDuration
        )
    }

    /**
     * Pausing the timer and stopping playback here keeps time spent paused out of the reading
     * duration.
     */
    override fun onPause(owner: LifecycleOwner) {
        readDuration.pause()
        val audioPlayerManager = AudioPlayerManager.getInstance()
        audioPlayerManager.stop()
    }

    override fun onResume(owner: LifecycleOwner) {
        readDuration.resume()
    }

    /** The read timer as the hosts stop it (their onStop, before super.onStop). */
    val tracker = ReadTracker()

    /**
     * Pauses [readDuration] when the host stops, as onPause does (pausing twice adds nothing);
     * onResume resumes it.
     */
    inner class ReadTracker {
        fun onStop() {
            readDuration.pause()
        }
    }

    inner class PlaybackListener : PlaybackCallback {
        override fun onReset() {
        }

        /**
         * Only a smooth-scroll selection hides the loading view and disables the actions; the
         * other callbacks here do nothing.
         */
        override fun onSelect(composite: DialogComposite?, smoothScroll: Boolean) {
            if (smoothScroll) {
                pageHost.setLoadingVisible(false)
                pageHost.setActionsEnabled(false, false)
            }
        }

        override fun onRelease() {
        }

        override fun onDismiss() {
        }
    }

    inner class InternalDialogProcessorListener : EmptyGestureCallback() {
        /**
         * The system touch slop in pixels, used as the upper threshold in setAlpha.
         */
        private val touchSlop = ViewConfiguration.get(App.getContext()).scaledTouchSlop

        // 记录已读到的最大位置
        override fun setStep(step: Int) {
            pageHost.setPageState(step)

            val storyDataRepository = viewModel.storyRepository
            // step is one past the position: step 5 gives position 4, which raises maxDialogIndex
            // and firstDialogIndex only where it exceeds them.
            val pos = step - 1
            if (pos > storyDataRepository.maxDialogIndex) {
                storyDataRepository.maxDialogIndex = pos
            }
            if (pos > storyDataRepository.firstDialogIndex) {
                storyDataRepository.firstDialogIndex = pos
            }
        }

        override fun setMaxValue(value: Int) {
            val endPos: Int
            val startPos: Int
            // A value of 10 requests dialogs 11 to 31, and a negative value requests -1 to -1.
            if (value < 0) {
                startPos = -1
                endPos = -1
            } else {
                startPos = value + 1
                endPos = value + 21
            }
            // 触发一次滚动加载
            if (!loadingNextDialogPage.get()) {
                fetchNextDialogList(startPos, endPos)
            }
        }

        override fun show() {
            val currentReadJob = readJob
            val storyDataRepository = viewModel.storyRepository
            // Only when a position has been read is any earlier send cancelled and a new one
            // launched on MainCoroutineScope.
            if (storyDataRepository.maxDialogIndex >= 0) {
                currentReadJob?.cancel()
                readJob = MainCoroutineScope.launch {
                    sendReadLog()
                }
            }
        }

        override fun setAlpha(alpha: Float) {
            // A negative value shows the loading view and enables the actions, and a value above
            // the touch slop hides them; values from 0 up to the slop change nothing.
            if (alpha < 0.0f) {
                pageHost.setLoadingVisible(true)
                pageHost.setActionsEnabled(true, false)
            } else if (alpha > touchSlop) {
                pageHost.setLoadingVisible(false)
                pageHost.setActionsEnabled(false, false)
            }
        }

        override fun hide() {
            pageHost.setActionsEnabled(false, true)
        }

        override fun getValue(): Int {
            // Gives the binder the highest position read so far.
            return viewModel.storyRepository.maxDialogIndex
        }

        override fun setValue(cursor: Int) {
            pageHost.scrollToPosition(cursor, scrollReadDistance)
        }
    }

    inner class PreviousPageListener : PreviousPageCallback {
        override fun onLoadPrevious() {
            // Loads up to 20 dialogs before the last valid position: cursor 35 requests 15 to 35,
            // and cursor 8 is clamped to 0 to 8. Nothing loads at position 0 or while a fetch is
            // running.
            val cursor = adapter.findLastValidPosition()
            if (!loadingNextDialogPage.get() && cursor > 0) {
                // 向前加载 20 条
                var startPos = cursor - 20
                val endPos = cursor
                if (startPos < 0) {
                    startPos = 0
                }
                if (!loadingNextDialogPage.get()) {
                    fetchPreviousDialogList(startPos, endPos)
                }
            }
        }
    }

    companion object {
        /**
         * Page state set on every story switch.
         */
        const val DEFAULT_INDEX = 0
    }
}
