/*
 * Runs the AI game reader screen: a toolbar, an action bar with auto-read controls, and a list of
 * dialog items that AiGameAdapterWrapper fills from the repository of the activity-shared
 * AiGameViewModel. bindListeners, called from onViewCreated, wires up the views and subscribes
 * collector objects to the view model's flows. Those collectors call back into the fragment
 * through bindDialogs, applyGameMode, smartScrollEnd and collectDialogFlow. Clicks from the
 * adapters arrive through AdapterWrapperCallback, which runs at most one game action at a time in
 * gameJob. Background music follows the lifecycle: it starts in onStart when the game bundle
 * changes, plays on resume, pauses on pause and is stopped when the view is destroyed.
 */
package com.velvoto.crucio.feature.ai_game.reader

import android.graphics.Color
import android.graphics.PointF
import android.graphics.Rect
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import androidx.core.graphics.ColorUtils
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.velvoto.crucio.R
import com.velvoto.crucio.base.instances.AuthStore
import com.velvoto.crucio.base.service.WorkerManager
import com.velvoto.crucio.databinding.FragmentAiGameReaderBinding
import com.velvoto.crucio.feature.ai_game.AiGameViewModel
import com.velvoto.crucio.feature.ai_game.reader.adapter.AiGameReaderFooterAreaViewHolder
import com.velvoto.crucio.feature.ai_game.reader.adapter.AiGameAdapterWrapper
import com.velvoto.crucio.feature.ai_game.reader.component.AiGameReaderActionbarComponent
import com.velvoto.crucio.feature.ai_game.reader.component.AiGameReaderToolbarComponent
import com.velvoto.crucio.feature.ai_game.reader.tools.AiGameAutoReadProcessor
import com.velvoto.crucio.feature.ai_game.repository.AiGameDataRepository
import com.velvoto.crucio.feature.ai_if.reader.AIIFViewModel
import com.velvoto.crucio.feature.ai_if.reader.tools.AIIFBgmPlayerManager
import com.velvoto.crucio.feature.base.BaseFragment
import com.velvoto.crucio.ui.recyclerview.animator.StoryItem2Animator
import com.velvoto.crucio.ui.recyclerview.layoutmanager.LinearLayoutManagerFixed
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.lifecycle.collectWithLifecycle
import app.lifecycle.collectWithViewLifecycle
import unnamed.ActionbarClickListener
import unnamed.AiGameReaderEmitter
import unnamed.CommonUtils2
import unnamed.ComponentTouchListener
import unnamed.DimenUtils
import unnamed.InsetsPaddingHandler
import unnamed.LikeChangedCollector
import unnamed.NotificationsCollector
import unnamed.PendingCollector
import unnamed.ToolbarCallback
import com.velvoto.crucio.api.TagListFlow
import unnamed.AiGameToolbarClickListener
import unnamed.UgcDialogOption
import unnamed.UgcTransactionsResponse
import unnamed.AiGameRoleBean
import unnamed.DialogUtil
import com.velvoto.crucio.feature.ai_game.reader.tools.AiGameRoleDetailDialog
import com.velvoto.theme.dialog.AppAlertDialog
import unnamed.ActionbarCallback
import unnamed.ViewUtils2
import unnamed.createViewBinding
import analytics.ScreenTracked

@ScreenTracked(screenName = "AiMessageScreen")
class AiGameReaderFragment : BaseFragment(R.layout.fragment_ai_game_reader) {
    val binding: FragmentAiGameReaderBinding by createViewBinding(FragmentAiGameReaderBinding::bind)
    /**
     * Scoped to the host activity, so every fragment of that activity works on the same repository
     * and event flows.
     */
    val viewModel: AiGameViewModel by activityViewModels()
    /**
     * NONE mode does no locking, so these lazies must first be touched on a single thread.
     * EmptyListener and EmptyCallback add no overrides, so the components get only what the
     * callback interfaces supply.
     */
    val toolbarComponent by lazy(LazyThreadSafetyMode.NONE) { AiGameReaderToolbarComponent(EmptyListener()) }
    val actionbarComponent by lazy(LazyThreadSafetyMode.NONE) { AiGameReaderActionbarComponent(EmptyCallback()) }
    /**
     * fragmentCallback is set once when the wrapper is created, so every adapter click reaches
     * AdapterWrapperCallback.
     */
    val adapterManager by lazy(LazyThreadSafetyMode.NONE) { AiGameAdapterWrapper().apply { fragmentCallback = AdapterWrapperCallback() } }
    val autoReadProcessor by lazy(LazyThreadSafetyMode.NONE) { AiGameAutoReadProcessor(AutoReadCallback()) }
    /**
     * Reused by isFooterVisible so that a Rect is not allocated on every check.
     */
    val visibleRect: Rect by lazy(LazyThreadSafetyMode.NONE) { Rect() }
    /**
     * The footer still counts as visible while at most 48 dp of it is clipped; at a density of 3
     * this is 144 px.
     */
    val footerThreshold = DimenUtils.dpToPx(48)

    /**
     * The game action launched by AdapterWrapperCallback; while it is active, further start,
     * continue, option and retry clicks are dropped.
     */
    var gameJob: Job? = null
    var sendJob: Job? = null
    /** The running dialog sync started on reconnect (SyncUgcDialogsCollector2); one at a time. */
    var syncJob: Job? = null

    /**
     * When true, smartScrollEnd leaves the scroll position alone even if the footer was in view.
     */
    var smartScrollPaused = false

    /** The layout manager that scrolls the reader's dialog list (the auto-read processor hands it to the smart scroll). */
    val scroller: LinearLayoutManager?
        get() = binding.recyclerView.layoutManager as? LinearLayoutManager

    /**
     * Tells whether the reader sits at the end of the list. An empty list counts as true;
     * otherwise the result is true only when the last visible item is the footer holder and no
     * more than footerThreshold of its height is clipped. Example: a 200 px footer with 120 px on
     * screen hides 80 px, which passes a 144 px threshold. If no view is laid out at the last
     * visible position, the result is false.
     */
    fun isFooterVisible(): Boolean {
        val layoutManager = binding.recyclerView.layoutManager as? LinearLayoutManager ?: return false
        val itemCount = adapterManager.concatAdapter.value.itemCount
        if (itemCount == 0) {
            return true
        }

        val lastPosition = layoutManager.findLastVisibleItemPosition()
        val lastView = layoutManager.findViewByPosition(lastPosition) ?: return false
        if (binding.recyclerView.findContainingViewHolder(lastView) is AiGameReaderFooterAreaViewHolder) {
            // Fills visibleRect with the on-screen part of the footer, in the footer's own
            // coordinates, so its height is the visible height.
            lastView.getLocalVisibleRect(visibleRect)
            val hiddenHeight = lastView.height - visibleRect.height()
            return hiddenHeight <= footerThreshold
        }
        return false
    }

    /**
     * Runs block, which may change the list, and then snaps to the last item. It snaps only if the
     * footer was visible before block ran and smart scroll isn't paused, so a reader who has
     * scrolled up is not pulled down. The check must come before block because new items push the
     * footer out of view.
     */
    suspend fun smartScrollEnd(block: suspend () -> Unit) {
        val wasFooterVisible = isFooterVisible()
        block()

        if (!wasFooterVisible || smartScrollPaused) {
            return
        }

        val layoutManager = binding.recyclerView.layoutManager as? LinearLayoutManager ?: return
        val itemCount = adapterManager.concatAdapter.value.itemCount
        // For an empty list, itemCount 0 gives position 0 instead of -1.
        val lastPosition = (itemCount - 1).coerceAtLeast(0)
        layoutManager.scrollToPositionWithOffset(lastPosition, 0)
    }

    private fun bindListeners() {
        ViewUtils2.setInsetsListener(binding.root, InsetsPaddingHandler(this, 8))

        // toolbar
        toolbarComponent.bind(viewLifecycleOwner, binding.toolbarLayout)
        binding.toolbarLayout.apply {
            // Gradient runs from black at alpha 204 of 255 (80% opaque) down to transparent,
            // darkening the area behind the toolbar icons.
            backgroundView.background = GradientDrawable(
                GradientDrawable.Orientation.TOP_BOTTOM,
                intArrayOf(
                    ColorUtils.setAlphaComponent(Color.BLACK, 204),
                    Color.TRANSPARENT
                )
            )
            // All toolbar views share one listener class; the second argument differs per view so
            // the listener can tell the clicks apart and forward them to toolbarComponent.
            closeView.setOnClickListener(AiGameToolbarClickListener(toolbarComponent, 0))
            toolbarTitleLayout.setOnClickListener(AiGameToolbarClickListener(toolbarComponent, 1))
            buyCardView.setOnClickListener(AiGameToolbarClickListener(toolbarComponent, 2))
            likeView.setOnClickListener(AiGameToolbarClickListener(toolbarComponent, 3))
            moreView.setOnClickListener(AiGameToolbarClickListener(toolbarComponent, 4))
        }

        // actionbar
        actionbarComponent.bind(viewLifecycleOwner, binding.actionbarLayout)
        binding.actionbarLayout.apply {
            autoReadLayout.setOnClickListener(ActionbarClickListener(actionbarComponent, 1))
            autoReadTextView.setOnClickListener(ActionbarClickListener(actionbarComponent, 2))
        }
        // The action bar starts in the processor's current auto-read setting, so a recreated view
        // shows the right state.
        actionbarComponent.setAutoReading(autoReadProcessor.autoReadEnabled)

        // recyclerView
        binding.recyclerView.apply {
            // isFooterVisible, smartScrollEnd, bindDialogs and scroller act only when this is a
            // LinearLayoutManager and return early otherwise.
            layoutManager = LinearLayoutManagerFixed(requireContext())
            // Adds, removals, changes and moves all animate for 250 ms, so inserted dialogs and
            // reflowed items move at one pace.
            itemAnimator = StoryItem2Animator().apply {
                addDuration = 250L
                removeDuration = 250L
                changeDuration = 250L
                moveDuration = 250L
            }
            // The concat adapter is read once here; the list keeps this instance, and later item
            // counts are read from the same value.
            adapter = adapterManager.concatAdapter.value
            // A single tap goes to TapGestureListener, which skips the current auto-read step.
            setGestureListener(TapGestureListener())
            setOnTouchListener(ComponentTouchListener(this@AiGameReaderFragment, 1))
        }

        // background
        binding.backgroundView.hierarchy.setActualImageFocusPoint(PointF(0.5f, 0f))

        // Each flow is handed to its own collector object that holds the fragment; most collect on
        // viewLifecycleOwner with state CREATED.
        viewModel.loading.collectWithLifecycle(viewLifecycleOwner, Lifecycle.State.CREATED, GameModeCollector(this))

        viewModel.likeChanged.collectWithViewLifecycle(this, LikeChangedCollector(this))

        viewModel.gameReset.collectWithViewLifecycle(this, ResetGameCollector(this))

        viewModel.reconnected.collectWithLifecycle(viewLifecycleOwner, Lifecycle.State.CREATED, SyncUgcDialogsCollector2(this))
        viewModel.errorEvents.collectWithLifecycle(viewLifecycleOwner, Lifecycle.State.CREATED, AiGameReaderEmitter(this))
        viewModel.notifications.collectWithLifecycle(viewLifecycleOwner, Lifecycle.State.CREATED, NotificationsCollector(this))
        viewModel.toastEvents.collectWithLifecycle(viewLifecycleOwner, Lifecycle.State.CREATED, SetCollector(this))

        viewModel.dialogEvents.collectWithLifecycle(viewLifecycleOwner, Lifecycle.State.CREATED, StateCollector(this))

        viewModel.streamingCompleted.collectWithLifecycle(viewLifecycleOwner, Lifecycle.State.CREATED, GameModeUpdateCollector(this))

        // Unlike the view model flows, the pending state from AuthStore is collected with state
        // RESUMED.
        AuthStore.getInstance().pendingDistinctFlow.collectWithLifecycle(viewLifecycleOwner, Lifecycle.State.RESUMED, PendingCollector(this))

        // 静音 (from AI IF manager)
        AIIFBgmPlayerManager.setMuted(AIIFViewModel.bgmMute)
    }

    /**
     * Listeners are bound first; the auto-read processor then observes the fragment's own
     * lifecycle, not the view's.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        bindListeners()
        lifecycle.addObserver(autoReadProcessor)
    }

    /**
     * Music restarts only when the repository is initialized and its bundleUuid differs from the
     * player's current key, so coming back to the same game keeps its playlist position.
     */
    override fun onStart() {
        super.onStart()
        if (viewModel.repository.isInitialized()) {
            val currentKey = viewModel.repository.bundleUuid
            if (currentKey != AIIFBgmPlayerManager.currentKey) {
                startBgm(viewModel.repository)
            }
        }
        CommonUtils2.enqueueWorker(WorkerManager)
    }

    /**
     * Playback resumes only once the repository is initialized, whereas onPause pauses
     * unconditionally.
     */
    override fun onResume() {
        super.onResume()
        if (viewModel.repository.isInitialized()) {
            AIIFBgmPlayerManager.setPlaying(true)
        }
    }

    override fun onPause() {
        super.onPause()
        AIIFBgmPlayerManager.setPlaying(false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Stops the music through stopIfCurrent, keyed by this game's bundleUuid.
        AIIFBgmPlayerManager.stopIfCurrent(viewModel.repository.bundleUuid)
    }

    /**
     * Puts the action bar in the game's state: in game mode it shows the current target and whether
     * auto-read is running; out of it the target row is hidden and auto-read shows idle.
     */
    fun applyGameMode(isGameMode: Boolean, repository: AiGameDataRepository) {
        // Auto-read shows as running only when the game is in game mode and the processor is
        // running.
        actionbarComponent.setAutoReading(isGameMode && autoReadProcessor.isRunning)
        actionbarComponent.setTitle(if (isGameMode) repository.gameState.currentTarget else null)
    }

    /**
     * Loads the repository into the adapters. On a refresh it jumps to the top when there are
     * fewer than 2 items and otherwise to the last item: 1 item goes to position 0, 5 items go to
     * position 4. Without a refresh the scroll position is untouched.
     */
    suspend fun bindDialogs(isRefresh: Boolean, repository: AiGameDataRepository) {
        adapterManager.loadData(repository)
        if (isRefresh) {
            val itemCount = adapterManager.concatAdapter.value.itemCount

            val layoutManager = (binding.recyclerView.layoutManager as? LinearLayoutManager)
            if (itemCount < 2) {
                layoutManager?.scrollToPositionWithOffset(0, 0)
            } else {
                val lastPosition = (itemCount - 1).coerceAtLeast(0)
                layoutManager?.scrollToPositionWithOffset(lastPosition, 0)
            }
        }
    }

    /**
     * Runs the flow's upstream on IO and passes each value to onReceive on the main thread. An
     * error is printed and swallowed, which ends collection without rethrowing. The call suspends
     * until the flow completes.
     */
    suspend fun sendCommend(event: Flow<Any>, onReceive: (Any?) -> Unit) {
        event.flowOn(Dispatchers.IO).catch {
            it.printStackTrace()
        }.collect {
            withContext(Dispatchers.Main) {
                onReceive(it)
            }
        }
    }

    /** Sends a game command: errors go to SendCommandErrorHandler, each response to CommandCollector. */
    suspend fun collectDialogFlow(event: Any, callback: (suspend () -> Unit)?) {
        // Precondition: event must be a Flow of UgcTransactionsResponse, and a non-Flow throws
        // ClassCastException here. The upstream runs on IO, catch sees only upstream errors, and
        // CommandCollector runs in the caller's context.
        @Suppress("UNCHECKED_CAST")
        (event as Flow<UgcTransactionsResponse>).flowOn(Dispatchers.IO)
            .catch { SendCommandErrorHandler(this@AiGameReaderFragment).handle(it) }
            .collect(CommandCollector(callback, this@AiGameReaderFragment))
    }

    inner class EmptyListener : ToolbarCallback

    inner class EmptyCallback : ActionbarCallback

    /**
     * Bridges the auto-read processor and the fragment; it is created when autoReadProcessor is
     * first accessed.
     */
    inner class AutoReadCallback {
        var autoReading = false

        /** The reader list's layout manager, handed over by the auto-read processor before each append. */
        var autoScroller: LinearLayoutManager? = null

        /** The reader the auto-read processor works on. */
        val fragment: AiGameReaderFragment
            get() = this@AiGameReaderFragment

        /**
         * Built along with this callback, so it holds the fragment and this callback from the
         * start.
         */
        val _insertedSmartScrollObserver = InsertedSmartScrollObserver(this@AiGameReaderFragment, this)

        /**
         * Launched in the view lifecycle scope so that ReadCompletedAction is cancelled with the
         * view; it must be called while a view exists, because viewLifecycleOwner throws
         * otherwise.
         */
        fun onReadCompleted(isPageEnd: Boolean) {
            viewLifecycleOwner.lifecycleScope.launch {
                ReadCompletedAction(this@AiGameReaderFragment, isPageEnd)()
            }
        }
    }

    inner class TapGestureListener : GestureDetector.SimpleOnGestureListener() {
        /**
         * Returning true consumes the tap.
         */
        override fun onSingleTapUp(e: MotionEvent): Boolean {
            autoReadProcessor.skipReading()
            return true
        }
    }

    /** What the reader's adapters (intro, dialogs, footer) call back into the fragment for. */
    interface ReaderListener {
        /**
         * Gives adapter code access to the fragment and its view model.
         */
        val fragment: AiGameReaderFragment
        fun gameStart()
        fun gameContinue()
        fun optionClick(option: UgcDialogOption)
        fun retryClick()
        fun restartClick()
        fun onGameRestarted()
        fun onRoleClick(role: AiGameRoleBean)
    }

    /**
     * The four game actions share one guard: nothing happens before the repository is initialized,
     * and a click while gameJob is active is dropped, not queued. For example, a quick double tap
     * on an option runs OptionClickAction once.
     */
    inner class AdapterWrapperCallback : ReaderListener {
        override val fragment: AiGameReaderFragment
            get() = this@AiGameReaderFragment

        override fun restartClick() {
            // A confirmation warns that all progress and content will be cleared; only the confirm
            // button runs RestartGameClickListener, and cancel just dismisses.
            AppAlertDialog.AlertBuilder(requireActivity())
                .setTitle("重新开始")
                .setMessage("重新开始后，当前的游戏进度和内容会全部清空，游戏将回到最初的状态哦！")
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.confirm, RestartGameClickListener(this))
                .show()
        }

        /** After a restart the game is started again from its first scene. */
        override fun onGameRestarted() {
            gameStart()
        }

        override fun onRoleClick(role: AiGameRoleBean) {
            // Shows the role detail dialog on the parent fragment manager, with the dialog class
            // passed as the key.
            DialogUtil.showDialog(AiGameRoleDetailDialog.newInstance(role), AiGameRoleDetailDialog::class.java, parentFragmentManager)
        }

        override fun gameStart() {
            if (viewModel.repository.isInitialized()) {
                if (gameJob != null && gameJob!!.isActive) {
                    return
                }
                // Launched in the view lifecycle scope, so destroying the view cancels the action
                // and frees the gameJob guard.
                gameJob = viewLifecycleOwner.lifecycleScope.launch {
                    GameStartAction(this@AiGameReaderFragment)()
                }
            }
        }

        override fun gameContinue() {
            if (viewModel.repository.isInitialized()) {
                if (gameJob != null && gameJob!!.isActive) {
                    return
                }
                gameJob = viewLifecycleOwner.lifecycleScope.launch {
                    GameContinueAction(this@AiGameReaderFragment)()
                }
            }
        }

        override fun optionClick(option: UgcDialogOption) {
            if (viewModel.repository.isInitialized()) {
                if (gameJob != null && gameJob!!.isActive) {
                    return
                }
                gameJob = viewLifecycleOwner.lifecycleScope.launch {
                    OptionClickAction(this@AiGameReaderFragment, option)()
                }
            }
        }

        override fun retryClick() {
            if (viewModel.repository.isInitialized()) {
                if (gameJob != null && gameJob!!.isActive) {
                    return
                }
                gameJob = viewLifecycleOwner.lifecycleScope.launch {
                    RetryClickAction(this@AiGameReaderFragment)()
                }
            }
        }
    }

    companion object {
        /**
         * Loads the repository's audio URLs as a playlist under the bundleUuid key, then seeks to
         * index 0 so the music always starts from the first track; onStart uses it without needing
         * an instance.
         */
        fun startBgm(repository: AiGameDataRepository) {
            AIIFBgmPlayerManager.playPlaylist(repository.bundleUuid, repository.gameState.audioUrls, 2)
            AIIFBgmPlayerManager.seekToIndex(repository.bundleUuid, 0)
        }
    }
}
