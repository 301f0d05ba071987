/*
 * Runs the reader screen for one story. It wires a dialog list fed by readerAdapter's
 * concatAdapter, a toolbar, an action bar and a fold-out quest panel. onViewCreated routes
 * view-model events and this story's WebSocket events to collectors, and new or updated dialogs
 * wake the auto-read processor. Player commands pass through Listener, which runs one command at a
 * time in actionJob and only for interactive stories. Lifecycle callbacks drive the background
 * music, a dialog sync when the screen is started again, and, when the view is destroyed, channel
 * removal, read reporting and saving the read log. smartScrollEnd and isFooterVisible keep the
 * list pinned to its end only when the reader was already there.
 */
package com.velvoto.crucio.feature.ai_quest.reader

import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import androidx.core.graphics.ColorUtils
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.transition.AutoTransition
import androidx.transition.TransitionManager
import com.velvoto.crucio.R
import com.velvoto.crucio.base.instances.AuthStore
import com.velvoto.crucio.base.network.exception.catchApiError as catchApiErrorWithHandler
import com.velvoto.crucio.base.network.ws2.GlobalWebSocketManager
import com.velvoto.crucio.base.network.ws2.WebSocket2Event
import com.velvoto.crucio.base.network.ws2.WebSocketHolder
import com.velvoto.crucio.base.network.ws2.WsEvent
import com.velvoto.crucio.base.service.BackgroundHttpService
import com.velvoto.crucio.databinding.FragmentZalreViaReaderBinding
import com.velvoto.crucio.feature.ai_if.reader.AIIFViewModel
import com.velvoto.crucio.feature.ai_if.reader.tools.AIIFBgmPlayerManager
import com.velvoto.crucio.feature.ai_quest.ZalreViaViewModel
import com.velvoto.crucio.feature.ai_quest.reader.adapter.ZalreViaAdapterWrapper
import com.velvoto.crucio.feature.ai_quest.reader.adapter.ZalreViaReaderFooterAreaViewHolder
import com.velvoto.crucio.feature.ai_quest.reader.component.ZalreViaReaderActionbarComponent
import com.velvoto.crucio.feature.ai_quest.reader.component.ZalreViaReaderToolbarComponent
import com.velvoto.crucio.feature.ai_quest.repository.ZalreViaDataRepository
import com.velvoto.crucio.feature.ai_quest.tools.ZalreViaAutoReadProcessor
import com.velvoto.crucio.feature.base.BaseFragment
import com.velvoto.crucio.feature.login.LandingActivity
import com.velvoto.crucio.ui.recyclerview.animator.StoryItem2Animator
import com.velvoto.crucio.ui.recyclerview.layoutmanager.LinearLayoutManagerFixed
import kotlin.math.max
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn
import app.lifecycle.collectWithLifecycle
import app.lifecycle.collectWithLifecycle as flowWithLifecycle
import unnamed.CharacterBean
import unnamed.ChatDialogBean
import unnamed.DialogUtil
import com.velvoto.crucio.feature.ai_quest.tools.ZalreViaCharacterDetailDialog
import com.velvoto.crucio.feature.pay.vipdialog.VipPaymentDialog
import unnamed.ActionbarCallback
import unnamed.CollectEntityCollector
import unnamed.ConnectionStateCollector
import unnamed.ErrorEventCollector
import unnamed.LikeEventCollector
import com.velvoto.crucio.feature.ai_quest.reader.PreflightCollector
import unnamed.StoryAnalytics
import unnamed.AutoReadStopCollector
import unnamed.ToastUtils
import unnamed.ChatTransactionsResponse
import unnamed.ToastEventCollector
import unnamed.ToolbarCallback
import unnamed.UgcDialogOption
import unnamed.WsMessageCollector
import unnamed.dpToPx
import androidx.core.view.WindowInsetsCompat
import unnamed.ZalreViaReaderToolbarClickListener
import unnamed.ReaderActionBarClickListener
import unnamed.setInsetsListener
import app.util2.viewBinding

class ZalreViaReaderFragment : BaseFragment(R.layout.fragment_ai_quest_reader) {
    val binding: FragmentZalreViaReaderBinding by viewBinding(FragmentZalreViaReaderBinding::bind)
    val viewModel: ZalreViaViewModel by activityViewModels()
    /**
     * The lazy components are built on first use, from onViewCreated on the main thread, so
     * thread-safe initialisation is not needed; each gets a callback that points back to this
     * fragment.
     */
    val toolbarComponent by lazy(LazyThreadSafetyMode.NONE) { ZalreViaReaderToolbarComponent(ToolbarCallbackImpl()) }
    val actionbarComponent by lazy(LazyThreadSafetyMode.NONE) { ZalreViaReaderActionbarComponent(NoOpCallback()) }
    val readerAdapter by lazy(LazyThreadSafetyMode.NONE) { ZalreViaAdapterWrapper(Listener()) }

    /** The layout manager that pages the reader's dialog list (the auto-read processor scrolls through it). */
    val pages: LinearLayoutManager?
        get() = binding.recyclerView.layoutManager as? LinearLayoutManager
    /**
     * The processor is also registered as an observer of the fragment lifecycle at the end of
     * onViewCreated, so it follows the fragment's start and stop.
     */
    val autoReadProcessor by lazy(LazyThreadSafetyMode.NONE) { ZalreViaAutoReadProcessor(AutoReadCallback()) }
    /**
     * One Rect is reused by isFooterVisible, so scroll checks do not allocate.
     */
    val visibleRect by lazy(LazyThreadSafetyMode.NONE) { Rect() }
    /**
     * The footer still counts as visible while at most this many pixels of it are hidden; for
     * example, with a 200 px footer and 120 px on screen, 80 px are hidden, which passes if the
     * threshold is 96 px.
     */
    val footerHeightThreshold = 48.dpToPx

    /**
     * While true, smartScrollEnd never scrolls to the end, even when the footer was visible.
     */
    var scrollLocked = false
    /**
     * The single running player command; Listener ignores new commands while it is active.
     */
    var actionJob: Job? = null
    /**
     * The running dialog sync; syncUgcDialogs ignores new requests while it is active.
     */
    var ugcSyncJob: Job? = null

    override fun onDestroyView() {
        super.onDestroyView()
        // The story channel is keyed by the story uuid, so only this story's channel is dropped
        // with the view.
        GlobalWebSocketManager.instance.removeChannel(WebSocket2Event.AiInteractiveStory(viewModel.repository.storyUuid))
        StoryAnalytics.reportStoryRead(viewModel.repository.composite, viewModel.repository.storyExt.revision, viewModel.transactionQueue)
        AIIFBgmPlayerManager.stopIfCurrent(viewModel.repository.storyUuid)
        BackgroundHttpService.aiStorySaveReadlog(0, viewModel.repository.storyUuid)
    }

    override fun onPause() {
        super.onPause()
        // Music pauses on every pause, but onResume turns it back on only for interactive stories.
        AIIFBgmPlayerManager.setPlaying(false)
    }

    override fun onResume() {
        super.onResume()
        if (viewModel.repository.isInteractive) {
            AIIFBgmPlayerManager.setPlaying(true)
        }
    }

    override fun onStart() {
        super.onStart()

        // Music is started only when the player is not already on this story, so coming back from
        // the background does not restart the playlist at its first track.
        if (viewModel.repository.isInteractive && viewModel.repository.storyUuid != AIIFBgmPlayerManager.currentKey) {
            startBgm(viewModel.repository)
        }

        // resumed is set in onStop, so this sync skips the first start and runs on every start
        // after a stop.
        if (viewModel.repository.isInteractive && viewModel.repository.storyExt.resumed) {
            syncUgcDialogs()
        }
    }

    override fun onStop() {
        super.onStop()
        // Marks the story so the next onStart syncs dialogs that may have changed while the screen
        // was hidden.
        viewModel.repository.storyExt.resumed = true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The quest text is shown only while the keyboard's bottom inset is zero, so opening the
        // keyboard folds the panel and closing it unfolds it, both animated.
        binding.rootLayout.setInsetsListener { insets ->
            setToolbarExpanded(insets.getInsets(WindowInsetsCompat.Type.ime()).bottom == 0, false)
        }

        toolbarComponent.bind(viewLifecycleOwner, binding.toolbarLayout)

        // The toolbar fades from black at alpha 204 of 255 (about 80%) at the top to fully
        // transparent at the bottom.
        binding.toolbarLayout.backgroundView.background = GradientDrawable(
            GradientDrawable.Orientation.TOP_BOTTOM,
            intArrayOf(
                ColorUtils.setAlphaComponent(Color.BLACK, 204),
                0
            )
        )
        // Every toolbar button gets the same listener type, told apart by the index 0 to 5 it
        // passes to the component.
        binding.toolbarLayout.closeView.setOnClickListener(ZalreViaReaderToolbarClickListener(toolbarComponent, 0))
        binding.toolbarLayout.toolbarTitleLayout.setOnClickListener(ZalreViaReaderToolbarClickListener(toolbarComponent, 1))
        binding.toolbarLayout.moreView.setOnClickListener(ZalreViaReaderToolbarClickListener(toolbarComponent, 2))
        binding.toolbarLayout.likeView.setOnClickListener(ZalreViaReaderToolbarClickListener(toolbarComponent, 3))
        binding.toolbarLayout.commentView.setOnClickListener(ZalreViaReaderToolbarClickListener(toolbarComponent, 4))
        binding.toolbarLayout.subscribeView.setOnClickListener(ZalreViaReaderToolbarClickListener(toolbarComponent, 5))

        actionbarComponent.bind(viewLifecycleOwner, binding.actionbarLayout)

        binding.actionbarLayout.autoReadLayout.setOnClickListener(ReaderActionBarClickListener(actionbarComponent, 0))
        // The auto-read text uses the same index as its layout, so a tap on either does the same
        // thing.
        binding.actionbarLayout.autoReadTextView.setOnClickListener(ReaderActionBarClickListener(actionbarComponent, 0))
        binding.actionbarLayout.autoReadLayout.background = GradientDrawable(
            GradientDrawable.Orientation.TOP_BOTTOM,
            intArrayOf(
                0xFF03001B.toInt(),
                0xFF0F0A38.toInt()
            )
        )
        // Shows the processor's current auto-read setting from the start, before any toggle.
        actionbarComponent.setAutoReadState(autoReadProcessor.autoReadEnabled)

        binding.questLayout.setOnClickListener {
            // Toggles the panel: if the quest text is visible it folds, otherwise it unfolds.
            setToolbarExpanded(!binding.questTextView.isVisible, false)
        }
        binding.questLayout.background = GradientDrawable(
            GradientDrawable.Orientation.TOP_BOTTOM,
            intArrayOf(
                0xFF03001B.toInt(),
                0xFF0F0A38.toInt()
            )
        )

        binding.recyclerView.apply {
            layoutManager = LinearLayoutManagerFixed(requireContext())
            itemAnimator = StoryItem2Animator().apply {
                addDuration = 250
                removeDuration = 250
                changeDuration = 250
                moveDuration = 250
            }
            adapter = readerAdapter.concatAdapter
            // A single tap skips the current reading whether or not auto-read is on.
            setGestureListener(ReaderGestureListener())
            // Any touch while auto-read is on skips the current reading. Returning false lets the
            // list still scroll and handle the touch.
            setOnTouchListener { _, _ ->
                if (autoReadProcessor.autoReadEnabled) {
                    autoReadProcessor.skipReading()
                }
                false
            }
        }

        viewModel.refreshingFlow.collectWithLifecycle(viewLifecycleOwner, Lifecycle.State.CREATED, ToolbarStateCollector(this))
        viewModel.collectedFlow.flowWithLifecycle(viewLifecycleOwner, CollectEntityCollector(this))
        viewModel.likeEvent.flowWithLifecycle(viewLifecycleOwner, LikeEventCollector(this))
        viewModel.storyResetEvent.flowWithLifecycle(viewLifecycleOwner, StoryResetCollector(this))
        viewModel.storyChangeEvent.flowWithLifecycle(viewLifecycleOwner, AutoReadStopCollector(this))
        viewModel.preflightEvent.flowWithLifecycle(viewLifecycleOwner, PreflightCollector(this))
        viewModel.errorEvent.collectWithLifecycle(viewLifecycleOwner, Lifecycle.State.CREATED, ErrorEventCollector(this))
        viewModel.toastEvent.collectWithLifecycle(viewLifecycleOwner, Lifecycle.State.CREATED, ToastEventCollector(this))
        viewModel.navigationEvent.collectWithLifecycle(viewLifecycleOwner, Lifecycle.State.CREATED, NavigationCollector(this))
        viewModel.dismissEvent.collectWithLifecycle(viewLifecycleOwner, Lifecycle.State.CREATED, DismissCollector(this))
        viewModel.streamingCompletedEvent.collectWithLifecycle(
            viewLifecycleOwner,
            Lifecycle.State.CREATED,
            StreamingCompletedCollector(this)
        )
        // Dialogs the transactions queued, updated or removed (ZalreViaTransactionHelper), heard as the game reader
        // twin hears its queue signal, dialog events and removed sets.
        viewModel.dialogAddedEvent.collectWithLifecycle(viewLifecycleOwner, Lifecycle.State.CREATED) {
            // A queued dialog starts the auto-reader when auto-read is on, or when the adapter can
            // show the input area.
            if (autoReadProcessor.autoReadEnabled || readerAdapter.canShowInput()) autoReadProcessor.start()
        }
        viewModel.dialogUpdatedEvent.collectWithLifecycle(viewLifecycleOwner, Lifecycle.State.CREATED) {
            // The update is applied inside smartScrollEnd, so the list follows it to the end only
            // if the footer was visible before.
            smartScrollEnd { DialogUpdateAction(this, it)() }
            if (autoReadProcessor.autoReadEnabled || readerAdapter.canShowInput()) autoReadProcessor.start()
        }
        viewModel.dialogRemovedEvent.collectWithLifecycle(viewLifecycleOwner, Lifecycle.State.CREATED, SetCollector(this))
        // The story channel's answers (WsChannelAIIFCommand's events for this story): its transactions join the queue,
        // a completed stream ends the wait (the view model's streamingResponseCompleted).
        WebSocketHolder.chatEvents.collectWithLifecycle(viewLifecycleOwner, Lifecycle.State.CREATED) { event ->
            if (event.storyUuid == viewModel.repository.storyUuid) {
                // Events for other stories are dropped. Of this story's events, only transactions
                // and stream completion are handled.
                when (event) {
                    is WsEvent.ChatEvent.ChatTransactions -> viewModel.offerTransactions(event.transactions)
                    is WsEvent.ChatEvent.ChatStreamCompleted -> viewModel.streamingResponseCompleted()
                    else -> Unit
                }
            }
        }

        // 互动消息回调
        WebSocketHolder.connectionState.collectWithLifecycle(
            viewLifecycleOwner,
            Lifecycle.State.RESUMED,
            ConnectionStateCollector(this)
        )
        // Raw socket messages are handed to WsMessageCollector for the whole life of the view, not
        // only while resumed.
        WebSocketHolder.messages.collectWithLifecycle(viewLifecycleOwner, Lifecycle.State.CREATED, WsMessageCollector(this))

        // Whatever result the VIP dialog sends, dialogs are synced again. The key must match the
        // one the dialog posts to this child fragment manager.
        childFragmentManager.setFragmentResultListener("VipPaymentDialog.Key", viewLifecycleOwner) { _, _ ->
            syncUgcDialogs()
        }

        // BGM 初始化
        AIIFBgmPlayerManager.setMuted(AIIFViewModel.bgmMute)

        // 注册自动阅读生命周期
        lifecycle.addObserver(autoReadProcessor)
    }

    // --- 内部类 ---

    /** The toolbar component's host; its click dispatch casts the callback back to reach the screen. */
    inner class ToolbarCallbackImpl : ToolbarCallback {
        /**
         * A computed getter, so it always returns the enclosing fragment.
         */
        val fragment: ZalreViaReaderFragment
            get() = this@ZalreViaReaderFragment
    }

    /** The action bar component's host; its click dispatch casts the callback back to reach the screen. */
    inner class NoOpCallback : ActionbarCallback {
        @JvmField
        val fragment: ZalreViaReaderFragment = this@ZalreViaReaderFragment
    }

    /** The reader listener shared by the adapter wrapper and its introduction, reader and footer adapters. */
    inner class Listener {
        val fragment: ZalreViaReaderFragment
            get() = this@ZalreViaReaderFragment

        /** A character's avatar (in a dialog or in the introduction) opens that character's details. */
        fun onCharacterClick(character: CharacterBean) {
            // The detail dialog goes to the parent fragment manager, so no result from it reaches
            // the listener registered on childFragmentManager.
            DialogUtil.showDialog(ZalreViaCharacterDetailDialog.newInstance(character), ZalreViaCharacterDetailDialog::class.java, parentFragmentManager)
        }

        fun onReaderAvatarClicked(dialog: ChatDialogBean, character: CharacterBean) {
            onCharacterClick(character)
        }

        /** The options' VIP price link opens the VIP payment dialog; its result is heard under "VipPaymentDialog.Key". */
        fun onVipClick() {
            // This dialog uses childFragmentManager, the same manager the "VipPaymentDialog.Key"
            // result listener is registered on in onViewCreated.
            DialogUtil.showDialog(VipPaymentDialog.newInstance(null), VipPaymentDialog::class.java, childFragmentManager)
        }

        fun gameStart() {
            // The same gate guards all four commands: non-interactive stories and a still-running
            // command turn the tap into a no-op.
            if (!viewModel.repository.isInteractive || (actionJob?.isActive == true)) {
                return
            }

            // The command runs in the view's lifecycle scope, so it is cancelled when the view is
            // destroyed.
            actionJob = viewLifecycleOwner.lifecycleScope.launch {
                this@ZalreViaReaderFragment.gameStart()
            }
        }

        fun optionClick(bu: UgcDialogOption) {
            if (!viewModel.repository.isInteractive || (actionJob?.isActive == true)) {
                return
            }

            actionJob = viewLifecycleOwner.lifecycleScope.launch {
                this@ZalreViaReaderFragment.optionClick(bu)
            }
        }

        fun gameContinue() {
            if (!viewModel.repository.isInteractive || (actionJob?.isActive == true)) {
                return
            }

            actionJob = viewLifecycleOwner.lifecycleScope.launch {
                this@ZalreViaReaderFragment.gameContinue()
            }
        }

        fun retryClick() {
            if (!viewModel.repository.isInteractive || (actionJob?.isActive == true)) {
                return
            }

            actionJob = viewLifecycleOwner.lifecycleScope.launch {
                this@ZalreViaReaderFragment.retryClick()
            }
        }

        /**
         * A dialog finished showing (DeferredProvider2 11): the reader goes on from it, as the
         * auto-reader's own completion does (footer update, read log, next dialog when due).
         */
        fun onComplete() {
            // Unlike the commands, completion is not gated by actionJob, so several completions
            // can run at once.
            viewLifecycleOwner.lifecycleScope.launch {
                this@ZalreViaReaderFragment.onReadCompleted(false)
            }
        }

        fun storyResetPreflight() {
            // After a confirmed reset, the game restarts through Listener.gameStart, so the same
            // interactive and running-command gate applies.
            val onConfirm = { gameStart() }
            viewLifecycleOwner.lifecycleScope.launch {
                StoryResetPreflightLambda(this@ZalreViaReaderFragment, onConfirm).invoke()
            }
        }
    }

    inner class ReaderGestureListener : GestureDetector.SimpleOnGestureListener() {
        override fun onSingleTapUp(e: MotionEvent): Boolean {
            // Consumes the tap after skipping, so the gesture detector stops there.
            autoReadProcessor.skipReading()
            return true
        }
    }

    inner class AutoReadCallback {
        // The auto-read processor reaches the reader through its callback.
        val fragment: ZalreViaReaderFragment get() = this@ZalreViaReaderFragment
        /**
         * Once true, the insert observer stops following new items to the end.
         */
        var completed = false

        /** The reader list's layout manager, handed over by the auto-read processor before each append. */
        var pages: LinearLayoutManager? = null

        /**
         * Each insert scrolls to the last item. With 5 items it goes to position 4, and with 0
         * items max(-1, 0) gives position 0.
         */
        val _insertedSmartScrollObserver = object : RecyclerView.AdapterDataObserver() {
            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                if (completed) return
                // Falls back to the list's own layout manager when the processor has not handed
                // one over yet.
                val layoutManager = pages ?: binding.recyclerView.layoutManager as? LinearLayoutManager
                layoutManager?.scrollToPositionWithOffset(max(readerAdapter.concatAdapter.itemCount - 1, 0), 0)
            }
        }

        fun onReadCompleted(isRefresh: Boolean) {
            viewLifecycleOwner.lifecycleScope.launch {
                // Runs in the view's lifecycle scope, so a completion that arrives after the view
                // is destroyed does nothing.
                this@ZalreViaReaderFragment.onReadCompleted(isRefresh)
            }
        }
    }

    /**
     * Loads the repository into the adapter first, so the scroll below sees the new item count.
     */
    suspend fun bindDialogs(repository: ZalreViaDataRepository, initialize: Boolean) {
        readerAdapter.loadData(repository)
        if (initialize) {
            val count = readerAdapter.concatAdapter.itemCount
            val layoutManager = binding.recyclerView.layoutManager as? LinearLayoutManager
            // With fewer than 2 items the list stays at the top. With 7 items it jumps to position
            // 6, the end.
            if (count < 2) {
                layoutManager?.scrollToPositionWithOffset(0, 0)
            } else {
                layoutManager?.scrollToPositionWithOffset(max(0, count - 1), 0)
            }
        }
    }

    /**
     * The reset gate (sign-in, started progress, "reset_story" preflight) for a reset the view model
     * asks for (storyResetEvent); [onConfirm] runs after the reset, when given.
     */
    suspend fun storyResetPreflight(onConfirm: (() -> Unit)?) {
        StoryResetPreflightLambda(this, onConfirm).invoke()
    }

    /**
     * Rebinds the reader from [repository] after a sync brought new dialogs (kept at the end when the
     * reader was there); [autoPlay] restarts the auto-reader when it is switched on.
     */
    suspend fun loadDialogs(repository: ZalreViaDataRepository, autoPlay: Boolean) {
        // initialize is false, so bindDialogs does not scroll by itself; smartScrollEnd decides
        // whether to follow the end.
        smartScrollEnd { bindDialogs(repository, initialize = false) }
        if (autoPlay && autoReadProcessor.autoReadEnabled) {
            autoReadProcessor.start()
        }
    }

    // 未登录时跳转登录页，否则在 IO 线程收集并统一处理接口错误
    suspend fun <T> collectWithLogin(flow: Flow<T>, onEach: (T) -> Unit) {
        // A signed-out user is sent to the landing screen, and the flow is never collected.
        if (!AuthStore.instance.isLoggedIn) {
            LandingActivity.startActivity(requireContext())
            return
        }
        // Only the upstream switches to IO; the collector still runs in the caller's context, so
        // it may touch views.
        flow.flowOn(Dispatchers.IO)
            .catchApiErrorWithHandler { message -> ToastUtils.showToast(message) }
            .collect(FlowResultCollector(onEach, this))
    }

    /**
     * Sends a reader command (start, continue, retry, option) as collectWithLogin does - sign-in
     * first, IO, API errors as a toast - and hands each answer to CommandCollector: [callback]
     * first, then the answer's transactions to the view model's queue.
     */
    suspend fun Flow<Any>.collectFlow(callback: (suspend () -> Unit)?) {
        if (!AuthStore.instance.isLoggedIn) {
            LandingActivity.startActivity(requireContext())
            return
        }
        // One collector instance receives every answer of this flow, in order.
        val collector = CommandCollector(callback, this@ZalreViaReaderFragment)
        flowOn(Dispatchers.IO)
            .catchApiErrorWithHandler { message -> ToastUtils.showToast(message) }
            .collect { collector.emit(it as ChatTransactionsResponse) }
    }

    // 执行 block 前 footer 可见时，执行后滚动到底部
    suspend fun smartScrollEnd(block: suspend () -> Unit) {
        // Read before block runs, because block changes the item count and where the footer sits.
        val isFooterVisible = isFooterVisible

        block()

        if (isFooterVisible && !scrollLocked) {
            val layoutManager = binding.recyclerView.layoutManager as? LinearLayoutManager
            // coerceAtLeast keeps an empty list at position 0 instead of -1.
            val position = (readerAdapter.concatAdapter.itemCount - 1).coerceAtLeast(0)
            layoutManager?.scrollToPositionWithOffset(position, 0)
        }
    }

    fun syncUgcDialogs() {
        // A sync already in flight absorbs repeated requests, such as onStart and a VIP result
        // arriving together.
        if (ugcSyncJob?.isActive == true) {
            return
        }

        // Non-interactive stories never sync, and ugcSyncJob stays as it was.
        if (viewModel.repository.isInteractive) {
            ugcSyncJob = viewLifecycleOwner.lifecycleScope.launch {
                SyncUgcDialogsLambda(this@ZalreViaReaderFragment).invoke()
            }
        }
    }

    fun setToolbarExpanded(expanded: Boolean, immediately: Boolean) {
        // Expanded means the arrow turns 180 degrees and the quest text is shown. Collapsed means
        // 0 degrees and the text is removed from layout.
        val rotation = if (expanded) 180.0f else 0.0f
        val textVisibility = if (expanded) View.VISIBLE else View.GONE

        if (immediately) {
            binding.questArrowView.rotation = rotation
            binding.questTextView.visibility = textVisibility
        } else {
            binding.questArrowView.animate()
                .rotation(rotation)
                .setDuration(200)
                .start()
            // The delayed transition must begin before the visibility change so that the change is
            // animated over 200 ms together with the arrow.
            TransitionManager.beginDelayedTransition(binding.questLayout, AutoTransition().apply {
                duration = 200
            })
            binding.questTextView.visibility = textVisibility
        }
    }

    val isFooterVisible: Boolean
        get() {
            // The list counts as at its end when the adapter is empty. It does not count without a
            // linear layout manager, or when the last visible view is not the footer.
            val layoutManager = binding.recyclerView.layoutManager as? LinearLayoutManager ?: return false
            if (readerAdapter.concatAdapter.itemCount == 0) {
                return true
            }

            val lastVisiblePosition = layoutManager.findLastVisibleItemPosition()
            val itemView = layoutManager.findViewByPosition(lastVisiblePosition)
            if (itemView != null) {
                val holder = binding.recyclerView.findContainingViewHolder(itemView)
                if (holder is ZalreViaReaderFooterAreaViewHolder) {
                    val height = itemView.height
                    // Fills visibleRect with the on-screen part of the footer in its own
                    // coordinates, so height minus visible height is the hidden amount.
                    itemView.getLocalVisibleRect(visibleRect)
                    return height - visibleRect.height() <= footerHeightThreshold
                }
            }
            return false
        }

    companion object {
        fun startBgm(repository: ZalreViaDataRepository) {
            // The playlist is keyed by story uuid, which onStart compares against currentKey. The
            // seek then always starts from the first track.
            AIIFBgmPlayerManager.playPlaylist(repository.storyUuid, repository.storyExt.playlist, 2)
            AIIFBgmPlayerManager.seekToIndex(repository.storyUuid, 0)
        }
    }
}
