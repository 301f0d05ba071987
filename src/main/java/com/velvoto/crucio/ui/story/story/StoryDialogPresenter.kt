/*
 * Drives a story reader screen by loading story metadata and dialog pages from the repository as
 * IO-dispatched flows, binding the results into a StoryAdapter and showing them through one of two
 * display hosts: an auto-read host (StoryDialogManager) or a scroll host (StoryDialogManager2).
 * The adapter and current host are swapped when the story is rebuilt or the read mode changes, and
 * loadingFlag keeps page fetches from overlapping. start() must run first because it creates the
 * preloader, attaches a host and starts the first fetch. Inner listener classes route events from
 * the hosts, the audio player and the auto-read processor back to the view and repository.
 */
package com.velvoto.crucio.ui.story.story

import android.net.Uri
import android.view.ViewConfiguration
import androidx.lifecycle.lifecycleScope
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.base.instances.AuthStore
import com.velvoto.crucio.instances.StoryResource
import com.velvoto.crucio.network.exception.catchApiErrorWithCodeCallback
import com.velvoto.crucio.tools.media.AudioPlayerStateObserver
import com.velvoto.crucio.feature.pay.xyg.BuyXygFragmentDialog
import com.velvoto.crucio.feature.story.dialog.StoryGuideTextDialog
import com.velvoto.crucio.ui.story.story.adapter.StoryAdapter
import com.velvoto.crucio.ui.story.story.data.StoryDataRepository
import com.velvoto.crucio.tools.media.AudioPlayerHelper
import com.velvoto.crucio.ui.story.story.tools.AutoReadProcessor
import com.velvoto.crucio.ui.story.story.tools.StoryAudioPreloadExecutor
import com.velvoto.crucio.ui.story.story.tools.StoryListener
import com.velvoto.crucio.ui.story.story.tools.StoryScrollPreviousListener
import com.velvoto.theme.dialog.AppAlertDialog
import app.util2.DialogUtils as DialogHelper
import unnamed.DialogComposite
import unnamed.DimenUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import app.storage.AppStorage.InternalFile.StoryAudioDir as StoryAudioStorage
import story.dialog.DialogEventHelper
import app.story.dialog.DialogProcessInfo
import story.dialog.StoryDialogHost
import story.dialog.StoryDialogManager
import story.dialog.StoryDialogManager2
import unnamed.ToastUtils
import analytics2.StoryTrack as StoryTracker
import app.user.UserProfile
import kotlin.math.abs
import java.util.concurrent.atomic.AtomicBoolean
import unnamed.AppScope
import unnamed.StoryComposite
import unnamed.showToast

/**
 * Every inner listener reads the same viewModel, repository and view passed in here, so they all
 * see one shared reading state.
 */
class StoryDialogPresenter(
    private val viewModel: StoryViewModel,
    private val repository: StoryDataRepository,
    private val view: StoryView,
) {
    /**
     * These three listeners are created once and handed to each new display host, so switching
     * modes keeps the same callbacks.
     */
    private val processorListener = InternalDialogProcessorListener()
    private val readModeListener = ReadModeListener()
    private val scrollModeListener = ScrollModeListener()

    /**
     * Stays null until attachDisplay runs, and bindDialogs skips host binding while it is null.
     */
    private var currentDisplay: StoryDialogHost? = null
    private var callback: StoryCallback? = null
    /**
     * Created in start() and cancelled in release(); bindDialogs preloads audio only while it is
     * set.
     */
    private var audioPreloader: StoryAudioPreloadExecutor? = null

    /**
     * A var because rebuildStory releases it and creates a new one, so code that kept an earlier
     * getAdapter() result holds the released instance.
     */
    private var adapter = createAdapter()
    /**
     * Offset used by scrollToPositionWithOffset2 when jumping to a dialog, so the target lands
     * below the top edge.
     */
    private val swipeDistance = DimenUtils.dp(80f)
    /**
     * Keeps the last read-log upload so a new tap can cancel it before sending again.
     */
    private var readLogJob: Job? = null
    /**
     * Set and cleared by onStart/onCompletion of each fetch flow; the pagination callbacks check
     * it to avoid starting a second page load.
     */
    private val loadingFlag = AtomicBoolean(false)
    private val scrollPreviousListener = StoryScrollPreviousListener(ScrollPreviousListener())
    private val autoReadProcessor = AutoReadProcessor(AutoReadListener())
    /**
     * Decides on the first page whether a specific dialog should be opened, and that choice can
     * suppress the guide.
     */
    private val dialogOpenChecker = DialogEventHelper()

    /**
     * Runs during construction, so view.lifecycle and view.activity must already be usable when
     * the presenter is created.
     */
    init {
        view.lifecycle.addObserver(AudioPlayerStateObserver(PlayerStateListener()))
        observeViewModel()
    }

    /**
     * The pair provider reads repository users and totalCount each time it is called, so the
     * adapter sees later user updates without being rebuilt.
     */
    private fun createAdapter(): StoryAdapter {
        val config = StoryAdapter.AdapterConfig(StoryResource.getInstance())
        return StoryAdapter(config).apply {
            setPairProvider {
                repository.users to repository.totalCount
            }
        }
    }

    /**
     * Registers autoReadProcessor as a lifecycle observer so auto-read follows the screen
     * lifecycle, and hides the block row that scroll mode shows.
     */
    private fun createAutoDisplay(): StoryDialogHost {
        return StoryDialogManager(processorListener, readModeListener).also {
            it.setAutoReadProcessor(autoReadProcessor)
            view.lifecycle.addObserver(autoReadProcessor)
            adapter.setFooterVisible(true)
            adapter.setShowBlock(false)
        }
    }

    /**
     * Removes the auto-read observer first so the processor no longer reacts to the lifecycle,
     * then gives the view the host's next-page listener.
     */
    private fun createScrollDisplay(): StoryDialogHost {
        view.lifecycle.removeObserver(autoReadProcessor)
        return StoryDialogManager2(processorListener, scrollModeListener).also {
            view.addScrollListener(it.createReadNextPageListener())
            adapter.setFooterVisible(true)
            adapter.setShowBlock(true)
        }
    }

    /**
     * Each emitted event is handled in the view's lifecycle scope; API errors go to
     * handleApiError, and loadingFlag is held for the whole collection.
     */
    fun fetchChatStory() {
        view.lifecycleScope.launch {
            repository.fetchChatStory()
                .flowOn(Dispatchers.IO)
                .onStart { loadingFlag.set(true) }
                .onCompletion { loadingFlag.set(false) }
                .catchApiErrorWithCodeCallback { msg, code ->
                    handleApiError(msg, code.toInt())
                }.collect { event ->
                    when (event) {
                        is StoryDataRepository.StoryEvent.StoryInfo -> {
                            // The !! requires storyDetailSource to already hold a value; it is
                            // written only when false, so observers are not re-notified with the
                            // same true.
                            if (!viewModel.storyDetailSource.value!!) {
                                viewModel.storyDetailSource.value = true
                            }
                            // Setting autoReadSource triggers refreshAdapterData through the
                            // observer registered in observeViewModel.
                            viewModel.autoReadSource.value = true
                            viewModel.refreshSource.value = true
                            viewModel.storyLoadedFlow.emit(Unit)
                        }

                        is StoryDataRepository.StoryEvent.Dialogs -> {
                            // The title is shown once and then cleared, so later Dialogs events do
                            // not repeat the toast.
                            repository.title?.takeIf { it.isNotEmpty() }?.let {
                                ToastUtils.show(it)
                                repository.title = null
                            }
                            view.setStoryFooter(repository.storyFooter)
                            // The first page of a story is bound with both flags, so the
                            // open-dialog check and the guide can run.
                            bindDialogs(dialogs = event.list, firstBindDialog = true, checkOpenDialog = true)
                            // The discussion check is skipped for guests.
                            if (AuthStore.instance.isLoggedIn) {
                                checkHasNewDiscussion()
                            }
                        }

                        is StoryDataRepository.StoryEvent.XygNotEnough -> {
                            // Dialog-showing is delegated to DialogHelper with the purchase source
                            // tag "story_auto_pay".
                            DialogHelper.showDialog(
                                BuyXygFragmentDialog.create(source = "story_auto_pay"),
                                BuyXygFragmentDialog::class.java,
                                view.supportFragmentManager,
                                false
                            )
                        }
                    }
                }
        }
    }

    fun getRepository(): StoryDataRepository = repository

    fun getAdapter(): StoryAdapter = adapter

    /**
     * Reread mode is the repository's isFetching flag, the same AtomicBoolean that setRereadMode
     * toggles.
     */
    fun isRereadMode(): Boolean = repository.isFetching.get()

    fun clearPendingState() {
        // The adapter is reset only when an inline tip is present, and the tip is cleared with it;
        // loading placeholders are removed in every case.
        if (repository.getInlineTip() != null) {
            adapter.reset()
            repository.setDialogInline(null)
        }
        adapter.removeLoadingDialogs()
    }

    /**
     * Chooses the read mode from the story state, builds the matching host and makes it current,
     * then notifies the view model.
     */
    fun attachDisplay() {
        view.dismissDialog()
        view.addScrollListener(scrollPreviousListener)
        // 1: auto read mode, 2: scroll mode
        val type = when {
            // Example: a locked story gives 1; an unlocked story that is not readable and whose
            // text guide is unfinished also gives 1; any other story gives 2.
            repository.storyComposite.isLocked() ||
                (!repository.storyComposite.isReadable() && !repository.storyComposite.isTextGuideCompleted()) -> 1
            else -> 2
        }
        viewModel.readMode = type
        val display = if (type == 1) createAutoDisplay() else createScrollDisplay()
        display.attachAdapter(adapter)
        view.setGestureListener(display.gestureListener)
        currentDisplay = display
        viewModel.emitReadModeChanged()
    }

    /**
     * Observers are bound to the activity, so they stop when it is destroyed; each handler ignores
     * its value and reads repository state.
     */
    private fun observeViewModel() {
        val activity = view.activity
        viewModel.autoReadSource.observe(activity, ::refreshAdapterData)
        viewModel.autoReadSignal.observe(activity, ::onChapterChanged)
        viewModel.progressTheme.observe(activity, ::onProgressChanged)
    }

    /**
     * The Boolean is ignored; the adapter is refreshed from the repository's current composite,
     * author and dialog.
     */
    private fun refreshAdapterData(position: Boolean) {
        adapter.setStoryComposite(repository.storyComposite, repository.author, repository.currentDialog)
    }

    private fun onChapterChanged(signal: Boolean) {
        adapter.setCollection(repository.storyComposite.collection)
    }

    /**
     * The !! throws if progressTheme ever emits null.
     */
    private fun onProgressChanged(position: Int?) {
        adapter.setColorTheme(position!!)
    }

    fun isAutoReadPlaying(): Boolean = autoReadProcessor.running

    /**
     * The dialog cannot be cancelled; confirming enters auto mode and records the audio guide as
     * done, so showGuideIfNeeded later starts auto-read directly.
     */
    fun showConfirmDialog() {
        AppAlertDialog.AlertBuilder(view.activity)
            .setTitle(R.string.story_auto_pay_tip)
            .setCancelable(false)
            .setPositiveButton(R.string.common_reset_no_remind) { _, _ ->
                enterAutoMode()
                repository.setAudioGuideCompleted(true)
            }
            .show()
    }

    fun showGuideDialog() {
        DialogHelper.showDialog(
            StoryGuideTextDialog(),
            StoryGuideTextDialog::class.java,
            view.supportFragmentManager,
            false
        )
    }

    fun pause() {
        autoReadProcessor.pause()
    }

    /**
     * Returns early while an ad is showing, when a current dialog exists but the count is zero,
     * before a host exists, when the host has no dialogs, or when a remote read position is
     * stored.
     */
    fun showGuideIfNeeded() {
        if (viewModel.adVisible.value!!) return
        if (repository.currentDialog != null && repository.dialogCount == 0) return
        val display = currentDisplay ?: return
        if (display.isDialogEmpty()) return
        if (repository.getRemoteReadIndex() > 0) return
        when {
            // Text stories get the text guide unless they are short; locked stories start
            // auto-read if the guide is done and the last row is not the footer, otherwise they
            // ask first.
            repository.storyComposite.isTextMode() -> if (!repository.isShortText) showGuideDialog()
            repository.storyComposite.isLocked() -> {
                if (repository.isAudioGuideCompleted) {
                    if (!adapter.isLastItemFooter) autoReadProcessor.start()
                } else {
                    showConfirmDialog()
                }
            }
        }
    }

    /**
     * Rebuilds with the story already in the repository and then fetches it again.
     */
    fun reloadStory() {
        rebuildStory(repository.storyComposite)
        fetchChatStory()
    }

    fun setCallback(callback: StoryCallback) {
        this.callback = callback
    }

    /**
     * Goes through the same listener path as a user tap, so the readability check and job
     * cancellation apply.
     */
    fun sendReadLog() {
        processorListener.onTap()
    }

    /**
     * The adapter must reach the callback and the host before the view and the first fetch use it.
     */
    fun start() {
        callback?.setAdapter(adapter)
        audioPreloader = StoryAudioPreloadExecutor().also { it.start() }
        attachDisplay()
        view.setStoryAdapter(adapter)
        view.setCurrentTab(autoReadProcessor.speedIndex)
        fetchChatStory()
    }

    /**
     * setReadMode(1) does nothing when already in auto mode; the processor is started either way.
     */
    fun enterAutoMode() {
        setReadMode(1)
        autoReadProcessor.start()
    }

    /** Ends auto-read (the counterpart of [enterAutoMode]). */
    fun stopAutoRead() {
        autoReadProcessor.stop()
    }

    /**
     * Only the audio preloader is stopped; lifecycle observers and running collections end with
     * the view.
     */
    fun release() {
        audioPreloader?.cancel()
        audioPreloader = null
    }

    fun resetAutoRead() {
        autoReadProcessor.reset()
    }

    fun notifyAdapterRefresh() {
        if (adapter.isFooterVisible) {
            adapter.notifyFooterChanged()
        }
    }

    /**
     * Returns when the flag already matches; turning reread on rebuilds the story and fetches 20
     * dialogs, while turning it off only clears the flag.
     */
    fun setRereadMode(rereadMode: Boolean) {
        if (repository.isFetching.get() == rereadMode) return
        repository.isFetching.set(rereadMode)
        if (rereadMode) {
            rebuildStory(repository.storyComposite)
            view.activity.lifecycleScope.launch {
                repository.rereadFetchData(20)
                    .flowOn(Dispatchers.IO)
                    .onStart { loadingFlag.set(true) }
                    .onCompletion { loadingFlag.set(false) }
                    .catchApiErrorWithCodeCallback { m, c -> handleApiError(m, c.toInt()) }
                    .collect { list ->
                        viewModel.autoReadSource.value = true
                        bindDialogs(list, firstBindDialog = true)
                    }
            }
        }
    }

    /**
     * loadFinished is reported first; code 100 uses the view toast, and -2 shows the error page
     * when nothing is loaded yet, otherwise a toast.
     */
    private fun handleApiError(message: String, apiCode: Int) {
        callback?.loadFinished()
        when (apiCode) {
            100 -> view.showToast(message)
            -2 -> if (adapter.dialogs.isEmpty()) view.showError(message) else ToastUtils.show(message)
            else -> ToastUtils.show(message)
        }
    }

    /**
     * Shared path for every page of dialogs: preload audio, decide which dialog to open, hand the
     * list to the host, scroll, then maybe show the guide.
     */
    private fun bindDialogs(
        dialogs: List<DialogComposite>,
        firstBindDialog: Boolean = false,
        checkOpenDialog: Boolean = false,
    ) {
        // Passes the stored remote read index, or -1 when there is none, together with the
        // adapter's first loaded index.
        audioPreloader?.let { preloader ->
            val index = repository.storyComposite.xStory?.readIndex ?: -1
            preloader.preloadAudio(dialogs, index, adapter.firstReadIndex)
        }
        val processInfo = DialogProcessInfo().also { it.first = firstBindDialog }
        // processInfo is filled by checkOpenDialog and later read for the scroll target and
        // handleOpenDialog.
        if (checkOpenDialog) {
            dialogOpenChecker.checkOpenDialog(adapter, repository, dialogs, processInfo)
        }
        currentDisplay?.apply {
            bindStoryComposite(repository.storyComposite, repository.dialogCount)
            setStoryFooter(repository.gmAd, repository.comment, repository.previousStory, repository.recommendStories)
            addDialogs(dialogs, processInfo)
        }
        // An index of -1 means no scroll target; type 1 scrolls plainly, any other type scrolls
        // with the swipeDistance offset.
        val scrollIndex = processInfo.index
        if (scrollIndex != -1) {
            if (processInfo.type == 1) view.scrollToPosition(scrollIndex)
            else view.scrollToPositionWithOffset2(scrollIndex, swipeDistance)
        }
        view.refreshAdapter()
        // When an open dialog was handled the guide is skipped, because it would cover that
        // dialog.
        if (checkOpenDialog && dialogOpenChecker.handleOpenDialog(repository, processInfo)) return
        if (firstBindDialog) showGuideIfNeeded()
    }

    fun updateStory(storyComposite: StoryComposite) {
        rebuildStory(storyComposite)
        fetchChatStory()
    }

    /**
     * Sends the read log before the repository is reset; outside reread auto-read is reset, inside
     * it is only paused so it can continue on the new story.
     */
    private fun rebuildStory(storyComposite: StoryComposite) {
        sendReadLog()
        if (!isRereadMode()) {
            resetAutoRead()
        } else {
            pause()
        }
        repository.resetStory(storyComposite)
        adapter.release()
        // A fresh adapter replaces the released one and must be handed to the callback, the host
        // and the view again.
        adapter = createAdapter()
        callback?.setAdapter(adapter)
        attachDisplay()
        view.setStoryAdapter(adapter)
        view.setToolbarTitleVisible(true, false)
        // During reread with active auto-read the toolbar and pull-to-next stay hidden; otherwise
        // pull-to-next follows shouldShowAd.
        if (isRereadMode() && autoReadProcessor.isActive()) {
            view.setToolbarVisible(false, true, animated = true)
            view.setCanPullToNext(false, true)
        } else {
            view.setToolbarVisible(true, false, animated = true)
            view.setCanPullToNext(repository.shouldShowAd, false)
        }
        view.setProgress(0)
    }

    /**
     * Returns when the mode is unchanged; otherwise builds the new host and moves the loaded
     * dialogs onto it.
     */
    fun setReadMode(targetReadMode: Int) {
        if (viewModel.readMode == targetReadMode) return
        viewModel.readMode = targetReadMode
        view.dismissDialog()
        view.addScrollListener(scrollPreviousListener)
        // Read before currentDisplay is replaced, since these are the rows carried into the new
        // host.
        val dialogs = currentDisplay?.getDialogs()
        val display: StoryDialogHost = if (targetReadMode == 1) {
            createAutoDisplay()
        } else {
            // Leaving auto mode resets an active processor and tells the user to swipe.
            if (autoReadProcessor.isActive()) resetAutoRead()
            view.setStatusBarVisible(false)
            view.showSnackbar(App.getContext().getString(R.string.story_read_slide))
            createScrollDisplay()
        }
        display.attachAdapter(adapter)
        display.bindStoryComposite(repository.storyComposite, repository.dialogCount)
        display.setStoryFooter(repository.gmAd, repository.comment, repository.previousStory, repository.recommendStories)
        view.setGestureListener(display.gestureListener)
        display.setDialogs(dialogs)
        currentDisplay = display
        viewModel.emitReadModeChanged()
    }

    /**
     * The tab is updated only when calculateSpeed reports a change.
     */
    fun onSpeedChanged(speedText: String) {
        if (autoReadProcessor.calculateSpeed(speedText)) {
            view.setCurrentTab(autoReadProcessor.speedIndex)
        }
    }

    /**
     * Errors are swallowed; any emitted value triggers refreshSignal.
     */
    private fun checkHasNewDiscussion() {
        view.lifecycleScope.launch {
            repository.checkHasNewDiscussion()
                .flowOn(Dispatchers.IO)
                .catchApiErrorWithCodeCallback { _, _ -> }
                .collect {
                    viewModel.refreshSignal.value = Unit
                }
        }
    }

    fun onUsersUpdated(users: Map<String, UserProfile>) {
        // The adapter and footer are refreshed only when updateUsers reports a change.
        if (repository.updateUsers(users)) {
            viewModel.emitUserUpdate()
            adapter.setStoryComposite(repository.storyComposite, repository.author, repository.currentDialog)
            if (adapter.isTextMode) {
                adapter.notifyFooterChanged()
            }
        }
    }

    /**
     * Callbacks from the auto-read host.
     */
    private inner class ReadModeListener : StoryDialogManager.DialogClickListener {
        /**
         * The snackbar appears only if auto-read was running when the end was reached; the view
         * then switches to reread.
         */
        override fun onEnd() {
            if (autoReadProcessor.running) {
                view.showSnackbar(App.getContext().getString(R.string.story_read_last_dialog))
            }
            resetAutoRead()
            view.setRereadMode(true)
            view.setStatusBarVisible(false)
        }

        /**
         * Locked stories toggle auto-read on if it is not running; other stories switch to scroll
         * mode.
         */
        override fun onStart2() {
            if (repository.storyComposite.isLocked()) {
                if (!autoReadProcessor.running) viewModel.toggleAutoRead(true)
            } else setReadMode(2)
        }

        override fun onNext() {
            repository.currentDialog?.let {
                StoryTracker.trackStoryRead(it.uuid)
            }
        }

        /**
         * A manual dialog change hides the title, toolbar and pull-to-next without animation.
         */
        override fun onDialogChanged(dialogComposite: DialogComposite, manual: Boolean) {
            if (manual) {
                view.setToolbarTitleVisible(false, false)
                view.setToolbarVisible(false, false, animated = false)
                view.setCanPullToNext(false, false)
            }
        }
    }

    /**
     * Callbacks from the scroll host; reaching the end records a read for the current dialog.
     */
    private inner class ScrollModeListener : StoryDialogManager2.ScrollModeListener {
        override fun onReachEnd() {
            repository.currentDialog?.let {
                StoryTracker.trackStoryRead(it.uuid)
            }
        }

        /**
         * Long press toggles auto-read only for locked stories.
         */
        override fun onLongPress2() {
            if (repository.storyComposite.isLocked()) {
                viewModel.toggleAutoRead(true)
            }
        }
    }

    /**
     * Refreshes the row whose audio matches the player key reported on change.
     */
    private inner class PlayerStateListener : AudioPlayerStateObserver.Listener {
        override fun onPlayingKeyChanged(lastKey: String?) {
            // Only keys starting with "DialogAudio_" are handled.
            if (lastKey.isNullOrEmpty() || !lastKey.startsWith("DialogAudio_")) return

            // Picks the first dialog not flagged as playing whose audio matches the key; rows
            // flagged as playing are skipped.
            val targetIndex = adapter.dialogs.indexOfFirst { composite ->
                if (composite.isPlaying) return@indexOfFirst false

                when (composite.dialog.type) {
                    "audio_clip" -> {
                        // Clips match on key plus the clip's start and end, so clips of one audio
                        // file are told apart.
                        val key = composite.audioKey
                        val clip = composite.dialog.clip
                        !key.isNullOrEmpty() && AudioPlayerHelper.matches(
                            lastKey,
                            key,
                            clip.start,
                            clip.end,
                        )
                    }
                    "audio" -> {
                        // Plain audio matches either the remote URL or the URI of its locally
                        // stored file, since playback may come from either.
                        val audio = composite.dialog.audio
                        val uri = StoryAudioStorage.getStoryAudioFile(audio.url)
                        val fileUri = Uri.fromFile(uri).toString()
                        val audioUrl = Uri.parse(audio.url).toString()
                        AudioPlayerHelper.matchesUrl(lastKey, audioUrl) ||
                            AudioPlayerHelper.matchesUrl(lastKey, fileUri)
                    }
                    else -> false
                }
            }
            if (targetIndex >= 0) {
                // Dialog indices are offset by headerCount; with one header, dialog 3 is adapter
                // position 4.
                adapter.notifyItemChanged(adapter.headerCount + targetIndex)
            }
        }
    }

    /**
     * Callbacks from both host types for progress, paging, taps and scroll gestures.
     */
    private inner class InternalDialogProcessorListener : StoryListener {
        /**
         * Scroll distances up to this system slop are ignored.
         */
        private val touchSlop = ViewConfiguration.get(App.getContext()).scaledTouchSlop

        override fun onProgress(progress: Int) {
            view.setProgress(progress)
            // Stores progress - 1 as the read index; progress 5 stores index 4.
            repository.updateReadIndex(progress - 1)
        }

        override fun onLastIndex(lastIndex: Int) {
            // Requests the next 21-index window; lastIndex 9 gives 10 to 30, and a negative
            // lastIndex gives -1 for both.
            val startIndex = if (lastIndex < 0) -1 else lastIndex + 1
            val endIndex = if (lastIndex < 0) -1 else lastIndex + 20 + 1
            if (!loadingFlag.get()) {
                view.activity.lifecycleScope.launch {
                    repository.fetchStoryDialogs(startIndex, endIndex)
                        .flowOn(Dispatchers.IO)
                        .onStart { loadingFlag.set(true) }
                        .onCompletion { loadingFlag.set(false) }
                        .catchApiErrorWithCodeCallback { m, c -> handleApiError(m, c.toInt()) }
                        .collect { list -> bindDialogs(list) }
                }
            }
        }

        override fun onDialogsChanged(batchUpdate: Boolean) {
            view.setRereadMode(batchUpdate)
        }

        /**
         * Only readable stories log; the previous upload is cancelled and the new one runs in
         * AppScope so it is not tied to the screen lifecycle.
         */
        override fun onTap() {
            if (repository.isReadable) {
                readLogJob?.cancel()
                readLogJob = AppScope.launch {
                    repository.sendReadLog()
                        .flowOn(Dispatchers.IO)
                        .catch { it.printStackTrace() }
                        .collect {
                            // no-op
                        }
                }
            }
        }

        /**
         * Scrolling back beyond the slop shows the title, and also the toolbar unless auto-read is
         * active; scrolling forward beyond it hides them.
         */
        override fun onScroll(distanceX: Float, distanceY: Float) {
            when {
                distanceY < 0 && abs(distanceY) > touchSlop -> {
                    view.setToolbarTitleVisible(true, false)
                    if (!autoReadProcessor.isActive()) {
                        view.setToolbarVisible(true, false, animated = false)
                        view.setCanPullToNext(repository.shouldShowAd, false)
                    }
                }

                distanceY > touchSlop -> {
                    view.setToolbarTitleVisible(false, false)
                    view.setToolbarVisible(false, false, animated = false)
                    view.setCanPullToNext(false, false)
                }
            }
        }

        override fun onDragEnd() {
            view.setToolbarVisible(true, true, animated = true)
            view.setCanPullToNext(false, true)
        }

        /**
         * Reread resumes from the local position, normal reading from the remote one.
         */
        override fun onCurrentIndexRequested(): Int {
            return if (isRereadMode()) repository.localReadIndex else repository.getRemoteReadIndex()
        }

        override fun onPageSelected(position: Int) {
            view.scrollToPositionWithOffset2(position, swipeDistance)
        }
    }

    /**
     * Loads earlier dialogs when the list reaches the top.
     */
    private inner class ScrollPreviousListener : StoryScrollPreviousListener.OnReachedTopListener {
        override fun onReachedTop() {
            val firstReadIndex = adapter.firstReadIndex
            // Skipped while loading or when the first loaded index is 0, since nothing precedes
            // it.
            if (!loadingFlag.get() && firstReadIndex > 0) {
                fetchPreviousDialogs(firstReadIndex)
            }
        }
    }

    /**
     * Loads up to 20 dialogs before firstIndex; 35 requests 15 to 35, and 12 requests 0 to 12.
     */
    private fun fetchPreviousDialogs(firstIndex: Int) {
        val startIndex = (firstIndex - 20).coerceAtLeast(0)
        if (!loadingFlag.get()) {
            // Set before launching so a second top event during the launch is rejected.
            loadingFlag.set(true)
            view.activity.lifecycleScope.launch {
                repository.fetchStoryDialogs(startIndex, firstIndex)
                    .flowOn(Dispatchers.IO)
                    .onStart { loadingFlag.set(true) }
                    .onCompletion { loadingFlag.set(false) }
                    .catchApiErrorWithCodeCallback { m, c -> handleApiError(m, c.toInt()) }
                    .collect { list -> bindDialogs(list) }
            }
        }
    }

    /**
     * Callbacks from the auto-read processor.
     */
    private inner class AutoReadListener : AutoReadProcessor.Listener {
        override fun onReadDialog() {
            val current = currentDisplay
            // Type 1 is the auto-read host, so the cast to StoryDialogManager holds for it; other
            // hosts are not advanced.
            if (current != null && current.getType() == 1) {
                (current as StoryDialogManager).showNextDialog(false)
            }
        }

        /**
         * Stopping disables the reading state and clears the invisible state that onReadStarted
         * set.
         */
        override fun onReadStopped() {
            view.setEnabled(false)
            view.setInvisible(false)
        }

        /**
         * Hides the toolbar, pull-to-next and status bar while auto-read runs.
         */
        override fun onReadStarted() {
            view.setToolbarVisible(false, true, animated = true)
            view.setCanPullToNext(false, true)
            view.setInvisible(true)
            view.setEnabled(true)
            view.setStatusBarVisible(false)
        }

        override fun onReadPaused() {
            view.setEnabled(false)
        }
    }
}
