/*
 * Runs the story reading screen's dialog list. It watches the view model for loaded dialogs, story
 * switches and notices, and feeds them into a StoryAdapter through the active read-mode binder.
 * startReadMode and setReadMode first clear the recycler's scroll listeners. They then pick scroll
 * mode, a StoryFeedController with the auto-read processor attached, or page mode, a
 * StoryPageBinder with a next-page scroll listener. The inner listeners turn scroll gestures and
 * page edges into header, bottom bar and floating button changes and into ranged dialog fetches,
 * sharing isDialogLoading so a second fetch is dropped while one is in flight. Changing story
 * replaces the adapter and rebinds the read mode to the new one.
 */
package com.velvoto.crucio.feature.story.story

import unnamed.User
import android.content.res.ColorStateList
import android.view.View
import android.view.ViewConfiguration
import android.widget.ImageView
import android.widget.TextView
import androidx.core.graphics.ColorUtils
import androidx.core.view.updatePadding
import androidx.core.widget.ImageViewCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.events.AppEvents
import com.velvoto.crucio.feature.story.dialog.StoryGuideTextDialog
import com.velvoto.crucio.feature.story.story.adapter.StoryAdapter
import com.velvoto.crucio.feature.story.story.tools.AudioPreloadThread
import com.velvoto.crucio.feature.story.story.tools.AutoReadProcessor
import com.velvoto.crucio.feature.story.story.tools.StoryResource2
import com.velvoto.crucio.feature.story.story.tools.StoryScrollPreviousListener
import com.velvoto.crucio.feature.story.story.tools.StoryScrollReadNextPageListener
import com.velvoto.theme.dialog.AppAlertDialog
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import li.etc.lifecycle.collectWithLifecycle
import unnamed.DialogComposite
import unnamed.DialogListener
import unnamed.DialogUtil
import unnamed.DimensionUtils
import unnamed.LoadTrigger
import unnamed.MainCoroutineScope
import unnamed.MmkvStore
import unnamed.PlaybackCallback
import unnamed.PlaybackFlags
import unnamed.PreviousPageCallback
import unnamed.ProviderHolder
import com.velvoto.crucio.recycler.tools.scrollToPositionAligned
import unnamed.SliderControls
import unnamed.StoryAnalytics
import unnamed.StoryComposite
import unnamed.StoryFeedController
import unnamed.StoryHost
import unnamed.StoryItemBinder
import unnamed.StoryPageBinder
import unnamed.ToastUtils
import li.etc.skycommons.view.ViewUtil
import androidx.core.view.WindowInsetsCompat
import unnamed.ViewUtils2
import kotlin.math.abs

/**
 * activityView must be a StoryActivity, because every use of activity casts it and the init block
 * registers observers on it during construction.
 */
class StoryDialogPresenter(
    val viewModel: StoryViewModel,
    val activityView: StoryHost
) {
    /**
     * Null until startReadMode runs. After that, each startReadMode or setReadMode call replaces
     * it, and updateDialogs skips binding while it is null.
     */
    var readModePresenter: StoryItemBinder? = null
    var delegate: StoryDelegatePresenter.Delegate? = null
    /**
     * When set, updateDialogs hands it each loaded batch together with the adapter's last valid
     * position before the batch is bound.
     */
    var storyResourceHelper: AudioPreloadThread? = null
    /**
     * One instance is shared by both read-mode binders, loadData and changeStory.
     */
    private val scrollListener = InternalDialogProcessorListener()
    private val readModeListener = ReadModeListener()
    private val nextPageListener = NextPageListener()
    /**
     * Pixel value of 80dp, used as the top offset whenever a position is brought into view with
     * scrollToPositionWithOffset.
     */
    private val scrollOffset = DimensionUtils.dp(80)
    /**
     * Kept as a single instance so it can be re-added after clearOnScrollListeners in
     * startReadMode and setReadMode.
     */
    private val previousPageListener = StoryScrollPreviousListener(PreviousPageListener())
    val autoReadProcessor2 = AutoReadProcessor(EmptyDialogListener())
    /**
     * changeStory replaces this, so other code should go through adapter each time instead of
     * keeping a reference.
     */
    private var adapter2 = StoryAdapter(StoryAdapter.AdapterConfig(viewModel.toolState)).apply {
        pairProvider = { fetchChatStory() }
    }
    /**
     * Holds the latest read-log send so that show() can cancel a previous one before launching
     * another.
     */
    private var readLogJob: Job? = null
    /**
     * Set while a ranged dialog fetch is in flight. Both fetch paths check it and drop a new
     * request instead of queuing it.
     */
    var isDialogLoading = false

    private val activity: StoryActivity
        get() = activityView as StoryActivity

    /** The adapter of the current story (a new one is built on every story change). */
    val adapter: StoryAdapter
        get() = adapter2

    /** Binds the adapter to the read mode of the current story (scroll or page) and its scroll listeners. */
    fun setupAdapter() = startReadMode()

    /** Loads the first page of dialogs (a negative end index asks for the start). */
    fun loadData() = scrollListener.setMaxValue(-1)

    init {
        // This path calls updateDialogs with footerVisible false, so dialogs arriving here never
        // trigger the guide check.
        viewModel.dialogListLiveData.observe(activity) {
            updateDialogs(it)
        }
        viewModel.storyChangedLiveData.observe(activity) {
            changeStory(it)
        }
        viewModel.noticeLiveData.observe(activity) {
            showHint(it.first, it.second)
        }
        // Redraws every row on each play-state emission, but only while the activity is at least
        // started.
        AppEvents.Audio.playStateFlow.collectWithLifecycle(activity, Lifecycle.State.STARTED) {
            adapter2.notifyDataSetChanged()
        }
    }

    /**
     * A speed change while auto read runs (changeVelocity): the pending step is timed again — the last
     * shown dialog is read anew at the new speed. Nothing happens when auto read is not running.
     */
    fun renewAutoReadTask(restart: Boolean) {
        if (!restart || !autoReadProcessor2.running) return
        // With an empty adapter there is no dialog to re-time, so nothing happens.
        val lastDialog = adapter.lastItem ?: return
        autoReadProcessor2.readDialog(lastDialog)
    }

    /** Starts the chat-story fetch and hands the footer the page's picked users and their total count. */
    fun fetchChatStory(): Pair<List<User>, Int> {
        // The fetch runs asynchronously, so the pair returned is what the repository holds at call
        // time, not what this fetch will load.
        activity.lifecycleScope.launch { viewModel.fetchChatStory() }
        return viewModel.storyRepository.users to viewModel.storyRepository.pickedUserCount
    }

    fun showHint(notice: Int, text: String) {
        // 100：顶部提示条，-2：空页面提示
        if (notice == 100) {
            val contentBinding = activity.binding
            // The bar is built and colored only when the stub is first inflated. A later 100
            // notice after that returns without changing its text or colors.
            if (!ViewUtil.isInflated(contentBinding.viewStubOffline)) {
                contentBinding.viewStubOffline.inflate().apply {
                    // Pads the bar's bottom by the system-bar inset so its content sits above the
                    // navigation bar.
                    ViewUtils2.setInsetsListener(this) { v, insets -> v.updatePadding(bottom = insets.getInsets(WindowInsetsCompat.Type.systemBars()).bottom) }
                }.apply {
                    val backgroundColor = StoryResource2.TextColorResolver.getWindowColor(context, activity.viewModel.toolState)
                    setBackgroundColor(backgroundColor)

                    findViewById<ImageView>(R.id.cancel).apply {
                        val textColor = StoryResource2.TextColorResolver.getWindowOnColor(context, activity.viewModel.toolState)
                        ImageViewCompat.setImageTintList(this, ColorStateList.valueOf(textColor))
                        setOnClickListener {
                            activity.binding.viewStubOffline.visibility = View.GONE
                        }
                    }
                    findViewById<TextView>(R.id.text_view).apply {
                        val textColor = StoryResource2.TextColorResolver.getWindowOnColor(context, activity.viewModel.toolState)
                        // The window text color at 60% opacity, which gives an alpha of 153 out of
                        // 255.
                        this.setTextColor(ColorUtils.setAlphaComponent(textColor, (255 * 0.6).toInt()))
                        this.text = text
                    }
                }
            }
            return
        }
        // -2 fills the empty-page view only while no dialogs are loaded. With items present, or
        // for any code other than 100, the text goes to a toast.
        if (notice == -2 && adapter2.items.isEmpty()) {
            val emptyView = activity.collectionEnterComponent
            emptyView.setEnterButtonVisible(false)
            emptyView.setEnterVisible(true)
            emptyView.binding.emptyTitleView.text = text
        } else {
            ToastUtils.showToast(text)
        }
    }

    /**
     * 加载 story dialog 后的回调
     */
    fun updateDialogs(dialogs: List<DialogComposite>, footerVisible: Boolean = false, hideHeader: Boolean = false) {
        // Runs before any binding, so the last valid position is the one from before this batch is
        // added.
        storyResourceHelper?.enqueueAudio(adapter2.findLastValidPosition(), dialogs)

        // The binder reads visible and may set index and enabled, and those two values decide the
        // scroll below.
        val flags = PlaybackFlags()
        flags.visible = footerVisible
        readModePresenter?.let {
            val storyResource = viewModel.storyRepository
            it.bindStoryComposite(storyResource.currentStory, storyResource.freeDialogCount)
            it.bindAdapterData(storyResource.audioEntry, storyResource.authorSays, storyResource.recommendStory, storyResource.recommendStories)
            it.onStoriesLoaded(dialogs, flags)
        }

        val scrollIndex = flags.index
        // An index of -1 means no scroll. Otherwise, enabled aligns the row through
        // scrollToPositionAligned, and a false value places it 80dp below the top.
        if (scrollIndex != -1) {
            if (flags.enabled) {
                val storyContentBinding = activity.binding
                storyContentBinding.recyclerView.scrollToPositionAligned(scrollIndex)
            } else {
                activity.layoutManager.scrollToPositionWithOffset(scrollIndex, scrollOffset)
            }
        }
        // Only callers that pass footerVisible true reach the guide check.
        if (footerVisible) {
            showGuideIfNeeded()
        }
    }

    /**
     * 切换 story
     */
    fun changeStory(storyComposite: StoryComposite) {
        // The maxDialogIndex check in show() runs against the story being left, because
        // switchStory has not run yet.
        scrollListener.show()
        // Auto read follows reread mode: it starts when reread is on and stops otherwise.
        if (!isRereadMode()) {
            autoReadProcessor2.stop()
        } else {
            autoReadProcessor2.start()
        }
        viewModel.storyRepository.switchStory(storyComposite)

        // The new adapter must exist before startReadMode, because that call binds adapter2 to the
        // new binder.
        adapter2.reset()
        adapter2 = StoryAdapter(StoryAdapter.AdapterConfig(viewModel.toolState))
        adapter2.pairProvider = { fetchChatStory() }
        // The delegate's presenter is given the same new adapter, so its event callbacks and its
        // extra presenter follow the switch.
        delegate?.run {
            adapter2.eventListener = presenter.viewCallback
            presenter.extraPresenter.storyAdapter = adapter2
        }
        startReadMode()
        activity.binding.recyclerView.adapter = adapter2
        activity.setBottomBarVisible(isVisible = true, resetPlaying = false)
        // In reread mode with auto read running, the header is hidden in favor of the player and
        // only the TTS button is shown. Otherwise the normal header returns and the AI chat button
        // appears if it is not hidden and has an entrance.
        if (isRereadMode() && autoReadProcessor2.running) {
            activityView.setHeaderVisible(isVisible = false, ignoreAudioPlaying = true, shouldShowPlayer = true, event = "changeNewStory")
            activity.updateFloatingButtons(showAiChatButton = false, showTts = true)
        } else {
            activityView.setHeaderVisible(isVisible = true, ignoreAudioPlaying = false, shouldShowPlayer = false, event = "changeNewStory")
            val storyRepository = viewModel.storyRepository
            activity.updateFloatingButtons(
                showAiChatButton = !storyRepository.aiChatHidden && storyRepository.aiChatEntrance != null,
                showTts = false
            )
        }
        // Progress restarts at 0 for the new story.
        activity.binding.progressBar.setProgress(0, true)
    }

    private fun fetchPreviousDialogList(startIndex: Int, endIndex: Int) {
        // A request made while another fetch is in flight is dropped, not queued.
        if (isDialogLoading) return
        isDialogLoading = true
        activity.lifecycleScope.launch {
            val dialogs = viewModel.fetchDialogList(startIndex, endIndex)
            isDialogLoading = false
            updateDialogs(dialogs)
        }
    }

    private fun isRereadMode(): Boolean {
        // The repository's isLoading flag serves as the reread-mode switch throughout this class.
        return viewModel.storyRepository.isLoading.get()
    }

    /** Whether reread mode is on; setting it applies the change as [updateRereadMode]. */
    var isRereadEnabled: Boolean
        get() = isRereadMode()
        set(value) = updateRereadMode(value)

    fun updateRereadMode(enable: Boolean) {
        val storyRepository = viewModel.storyRepository
        // Acts only on a real change. Enabling reruns changeStory with the same story, which
        // rebuilds the adapter and starts auto read, and then tells the view model. Disabling only
        // clears the flag.
        if (storyRepository.isLoading.get() != enable) {
            storyRepository.isLoading.set(enable)
            if (enable) {
                changeStory(storyRepository.currentStory)
                activity.lifecycleScope.launch { viewModel.updateRereadMode() }
            }
        }
    }

    /**
     * 阅读模式初始化
     */
    private fun startReadMode() {
        activity.binding.recyclerView.apply {
            // Clearing first keeps listeners from piling up across calls. Page mode adds its own
            // next-page listener after this.
            clearOnScrollListeners()
            addOnScrollListener(previousPageListener)
        }
        val storyResource = viewModel.storyRepository
        // Audio stories always get mode 1 and long or short text always gets mode 2. Any other
        // story uses the stored preference, which defaults to 1.
        viewModel.readMode = if ("audio" == storyResource.currentStory.story.type) {
            1
        } else if (storyResource.currentStory.isLongText() || storyResource.currentStory.isShortText()) {
            2
        } else {
            MmkvStore.getPreferences().getInt("story_read_mode_v3", 1)
        }

        readModePresenter = if (viewModel.readMode == 1) {
            createScrollModePresenter()
        } else {
            createPageModePresenter()
        }

        readModePresenter?.bindAdapter(adapter2)
        // readModePresenter was just assigned one of two non-null binders, so the non-null
        // assertion holds here.
        activity.binding.recyclerView.setGestureListener(readModePresenter!!.createGestureListener())

        // Called only after the new binder is bound to the adapter and gesture listener.
        viewModel.readModeChanged()
    }

    private fun createScrollModePresenter(): StoryFeedController {
        val controller = StoryFeedController(scrollListener, readModeListener)
        controller.autoReadProcessor = autoReadProcessor2
        // The auto-read processor observes the activity lifecycle only in scroll mode, and
        // createPageModePresenter removes it again.
        activityView.lifecycle.addObserver(autoReadProcessor2)

        adapter2.setFooterLoading(true)
        adapter2.setAudioPlaying(false)
        return controller
    }

    private fun createPageModePresenter(): StoryPageBinder {
        activityView.lifecycle.removeObserver(autoReadProcessor2)
        val binder = StoryPageBinder(scrollListener, nextPageListener)
        // Added after the listeners were cleared, so only the current page binder's listener is
        // attached.
        activity.binding.recyclerView.addOnScrollListener(
            StoryScrollReadNextPageListener(ProviderHolder(binder))
        )
        adapter2.setFooterLoading(true)
        adapter2.setAudioPlaying(true)
        return binder
    }

    /**
     * 判断是否展示引导语
     */
    private fun showGuideIfNeeded() {
        val storyResource = viewModel.storyRepository
        // The guide is skipped in four cases: the detail view is open, the story is blocked with
        // no free dialogs, no binder exists or it has nothing pending, or the reader is already
        // past the first dialog.
        if (viewModel.detailOpenedState.value || storyResource.storyBlock != null && storyResource.freeDialogCount == 0) {
            return
        }
        if (readModePresenter == null || readModePresenter!!.isPendingEmpty) {
            return
        }
        if (storyResource.maxDialogIndex > 0) {
            return
        }

        // Text stories show the text guide until it is completed. For audio stories, a completed
        // guide starts auto read unless the footer is enabled, and otherwise an uncancelable alert
        // starts auto read on OK.
        if (storyResource.currentStory.isText()) {
            if (!storyResource.isTextGuideCompleted) {
                // 显示引导
                DialogUtil.showDialog(StoryGuideTextDialog(), StoryGuideTextDialog::class.java, activityView.supportFragmentManager)
            }
        } else if ("audio" == storyResource.currentStory.story.type) {
            if (storyResource.isAudioGuideCompleted) {
                if (!adapter2.footerEnabled) {
                    autoReadProcessor2.start()
                }
            } else {
                // 显示引导
                AppAlertDialog.AlertBuilder(activity)
                    .setMessage(R.string.story_auto_play_audio_message)
                    .setCancelable(false)
                    .setPositiveButton(R.string.ok) { _, _ -> autoReadProcessor2.start() }
                    .show()
            }
        }
    }

    /**
     * 阅读模式切换时重置数据
     */
    fun setReadMode(mode: Int) {
        // Asking for the current mode does nothing.
        if (viewModel.readMode == mode) return
        viewModel.readMode = mode
        activity.binding.recyclerView.apply {
            clearOnScrollListeners()
            addOnScrollListener(previousPageListener)
        }
        // Taken from the old binder and handed to the new one, so dialogs still queued survive the
        // mode switch.
        val pendingStories = readModePresenter?.copyPendingStories()
        val presenter = if (mode == 1) {
            createScrollModePresenter()
        } else {
            // Auto read belongs to scroll mode, so entering page mode stops it.
            if (autoReadProcessor2.running) {
                autoReadProcessor2.stop()
            }
            ToastUtils.showToast(App.getContext().getString(R.string.scroll_mode_message))
            createPageModePresenter()
        }
        presenter.bindAdapter(adapter2)

        // The new binder gets the same story data that updateDialogs binds, because no reload
        // happens here.
        val storyRes = viewModel.storyRepository
        presenter.bindStoryComposite(storyRes.currentStory, storyRes.freeDialogCount)
        presenter.bindAdapterData(storyRes.audioEntry, storyRes.authorSays, storyRes.recommendStory, storyRes.recommendStories)
        presenter.createGestureListener().also {
            activity.binding.recyclerView.setGestureListener(it)
        }
        presenter.addPendingStories(pendingStories)
        readModePresenter = presenter
        viewModel.readModeChanged()
    }

    /** The auto-read processor's host: it reaches this presenter (and its activity) through it. */
    inner class EmptyDialogListener : DialogListener {
        val presenter: StoryDialogPresenter
            get() = this@StoryDialogPresenter
    }

    private inner class ReadModeListener : PlaybackCallback {

        override fun onSelect(dialog: DialogComposite, requestAwards: Boolean) {
            // Only a selection that requests awards hides the bottom bar, header and floating
            // buttons.
            if (requestAwards) {
                activity.setBottomBarVisible(isVisible = false, resetPlaying = false)
                activityView.setHeaderVisible(isVisible = false, ignoreAudioPlaying = false, shouldShowPlayer = false, event = "onCachedDialogShown")
                activity.updateFloatingButtons(showAiChatButton = false, showTts = false)
            }
        }

        override fun onReset() {
            viewModel.storyRepository.storyBlock?.let {
                StoryAnalytics.reportLockShown(it.track)
            }
        }

        override fun onRelease() {
            // While a bottom-bar sub-panel is open, releases are ignored.
            if (activity.bottomBarComponent.isSubPanelVisible()) {
                return
            }
            // An audio story turns auto read on if it is off. A text story saves page mode as the
            // preference and switches to it.
            if ("audio" == viewModel.storyRepository.currentStory.story.type) {
                if (!autoReadProcessor2.running) {
                    viewModel.enableAutoRead()
                }
            } else if (viewModel.storyRepository.currentStory.isText()) {
                MmkvStore.setStoryReadMode(2)
                setReadMode(2)
            }
        }

        override fun onDismiss() {
            // The toast appears only if auto read was running. Stopping and rebinding the
            // auto-read control happen in every case.
            if (autoReadProcessor2.running) {
                ToastUtils.showToast(App.getContext().getString(R.string.auto_read_to_end_stop_message))
            }
            autoReadProcessor2.stop()
            val component = activity.bottomBarComponent
            component.autoReadHelper.bindState(component.autoReadView, true)
        }

    }

    private inner class PreviousPageListener : PreviousPageCallback {
        override fun onLoadPrevious() {
            // A value of 35, for example, requests 15 to 35. A value of 8 requests 0 to 8, since
            // the start is clamped at 0, and 0 or below requests nothing.
            val firstVisible = adapter2.findLastValidPosition()
            if (!isDialogLoading && firstVisible > 0) {
                val start = (firstVisible - 20).coerceAtLeast(0)
                fetchPreviousDialogList(start, firstVisible)
            }
        }
    }

    private inner class NextPageListener : LoadTrigger {
        override fun onReachBottom() {
            if ("audio" == viewModel.storyRepository.currentStory.story.type) {
                viewModel.enableAutoRead()
            }
        }

        override fun onReachBottomLog() {
            viewModel.storyRepository.storyBlock?.let {
                StoryAnalytics.reportLockShown(it.track)
            }
        }
    }

    private inner class InternalDialogProcessorListener : SliderControls {
        /**
         * Scroll deltas within this many pixels either way are treated as noise by setAlpha.
         */
        private val touchSlop = ViewConfiguration.get(App.getContext()).scaledTouchSlop

        override fun getValue(): Int {
            val storyRes = viewModel.storyRepository
            // In reread mode the progress value is firstDialogIndex. Otherwise it is the furthest
            // dialog reached.
            return if (isRereadMode()) {
                storyRes.firstDialogIndex
            } else {
                storyRes.maxDialogIndex
            }
        }

        override fun setAlpha(alpha: Float) {
            // With a slop of 8, for example, -12 shows the chrome, 12 hides it, and anything from
            // -8 to 8 changes nothing. Header and buttons come back only when auto read is off.
            if (alpha < 0 && abs(alpha) > touchSlop) {
                activity.setBottomBarVisible(isVisible = true, resetPlaying = false)
                if (!autoReadProcessor2.running) {
                    activityView.setHeaderVisible(isVisible = true, ignoreAudioPlaying = false, shouldShowPlayer = false, event = "gestureOnScroll")
                    val storyRepository = viewModel.storyRepository
                    activity.updateFloatingButtons(
                        showAiChatButton = !storyRepository.aiChatHidden && storyRepository.aiChatEntrance != null,
                        showTts = false
                    )
                }
            } else if (alpha > touchSlop) {
                activity.setBottomBarVisible(isVisible = false, resetPlaying = false)
                activityView.setHeaderVisible(isVisible = false, ignoreAudioPlaying = false, shouldShowPlayer = false, event = "gestureOnScroll")
                activity.updateFloatingButtons(showAiChatButton = false, showTts = false)
            }
        }

        override fun setStep(value: Int) {
            activity.binding.progressBar.setProgress(value, true)

            val storyRes = viewModel.storyRepository
            // The step is one above the dialog index and only ever raises the stored indices. A
            // step of 12 sets maxDialogIndex to 11 only if it was below 11.
            if (value - 1 > storyRes.maxDialogIndex) {
                storyRes.maxDialogIndex = value - 1
            }
            if (value - 1 > storyRes.firstDialogIndex) {
                storyRes.firstDialogIndex = value - 1
            }
        }

        override fun setValue(value: Int) {
            activity.layoutManager.scrollToPositionWithOffset(value, scrollOffset)
        }

        override fun setMaxValue(endValue: Int) {
            // A negative end asks for the start, passing -1 and -1. An end of 39 requests dialogs
            // 40 through 60.
            val startIndex = if (endValue < 0) -1 else endValue + 1
            val endIndex = if (endValue < 0) -1 else endValue + 21
            if (!isDialogLoading) {
                isDialogLoading = true
                activity.lifecycleScope.launch {
                    val dialogs = viewModel.fetchDialogList(startIndex, endIndex)
                    isDialogLoading = false
                    updateDialogs(dialogs)
                }
            }
        }

        override fun hide() {
            // Shows the header with the player and only the TTS button.
            activityView.setHeaderVisible(isVisible = true, ignoreAudioPlaying = true, shouldShowPlayer = true, event = "onFooterShown")
            activity.updateFloatingButtons(showAiChatButton = false, showTts = true)
        }

        override fun reset() {
            val component = activity.bottomBarComponent
            // Binds the auto-read control with false, whereas onDismiss binds it with true.
            component.autoReadHelper.bindState(component.autoReadView, false)
        }

        override fun show() {
            // Nothing is sent before any dialog is reached. Otherwise a pending send is cancelled
            // so only the latest one runs.
            if (viewModel.storyRepository.maxDialogIndex >= 0) {
                readLogJob?.cancel()
                readLogJob = MainCoroutineScope.launch { viewModel.sendReadLog() }
            }
        }
    }
}
