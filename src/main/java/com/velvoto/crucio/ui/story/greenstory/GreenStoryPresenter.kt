/*
 * Drives a story reading screen. It registers itself on the view's lifecycle, loads the story and
 * pages of dialogs from the repository, and feeds them through a dialog processor into the
 * adapter. It also moves the list to the position that processor reports. The processor type
 * depends on the story kind, so the adapter, the processor and the view binding are rebuilt
 * together whenever the story is switched. One shared isFetching flag keeps page loads from
 * overlapping. start() must run before updateDialogs or stop, because the processor and the
 * preload executor are lateinit. Event-bus handlers are only registered between onResume and
 * onPause.
 */
package com.velvoto.crucio.ui.story.greenstory

import analytics2.StoryTrack as StoryTracker
import android.content.Intent
import android.net.Uri
import android.view.ViewConfiguration
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.velvoto.crucio.App
import com.velvoto.crucio.events.LargePhotoEvent
import com.velvoto.crucio.events.ReportDialogEvent
import com.velvoto.crucio.events.StoryEvent
import unnamed.AudioPlayerManager
import com.velvoto.crucio.instances.StoryResource
import com.velvoto.crucio.network.exception.catchApiErrorWithCallback
import com.velvoto.crucio.network.exception.catchApiErrorWithCodeCallback
import com.velvoto.crucio.tools.media.AudioPlayerStateObserver
import com.velvoto.crucio.ui.others.LargePhotoActivity
import com.velvoto.crucio.ui.report.common.ReportDialog
import com.velvoto.crucio.ui.report.common.ReportParams
import com.velvoto.crucio.ui.story.story.StoryViewModel
import com.velvoto.crucio.ui.story.story.adapter.StoryAdapter
import com.velvoto.crucio.ui.story.story.data.StoryDataRepository
import com.velvoto.crucio.tools.media.AudioPlayerHelper
import com.velvoto.crucio.ui.story.story.tools.EmptyStoryListener
import com.velvoto.crucio.ui.story.story.tools.StoryAudioPreloadExecutor
import com.velvoto.crucio.ui.story.story.tools.StoryScrollPreviousListener
import com.velvoto.crucio.ui.story.timeup.TimeUpActivity
import unnamed.DialogComposite
import unnamed.DimenUtils
import li.etc.skycommons.eventbus.EventBusHelper as EventBus
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import unnamed.ReadDuration as EventTimer
import app.util2.DialogUtils as DialogHelper
import app.storage.AppStorage
import unnamed.StoryComposite
import app.story.dialog.DialogProcessInfo
import story.dialog.StoryDialogHost
import story.dialog.StoryDialogManager
import story.dialog.StoryDialogManager2
import org.greenrobot.eventbus.Subscribe
import unnamed.ToastUtils
import java.util.concurrent.atomic.AtomicBoolean
import unnamed.AppScope

/*
 * 绿界连载读管理器
 * */
 class GreenStoryPresenter(
    private val viewModel: StoryViewModel,
    private val repository: StoryDataRepository,
    private val view: GreenStoryView,
) : DefaultLifecycleObserver {

    /**
     * Assigned only in setupReadProcessor; updateDialogs reads it, so calling that before start()
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var storyReadProcessor: StoryDialogHost
    /**
     * Created and started in start(), cancelled in stop(); updateDialogs hands each new page of
     * dialogs to it for audio preloading.
     */
    private lateinit var audioPreloadExecutor: StoryAudioPreloadExecutor
    /**
     * Holds the latest read-log upload so sendReadLog can cancel a pending one before launching
     * another, leaving at most one in flight.
     */
    private var readLogJob: Job? = null

    /**
     * 80dp converted to pixels, used as the top offset whenever the list scrolls to a dialog, so
     * the target sits below the top edge.
     */
    private val dialogOffsetPx = DimenUtils.dp2px(80F)
    private val dialogListener = InternalDialogProcessorListener()
    private val dialogCallback = DialogProcessorCallback()
    private val placeholderCallback = NoopProcessorCallback()
    /**
     * Shared by the chat story fetch and the previous and next page loads: onStart sets it,
     * onCompletion clears it, and page loads check it before launching, so only one page request
     * runs at a time.
     */
    private val isFetching = AtomicBoolean(false)
    private val readLogHelper = EventTimer()
    /**
     * A var because switchStory replaces it; observers and callbacks read this field at call time,
     * so they always reach the current adapter.
     */
    private var adapter = createAdapter()
    /**
     * One instance reused across story switches; setupReadProcessor adds it to the view each time
     * a processor is built.
     */
    private val scrollPreviousListener = StoryScrollPreviousListener(ScrollPreviousCallback())

    /**
     * observeViewModel runs after the fields above are set, because its observer writes the colour
     * theme into the adapter.
     */
    init {
        view.lifecycle.addObserver(this)
        view.lifecycle.addObserver(AudioPlayerStateObserver(DialogAudioListener()))
        observeViewModel()
    }

    /**
     * A new-story flag wins over an update flag. A new story is taken from repository.nextStory
     * and an update from repository.previousStory. Both go through showStoryEvent, which ignores a
     * story whose uuid matches the one already loaded.
     */
    fun handleIntent(intent: Intent) {
        val newStory = intent.getBooleanExtra("bundle_new_story", false)
        val updateStory = intent.getBooleanExtra("bundle_update_story", false)
        val localStory = repository.previousStory
        val nextStory = repository.nextStory
        if (newStory && nextStory != null) {
            val storyEvent = StoryEvent(nextStory)
            showStoryEvent(storyEvent)
        } else if (updateStory && localStory != null) {
            val xStory = localStory.xStory
            if (xStory != null) {
                // 移除时间结束动作，否则会一直弹框
                xStory.timeUpActions = null
                val storyEvent = StoryEvent(localStory)
                showStoryEvent(storyEvent)
            }
        }
        // 不需要更新的，则无需处理
    }

    fun refreshChat() {
        fetchChatStory()
    }

    /**
     * Only uploads the read log through the listener; audio and timers are left running.
     */
    fun pauseDialogs() {
        dialogListener.sendReadLog()
    }

    fun onLoadComplete() {
        view.reload()
    }

    /**
     * The view is always refreshed. When chapters must be reloaded, the collection is fetched in
     * the view's scope, each emitted result marks the detail source for reload, and API errors
     * become a toast.
     */
    fun showStoryChapterDialog(refreshChapters: Boolean) {
        view.refresh()
        if (refreshChapters) {
            view.viewScope.launch {
                val storyUuid = repository.storyComposite.info.uuid
                repository.fetchCollection(storyUuid)
                    .flowOn(Dispatchers.IO)
                    .catchApiErrorWithCallback {
                        ToastUtils.show(it)
                    }
                    .collect {
                        viewModel.storyDetailSource.value = true
                    }
            }
        }
    }

    /**
     * The preload executor and the read timer start before the processor is set up and the first
     * fetch runs, because updateDialogs uses the executor as soon as dialogs arrive.
     */
    fun start() {
        audioPreloadExecutor = StoryAudioPreloadExecutor()
        audioPreloadExecutor.start()

        readLogHelper.start()

        setupReadProcessor()
        view.setAdapter(adapter)

        fetchChatStory()
    }

    /**
     * Cancels preloading and reports the read of the current story with its local read index and
     * the elapsed timer.
     */
    fun stop() {
        audioPreloadExecutor.cancel()

        StoryTracker.trackRead(
            repository.storyComposite,
            repository.localReadIndex,
            readLogHelper
        )
    }

    /**
     * Code 100 is shown as a view toast. Code -2 gets the full-screen message only while the
     * adapter has no dialogs to show; once dialogs are loaded, -2 falls through to the global
     * toast like any other code.
     */
    fun showError(message: String, apiCode: Int) {
        if (apiCode == 100) {
            view.showToast(message)
        } else if (apiCode == -2 && adapter.getDialogs().isEmpty()) {
            view.showMessage(message)
        } else {
            ToastUtils.show(message)
        }
    }

    /**
     * localIndex is the saved read index, or -1 without xStory; firstDialogLocalIndex is the
     * adapter's first read index, or -1 when the adapter is empty. The processor is rebound to the
     * current composite and footer on every call before the new dialogs are added.
     */
    fun updateDialogs(list: List<DialogComposite>, firstBindDialog: Boolean = false) {
        val localIndex = repository.storyComposite.xStory?.readIndex ?: -1
        val firstDialogLocalIndex = if (adapter.getDialogs().isNotEmpty()) adapter.getFirstReadIndex() else -1
        audioPreloadExecutor.preloadAudio(list, localIndex, firstDialogLocalIndex)

        // Filled by addDialogs: index is the position to move to, or -1 to stay put, and mode 1
        // means jump straight there instead of scrolling with the offset.
        val processInfo = DialogProcessInfo()
        processInfo.firstBindDialog = firstBindDialog
        storyReadProcessor.bindStoryComposite(repository.storyComposite, repository.inlineCount)
        storyReadProcessor.setStoryFooter(null, null, repository.previousStory, null)
        storyReadProcessor.addDialogs(list, processInfo)

        // 进行定位
        val position = processInfo.index
        if (position != -1) {
            if (processInfo.mode == 1) {
                view.setPosition(position)
            } else {
                view.scrollToPositionWithOffset(position, dialogOffsetPx)
            }
        }

        // 重置加载状态
        view.clearState()
    }

    /**
     * The read timer stops counting, events are no longer delivered while the screen is in the
     * background, and any playing audio is stopped.
     */
    override fun onPause(owner: LifecycleOwner) {
        readLogHelper.pause()

        EventBus.unregister(this)
        AudioPlayerManager.getInstance().stopCurrent()
    }

    override fun onResume(owner: LifecycleOwner) {
        readLogHelper.resume()

        EventBus.register(this)
    }

    /**
     * Asks the view model to refresh auto-read and story detail, then rebinds the adapter with the
     * current story, author and inline tip.
     */
    fun refreshStoryStatus() {
        viewModel.autoReadSource.value = true
        viewModel.storyDetailSource.value = true
        adapter.bindStory(repository.storyComposite, repository.author, repository.inlineTip)
    }

    /**
     * The read log is sent before the repository takes the new composite, so the upload still
     * describes the story being left. The old adapter is reset and replaced, and the processor is
     * rebuilt, because its type depends on the new story's kind.
     */
    fun switchStory(storyComposite: StoryComposite) {
        pauseDialogs()

        repository.setStoryComposite(storyComposite)

        // 切换播放配置
        adapter.reset()
        adapter = createAdapter()
        setupReadProcessor()
        view.setAdapter(adapter)

        // 展示控制视图
        view.setToolbarVisible(true)
        view.setLoadingVisible(true, false)
        view.setProgress(0)
    }

    /**
     * Comments are disabled and footer bar mode 2 is used, with the current story style.
     */
    fun createAdapter(): StoryAdapter {
        val config = StoryAdapter.AdapterConfig(StoryResource.getStyle())
            .setAllowComment(false)
            .setFooterBarMode(2)

        return StoryAdapter(config)
    }

    /**
     * Opens the photo viewer only when view.isInteractive is false.
     */
    @Subscribe
    fun showLargePhotoEvent(event: LargePhotoEvent) {
        if (view.isInteractive) {
            return
        }
        LargePhotoActivity.startActivity(view.requireActivity(), event.info)
    }

    @Subscribe
    fun showReportDialogEvent(event: ReportDialogEvent) {
        val reportParams = ReportParams.buildObjectParams(repository.storyUuid, "story")
        val dialog = ReportDialog.newInstance(reportParams, ReportParams.PLAGIARISM_REASONS, true)
        DialogHelper.showDialog(dialog, ReportDialog::class.java, view.supportFragmentManager)
    }

    /**
     * Null stories and the already-loaded story are ignored. A story with non-empty timeUpActions
     * opens TimeUpActivity with it and the next story instead of switching. Otherwise the old
     * story's read is tracked, the timer restarts, audio stops, the story is switched, auto-read
     * is enabled and its content is fetched.
     */
    @Subscribe
    fun showStoryEvent(event: StoryEvent) {
        val story = event.story ?: return

        // 过滤掉已经加载过的
        if (story.story.uuid == repository.storyUuid) {
            return
        }

        val actions = story.xStory?.timeUpActions
        if (!actions.isNullOrEmpty()) {
            view.activityLauncher.launch(TimeUpActivity.createIntent(view.requireActivity(), story, repository.nextStory))
            return
        }

        // Tracked before switchStory, while the repository still holds the old story and its read
        // index.
        StoryTracker.trackRead(
            repository.storyComposite,
            repository.localReadIndex,
            readLogHelper
        )

        // 其他的清理工作
        readLogHelper.start()
        AudioPlayerManager.getInstance().stopCurrent()

        // 切换章节
        switchStory(story)

        viewModel.autoReadLive.value = true

        fetchChatStory()
    }

    /**
     * Click-mode processor reporting to dialogCallback; audio images are hidden in the adapter.
     */
    fun createStoryProcessor(): StoryDialogHost {
        return StoryDialogManager(dialogListener, dialogCallback).apply {
            adapter.setLoading(true)
            adapter.setShowAudioImage(false)
        }
    }

    /**
     * Scroll-mode processor that adds a read-next-page scroll listener each time it is built;
     * audio images are shown in the adapter.
     */
    fun createDialogProcessor(): StoryDialogHost {
        return StoryDialogManager2(dialogListener, placeholderCallback).apply {
            view.addOnScrollListener(createReadNextPageListener())
            adapter.setLoading(true)
            adapter.setShowAudioImage(true)
        }
    }

    /**
     * The flag is set before launching so that a page load requested before onStart runs is
     * already blocked. A StoryInfo event makes the ad visible once, and a Dialogs event refreshes
     * status and binds the first page with firstBindDialog set. The work is tied to the activity's
     * lifecycleScope.
     */
    fun fetchChatStory() {
        isFetching.set(true)
        view.requireActivity().lifecycleScope.launch {
            repository.fetchGreenChatStory()
                .flowOn(Dispatchers.IO)
                .onStart { isFetching.set(true) }
                .onCompletion { isFetching.set(false) }
                .catchApiErrorWithCodeCallback { message, code ->
                    showError(message, code)
                }
                .collect { event ->
                    if (event is StoryDataRepository.FetchEvent.StoryInfo) {
                        if (!viewModel.adVisible.value) {
                            viewModel.adVisible.value = true
                        }
                    } else if (event is StoryDataRepository.FetchEvent.Dialogs) {
                        refreshStoryStatus()
                        updateDialogs(event.list, firstBindDialog = true)
                    }
                }
        }
    }

    /**
     * Loads up to 20 dialogs before firstIndex, clamped at 0: firstIndex 50 requests 30 to 50, and
     * firstIndex 5 requests 0 to 5. Nothing is launched while another fetch is running.
     */
    fun fetchPreviousDialogList(firstIndex: Int) {
        val startIndex = if (firstIndex - 20 < 0) 0 else firstIndex - 20
        if (!isFetching.get()) {
            view.requireActivity().lifecycleScope.launch {
                repository.fetchStoryDialogs(startIndex, firstIndex)
                    .flowOn(Dispatchers.IO)
                    .onStart { isFetching.set(true) }
                    .onCompletion { isFetching.set(false) }
                    .catchApiErrorWithCodeCallback { message, code ->
                        showError(message, code)
                    }
                    .collect {
                        updateDialogs(it)
                    }
            }
        }
    }

    /**
     * 选择播放器类型
     */
    fun setupReadProcessor() {
        view.dismiss()
        view.addOnScrollListener(scrollPreviousListener)
        val processor =
            if (repository.storyComposite.isChatStory() || repository.storyComposite.isTextStory()) {
                createDialogProcessor()
            } else {
                createStoryProcessor()
            }

        storyReadProcessor = processor
        processor.attachAdapter(adapter)
        view.setGestureListener(processor.gestureListener)
    }

    /**
     * Uses the activity as lifecycle owner; the lambda reads the adapter field on each change, so
     * a replaced adapter still gets the theme.
     */
    fun observeViewModel() {
        viewModel.colorTheme.observe(view.requireActivity()) { adapter.setColorTheme(it) }
    }

    /**
     * Only onDialogChanged acts: a manual dialog change hides the toolbar and loading area, and
     * automatic changes are ignored.
     */
    inner class DialogProcessorCallback : StoryDialogManager.DialogClickListener {
        override fun onStart() {

        }

        override fun onNext() {

        }

        override fun onDialogChanged(dialogComposite: DialogComposite, manual: Boolean) {
            if (!manual) {
                return
            }

            view.setToolbarVisible(false)
            view.setLoadingVisible(false, false)
        }

        override fun onEnd() {

        }
    }

    companion object {}

    /**
     * One instance serves both processor kinds, reporting progress, paging, scroll and read-log
     * requests back to the presenter.
     */
    inner class InternalDialogProcessorListener : EmptyStoryListener() {

        /**
         * The system's minimum distance in pixels for a movement to count as a scroll, used as the
         * threshold for hiding controls.
         */
        private val touchSlop = ViewConfiguration.get(App.getContext()).scaledTouchSlop

        /**
         * The stored read index is one below progress, so progress 1 saves index 0.
         */
        override fun onProgress(progress: Int) {
            view.setProgress(progress)

            repository.updateReadIndex(progress - 1)
        }

        /**
         * A negative lastIndex requests -1 to -1. Otherwise the request runs from the next index
         * for 20 more, so lastIndex 40 asks for 41 to 61. The call is skipped while another fetch
         * is running.
         */
        override fun fetchNextDialogList(lastIndex: Int) {
            val startIndex = if (lastIndex < 0) -1 else lastIndex + 1
            val endIndex = if (lastIndex >= 0) lastIndex + 21 else -1
            if (!isFetching.get()) {
                view.requireActivity().lifecycleScope.launch {
                    repository.fetchStoryDialogs(startIndex, endIndex)
                        .flowOn(Dispatchers.IO)
                        .onStart { isFetching.set(true) }
                        .onCompletion { isFetching.set(false) }
                        .catchApiErrorWithCodeCallback { message, code ->
                            showError(message, code)
                        }
                        .collect {
                            updateDialogs(it)
                        }
                }
            }
        }

        /**
         * Uploads only when the repository has a remote read index. It runs in AppScope so it can
         * outlive this screen, and failures are printed and dropped.
         */
        override fun sendReadLog() {
            if (repository.hasRemoteReadIndex()) {
                readLogJob?.cancel()
                readLogJob = AppScope.launch {
                    repository.sendReadLog()
                        .flowOn(Dispatchers.IO)
                        .catch { it.printStackTrace() }
                        .collect { }
                }
            }
        }

        /**
         * Any downward movement shows the controls at once. Upward movement hides them only beyond
         * touchSlop, so small upward moves between 0 and touchSlop change nothing.
         */
        override fun onScroll(distanceX: Float, distanceY: Float) {
            // 显示操作区的状态
            if (distanceY < 0) {
                // 只要有下滑，立即显示全部操作元素
                view.setToolbarVisible(true)
                view.setLoadingVisible(true, false)
            } else if (distanceY > touchSlop) {
                // 只有当上滑时，移动超过最小值，才发生显示状态
                view.setToolbarVisible(false)
                view.setLoadingVisible(false, false)
            }
        }

        override fun onDragEnd() {
            // 只要停下，立即显示loading
            view.setLoadingVisible(false, true)
        }

        /**
         * Returns the repository's remote read index, not the local one that onProgress updates.
         */
        override fun getCurrentIndex(): Int {
            return repository.getRemoteReadIndex()
        }

        /**
         * Scrolls with the same 80dp offset used in updateDialogs.
         */
        override fun onPageSelected(position: Int) {
            view.scrollToPositionWithOffset(position, dialogOffsetPx)
        }
    }

    /**
     * A first index of 0 means the list already starts at the beginning, so no earlier page is
     * requested.
     */
    inner class ScrollPreviousCallback : StoryScrollPreviousListener.OnReachedTopListener {
        override fun onReachedTop() {
            val firstIndex = adapter.getFirstReadIndex()
            if (!isFetching.get() && firstIndex > 0) {
                fetchPreviousDialogList(firstIndex)
            }
        }
    }

    /**
     * Both scroll-mode callbacks are deliberately empty.
     */
    inner class NoopProcessorCallback : StoryDialogManager2.ScrollModeListener {
        override fun onLongPress() {

        }

        override fun onReachEnd() {
        }
    }

    /**
     * 当弹窗播放发生改变时，通知到adapter，以显示动画状态
     */
    inner class DialogAudioListener : AudioPlayerStateObserver.Listener {
        /**
         * Ignores keys without the dialog audio prefix. It scans non-placeholder items that have
         * audio and stops at the first whose remote URL or local file URI matches the key. That
         * item is redrawn at its index shifted by headerCount; if nothing matches, nothing is
         * redrawn.
         */
        override fun onLastKeyChanged(lastKey: String?) {
            if (lastKey?.startsWith("DialogAudio_") != true) {
                return
            }

            var position = -1
            for ((index, filterItem) in adapter.getDialogs().withIndex()) {
                if (filterItem.isPlaceholder()) {
                    continue
                }

                val audio = filterItem.dialog.audio ?: continue
                // The key may match either the remote URL or the URI of the locally stored copy of
                // the audio, so both forms are built and compared.
                val audioPath = Uri.fromFile(AppStorage.InternalFile.StoryAudioDir.getStoryAudioFile(audio.url)).toString()
                val audioUrl = Uri.parse(audio.url).toString()

                if (AudioPlayerHelper.isSameKey(lastKey, audioUrl) || AudioPlayerHelper.isSameKey(lastKey, audioPath)) {
                    position = index
                    break
                }
            }

            if (position >= 0) {
                adapter.notifyItemChanged(adapter.headerCount + position)
            }
        }
    }
}
