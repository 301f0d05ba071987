/*
 * Hosts the reader screen for an AI game: a RecyclerView of dialogs, a toolbar and an actionbar,
 * an auto-read processor and the background music player. Events from the activity-scoped view
 * model drive the list through bindDialogs, which hands the repository to the adapter wrapper and
 * may scroll the list. User actions from the adapter, such as options, retry, start and continue,
 * each become a repository command flow. sendCommand runs that flow on IO, rebinds the list for
 * each emitted event and shows any error as a toast. The fields touchMoving and actionJob are
 * shared: the first stops auto-scrolling while the user drags, and the second lets only one
 * command run at a time. The music follows the fragment lifecycle: it is prepared on start, made
 * active on resume, made inactive on pause and released when the view is destroyed.
 */
package com.velvoto.crucio.ui.ai_game.reader

import android.graphics.PointF
import android.graphics.Rect
import android.net.Uri
import android.os.Bundle
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.FragmentAiGameReaderBinding
import com.velvoto.crucio.base.instances.AuthStore
import com.velvoto.crucio.network.api.base.ApiUrl
import com.velvoto.crucio.network.exception.ApiExceptionHelper
import com.velvoto.crucio.network.exception.ApiResponseException
import com.velvoto.crucio.network.exception.onError
import com.velvoto.crucio.ui.recyclerview.animator.StoryItem2Animator
import com.velvoto.crucio.recycler.layoutmanager.LinearLayoutManagerFixed
import com.velvoto.crucio.base.service.AiChatCountUpdateWorker
import com.velvoto.crucio.service.WorkerManager
import com.velvoto.crucio.ui.ai.payment.AiChatCardPaymentDialog
import com.velvoto.crucio.feature.ai_game.AiGameViewModel
import com.velvoto.crucio.feature.ai_game.detail.AiGameSimpleDetailDialog
import com.velvoto.crucio.ui.ai_game.reader.adapter.AiGameAdapterWrapper
import com.velvoto.crucio.ui.ai_game.reader.adapter.AiGameReaderFooterAreaViewHolder
import com.velvoto.crucio.ui.ai_game.reader.component.AiGameReaderActionbarComponent
import com.velvoto.crucio.ui.ai_game.reader.component.AiGameReaderToolbarComponent
import com.velvoto.crucio.ui.ai_game.reader.tools.AiGameAutoReadProcessor
import com.velvoto.crucio.feature.ai_game.reader.tools.AiGameMissionDetailDialog
import com.velvoto.crucio.feature.ai_game.reader.tools.AiGameReaderMoreDialog
import com.velvoto.crucio.feature.ai_game.reader.tools.AiGameRoleDetailDialog
import com.velvoto.crucio.ui.ai_game.reader.tools.AiIfReaderPopupMenu
import com.velvoto.crucio.ui.ai_game.repository.AiGameDataRepository
import com.velvoto.crucio.feature.ai_if.reader.AIIFViewModel
import com.velvoto.crucio.ui.base.BaseFragment
import com.velvoto.theme.dialog.AppAlertDialog
import dimens.dpToPx
import game.AiGameOption
import game.CommandEvent
import app.util2.DialogUtils as DialogHelper
import helper.fragmentViewBinding
import li.etc.lifecycle.collectWithFragment
import li.etc.lifecycle.collectWithLifecycle
import li.etc.skycommons.view.ViewUtil2
import li.etc.skyhttpclient.exception.HttpException
import reading.DialogComposite
import unnamed.ToastHelper as ToastUtil
import tracker.PageAnalytics
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import app.model.GameRole
import com.velvoto.crucio.feature.ai_if.reader.tools.AIIFBgmPlayerManager
import unnamed.InsetsHelper
import unnamed.dpToPx

@PageAnalytics(screenName = "AiMessageScreen")
class AiGameReaderFragment : BaseFragment(R.layout.fragment_ai_game_reader) {
    private val binding: FragmentAiGameReaderBinding by fragmentViewBinding(FragmentAiGameReaderBinding::bind)
    /**
     * Scoped to the host activity, so the same view model and repository outlive this fragment's
     * view and are shared with the activity.
     */
    private val viewModel: AiGameViewModel by activityViewModels()

    /**
     * The lazy components are built on first use from the main thread, which is why no
     * synchronization is requested; their listeners are inner classes that read fragment state
     * directly.
     */
    private val toolbarComponent by lazy(LazyThreadSafetyMode.NONE) {
        AiGameReaderToolbarComponent(ToolbarListener())
    }
    private val actionbarComponent by lazy(LazyThreadSafetyMode.NONE) {
        AiGameReaderActionbarComponent(ActionbarListener())
    }
    private val adapterWrapper by lazy(LazyThreadSafetyMode.NONE) {
        AiGameAdapterWrapper().apply {
            setListener(AdapterWrapperCallback())
        }
    }
    /**
     * Registered as an observer of the fragment lifecycle in onViewCreated; the fragment forwards
     * taps, shown dialogs and read-next events to it.
     */
    private val autoReadProcessor by lazy(LazyThreadSafetyMode.NONE) {
        AiGameAutoReadProcessor(AutoReadCallback())
    }
    /**
     * Set on ACTION_MOVE and cleared on ACTION_UP or ACTION_CANCEL; while it is true,
     * smartScrollToEnd and smartScrollObserver leave the scroll position alone.
     */
    private var touchMoving = false
    /**
     * Reused by each isFooterVisible call so that no Rect is allocated per check.
     */
    private val tempRect by lazy(LazyThreadSafetyMode.NONE) {
        Rect()
    }
    /**
     * The footer still counts as visible when at most this many pixels of it are hidden.
     */
    private val footerThreshold = dpToPx(48)
    /**
     * Holds the running dialog sync so that syncUgcDialogs never starts a second sync while one is
     * active.
     */
    private var syncJob: Job? = null
    /**
     * Shared by retry, option, start and continue so that only one of these commands runs at a
     * time; restartGame does not set it.
     */
    private var actionJob: Job? = null

    /**
     * Insets and components are set up before the observers so that the first events bind into
     * views that are ready.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        setupWindowInsets()
        setupComponents()
        observeViewModels()

        AIIFBgmPlayerManager.setVolume(AIIFViewModel.getGlobalBgmVolume())
        // Added to the fragment's own lifecycle, not the view's lifecycle.
        lifecycle.addObserver(autoReadProcessor)
    }

    /**
     * Music is prepared here only if the game is loaded and the player is not yet prepared for
     * this game, which covers returning after the view was recreated and the player released;
     * otherwise bgmUpdateEvent starts it. A chat count update is queued on each start.
     */
    override fun onStart() {
        super.onStart()
        if (viewModel.repository.isLoaded
            && !AIIFBgmPlayerManager.isPrepared(viewModel.repository.gameUuid)
        ) {
            playBgm(viewModel.repository)
        }
        enqueueChatCountUpdate()
    }

    override fun onResume() {
        super.onResume()
        if (viewModel.repository.isLoaded) {
            AIIFBgmPlayerManager.setActive(true)
        }
    }

    override fun onPause() {
        super.onPause()
        AIIFBgmPlayerManager.setActive(false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        AIIFBgmPlayerManager.release(viewModel.repository.gameUuid)
    }

    private fun observeViewModels() {
        // A game update binds the header and rebinds the dialogs with autoScroll on, which jumps
        // to the last item. Collecting at CREATED lets updates apply even while the fragment is
        // paused.
        viewModel.gameUpdateFlow.collectWithLifecycle(viewLifecycleOwner, Lifecycle.State.CREATED) {
            val repository = viewModel.repository
            bindHeader(repository)
            bindDialogs(repository, true)
        }
        viewModel.toolbarUpdateEvent.collectWithFragment(this) {
            toolbarComponent.bindGame(viewModel.repository.game, true)
        }
        viewModel.resetGameEvent.collectWithFragment(this) {
            resetGame()
        }
        viewModel.syncUgcDialogsEvent.collectWithLifecycle(viewLifecycleOwner, Lifecycle.State.CREATED) {
            syncUgcDialogs()
        }
        viewModel.refreshDialogsEvent.collectWithLifecycle(viewLifecycleOwner, Lifecycle.State.CREATED) {
            bindDialogs(viewModel.repository, false)
        }
        // Advancing happens only while auto-read is on or a dialog is still pending in the
        // adapter; otherwise the event is dropped.
        viewModel.readNextEvent.collectWithLifecycle(viewLifecycleOwner, Lifecycle.State.CREATED) {
            if (autoReadProcessor.isAutoRead || adapterWrapper.hasPendingDialog) {
                autoReadProcessor.readNext()
            }
        }
        // Inserted dialogs are rebound inside smartScrollToEnd, so the list follows the new end
        // only if the user was already at the bottom.
        viewModel.dialogInsertEvent.collectWithLifecycle(viewLifecycleOwner, Lifecycle.State.CREATED) {
            smartScrollToEnd {
                bindDialogs(viewModel.repository, false)
            }
        }
        viewModel.bgmUpdateEvent.collectWithLifecycle(viewLifecycleOwner, Lifecycle.State.CREATED) {
            playBgm(viewModel.repository)
        }
        viewModel.gameModeUpdateEvent.collectWithLifecycle(viewLifecycleOwner, Lifecycle.State.CREATED) {
            enqueueChatCountUpdate()
            updateGameMode()
        }
        // Collected only while resumed, so the chat count in the adapter refreshes while the user
        // can see it.
        AuthStore.getInstance().pendingDistinctFlow.collectWithLifecycle(viewLifecycleOwner, Lifecycle.State.RESUMED) {
            adapterWrapper.updateChatCount()
        }
    }

    private fun setupComponents() {
        toolbarComponent.bindView(binding.toolbarLayout, viewLifecycleOwner)
        actionbarComponent.bindView(binding.actionbarLayout, viewLifecycleOwner)
        actionbarComponent.setAutoReadChecked(autoReadProcessor.isAutoRead)

        binding.recyclerView.apply {
            layoutManager = LinearLayoutManagerFixed(requireContext())
            itemAnimator = StoryItem2Animator().apply {
                addDuration = 250
                removeDuration = 250
                changeDuration = 250
                moveDuration = 250
            }
            adapter = adapterWrapper.adapter
            // Single taps go to TapListener, which passes them to the auto-read processor.
            setGestureListener(TapListener())
            // Tracks dragging so that auto scrolling does not fight the user's finger
            setOnTouchListener { _, event ->
                when (event.action) {
                    MotionEvent.ACTION_MOVE -> touchMoving = true
                    MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> touchMoving = false
                }
                // Returning false leaves the event unconsumed, so the RecyclerView still scrolls
                // and handles taps normally.
                false
            }
        }
        binding.backgroundImageView.apply {
            // A focus point of (0.5, 0) keeps the top centre of the cover in view when the image
            // is cropped.
            hierarchy.setActualImageFocusPoint(PointF(0.5f, 0f))
        }
    }

    private fun setupWindowInsets() {
        // System bar insets go both to the toolbar and to the adapter wrapper so that the header
        // and the list content can clear the bars.
        ViewUtil2.setInsetsCallback(binding.root) { _, windowInsetsCompat ->
            val systemBarInsets = InsetsHelper.systemBarsInsets(windowInsetsCompat)
            toolbarComponent.applyWindowInsets(systemBarInsets)
            adapterWrapper.applyWindowInsets(systemBarInsets)
        }
    }

    private inner class ToolbarListener : AiGameReaderToolbarComponent.AiGameReaderToolbarListener {
        override fun onCardClick() {
            val repository = viewModel.repository
            if (repository.isLoaded) {
                // Only a loaded game opens the payment dialog, which receives the game's uuid and
                // its current chat count.
                val dialog = AiChatCardPaymentDialog.newInstance(3, repository.gameUuid, repository.ugcExtStore.chatCount)
                DialogHelper.showDialog(dialog, AiChatCardPaymentDialog::class.java, parentFragmentManager, false)
            }
        }

        override fun onMoreClick(anchorView: View) {
            if (!viewModel.repository.isLoaded) return
            DialogHelper.showDialog(AiGameReaderMoreDialog.newInstance(), AiGameReaderMoreDialog::class.java, parentFragmentManager, false)
        }

        override fun onBackClick() {
            requireActivity().finish()
        }

        override fun onModeClick() {
            viewModel.switchGameMode()
        }

        override fun onInfoClick() {
            DialogHelper.showDialog(AiGameSimpleDetailDialog.newInstance(), AiGameSimpleDetailDialog::class.java, parentFragmentManager, false)
        }
    }

    private inner class TapListener() : GestureDetector.SimpleOnGestureListener() {
        override fun onSingleTapUp(e: MotionEvent): Boolean {
            autoReadProcessor.onTap()
            // Returning true marks the tap as handled once the auto-read processor has been told.
            return true
        }
    }

    /**
     * An empty adapter counts as being at the end. Otherwise the last visible item must be the
     * footer, with at most footerThreshold pixels of it hidden. Example: at 3x density the
     * threshold is 144 px, so a 300 px footer with 200 px visible hides 100 px and counts as
     * visible.
     */
    private fun isFooterVisible(): Boolean {
        val layoutManager = binding.recyclerView.layoutManager as? LinearLayoutManager ?: return false
        if (adapterWrapper.itemCount == 0) {
            return true
        }

        val childView = layoutManager.findViewByPosition(layoutManager.findLastVisibleItemPosition()) ?: return false
        if (binding.recyclerView.findContainingViewHolder(childView) !is AiGameReaderFooterAreaViewHolder) {
            return false
        }

        val height = childView.height
        childView.getLocalVisibleRect(tempRect)
        return height - tempRect.height() <= footerThreshold
    }

    /**
     * The footer check must run before the action, because the action changes the items.
     * Afterwards the list jumps to the last position only if the user was at the bottom and is not
     * dragging, so someone reading older dialogs is not pulled down.
     */
    private suspend fun smartScrollToEnd(action: suspend () -> Unit) {
        val isFooterVisibleBefore = isFooterVisible()

        action.invoke()

        if (isFooterVisibleBefore && !touchMoving) {
            val layoutManager = binding.recyclerView.layoutManager as? LinearLayoutManager
            layoutManager?.scrollToPositionWithOffset(
                (adapterWrapper.itemCount - 1).coerceAtLeast(0),
                0
            )
        }
    }

    /**
     * The request runs on IO and the UI work happens in collect. Each emitted event rebinds the
     * dialogs with a smart scroll and then runs successCallback, so the callback fires once per
     * emission. catch ends the flow without rethrowing, so the calling job completes normally
     * after an error.
     */
    private suspend fun sendCommand(requestFlow: Flow<CommandEvent>, successCallback: (suspend () -> Unit)? = null) {
        requestFlow
            .flowOn(Dispatchers.IO)
            .catch { throwable ->
                val exception = ApiExceptionHelper.convert(throwable)
                if (exception is ApiResponseException) {
                    // Error code 107 also opens the payment dialog built from the exception; the
                    // toast is shown in either case.
                    if (exception.code == 107) {
                        DialogHelper.showDialog(
                            AiChatCardPaymentDialog.newInstanceFromError(3, exception),
                            AiChatCardPaymentDialog::class.java, parentFragmentManager, false
                        )
                    }
                    ToastUtil.show(exception.message)
                } else if (exception is HttpException) {
                    ToastUtil.show(ApiExceptionHelper.getHttpErrorMessage(exception))
                } else {
                    ToastUtil.show(exception.message)
                }
            }
            .collect {
                smartScrollToEnd {
                    bindDialogs(viewModel.repository, false)
                }
                successCallback?.invoke()
            }
    }

    /**
     * Each emission from the reset flow removes the loading item, and errors are shown as a toast.
     * The dialogs themselves are rebound by later view model events, not here.
     */
    private fun resetGame() {
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.repository.resetGame()
                .flowOn(Dispatchers.IO)
                .onError {
                    ToastUtil.show(it)
                }
                .collect {
                    adapterWrapper.removeLoading()
                }
        }
    }

    private fun enqueueChatCountUpdate() {
        WorkerManager.enqueue(AiChatCountUpdateWorker())
    }

    /**
     * This does nothing while a previous sync is still active or before the game is loaded. Errors
     * are swallowed silently, and each emission rebinds without forcing a scroll.
     */
    private fun syncUgcDialogs() {
        if (syncJob?.isActive == true) {
            return
        }
        if (viewModel.repository.isLoaded) {
            syncJob = viewLifecycleOwner.lifecycleScope.launch {
                viewModel.repository.syncUgcDialogs()
                    .flowOn(Dispatchers.IO)
                    .catch { }
                    .collect {
                        bindDialogs(viewModel.repository, false)
                    }
            }
        }
    }

    /**
     * With autoScroll on, the list jumps either to the top or to the last item. Example: with 1
     * item it goes to position 0; with 5 items it goes to position 4.
     */
    private suspend fun bindDialogs(repository: AiGameDataRepository, autoScroll: Boolean) {
        adapterWrapper.submitDialogs(repository)

        if (autoScroll) {
            val count = adapterWrapper.itemCount
            val layoutManager = binding.recyclerView.layoutManager as? LinearLayoutManager
            if (count < 2) {
                layoutManager?.scrollToPositionWithOffset(0, 0)
            } else {
                layoutManager?.scrollToPositionWithOffset((count - 1).coerceAtLeast(0), 0)
            }
        }
    }

    /**
     * The cover is requested at a width of 480 dp. A null URL sets Uri.EMPTY, which clears any
     * earlier background.
     */
    private fun bindHeader(repository: AiGameDataRepository) {
        actionbarComponent.bindMission(viewModel.repository.ugcExtStore.missionInfo)

        val imageUrl = ApiUrl.Image.getImageUrl(repository.game.coverUuid, dpToPx(480))
        binding.backgroundImageView.setImageURI(imageUrl?.let { Uri.parse(it) } ?: Uri.EMPTY)
    }

    /**
     * The player is prepared with this game's music list, then playback starts for the same game
     * uuid with 0 as the second argument.
     */
    private fun playBgm(repository: AiGameDataRepository) {
        AIIFBgmPlayerManager.prepare(
            repository.gameUuid,
            repository.ugcExtStore.bgmList,
            2
        )
        AIIFBgmPlayerManager.play(repository.gameUuid, 0)
    }

    /**
     * Fetches the game mode off the main thread and redraws the header when it arrives; failures
     * are ignored.
     */
    private fun updateGameMode() {
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.repository.fetchGameMode()
                .flowOn(Dispatchers.IO)
                .catch { }
                .collect {
                    bindHeader(viewModel.repository)
                }
        }
    }

    /**
     * Gives the auto-read processor the view's coroutine scope, the repository and the adapter
     * wrapper, and receives its reading milestones.
     */
    private inner class AutoReadCallback : AiGameAutoReadProcessor.Callback {
        /**
         * Captured in onBeforeInsert, before items are added, so that the insert itself cannot
         * change the answer.
         */
        private var footerVisible = false
        /**
         * Scrolls to the last item on each insertion if the footer was visible before the insert
         * and no drag is in progress.
         */
        private val smartScrollObserver = object : RecyclerView.AdapterDataObserver() {
            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                if (footerVisible && !touchMoving) {
                    val layoutManager = binding.recyclerView.layoutManager as? LinearLayoutManager
                    layoutManager?.scrollToPositionWithOffset(
                        (adapterWrapper.itemCount - 1).coerceAtLeast(0),
                        0
                    )
                }
            }
        }

        override fun getCoroutineScope(): LifecycleCoroutineScope {
            return viewLifecycleOwner.lifecycleScope
        }

        override fun getRepository(): AiGameDataRepository {
            return viewModel.repository
        }

        /**
         * Once every dialog is read and no command is pending, the loading item is replaced by the
         * footer. If the network is also down at that point, a connection-failure toast appears
         * first.
         */
        override fun onReachEnd() {
            val repository: AiGameDataRepository = viewModel.repository
            val ext = repository.ugcExtStore
            if (ext.isAllRead && ext.pendingCommand == null && !viewModel.networkState.isConnected) {
                ToastUtil.show("无法连接到服务器")
            }
            if (ext.isAllRead && ext.pendingCommand == null) {
                adapterWrapper.removeLoading()
                adapterWrapper.showFooter(repository)
            }
        }

        override fun getAdapterWrapper(): AiGameAdapterWrapper {
            return adapterWrapper
        }

        /**
         * Removing the observer before adding it keeps it from being registered twice when inserts
         * come one after another.
         */
        override fun onBeforeInsert() {
            footerVisible = isFooterVisible()
            adapterWrapper.unregisterDataObserver(smartScrollObserver)
            adapterWrapper.registerDataObserver(smartScrollObserver)
        }

        /**
         * Whatever dialog finished reading, the list is rebound with a smart scroll from the
         * view's coroutine scope; neither argument is used.
         */
        override fun onReadCompleted(readingDialogComposite: DialogComposite, enforceNext: Boolean) {
            viewLifecycleOwner.lifecycleScope.launch {
                smartScrollToEnd {
                    bindDialogs(viewModel.repository, false)
                }
            }
        }

        override fun onDialogRead(composite: DialogComposite) {
        }
    }

    private inner class ActionbarListener : AiGameReaderActionbarComponent.AiGameReaderActionbarListener {
        /**
         * The new state is the opposite of the processor's current one; the checkbox is updated
         * first and then the processor.
         */
        override fun onAutoReadClick() {
            val isAutoMode = !autoReadProcessor.isAutoRead
            actionbarComponent.setAutoReadChecked(isAutoMode)
            autoReadProcessor.setAutoRead(isAutoMode)
        }

        override fun onSettingsClick(anchorView: View) {
            // When the menu's callback runs, the checkbox is set again from the processor's own
            // state.
            AiIfReaderPopupMenu(requireActivity()).show(anchorView) {
                actionbarComponent.setAutoReadChecked(autoReadProcessor.isAutoRead)
            }
        }

        override fun onMissionClick() {
            val dialog = AiGameMissionDetailDialog.newInstance()
            DialogHelper.showDialog(dialog, AiGameMissionDetailDialog::class.java, parentFragmentManager, false)
        }
    }

    private inner class AdapterWrapperCallback : AiGameAdapterWrapper.ReadingListener {
        override fun onDialogShown(readingComposite: DialogComposite) {
            if (autoReadProcessor.isAutoRead || adapterWrapper.hasPendingDialog) {
                autoReadProcessor.onDialogShown(readingComposite)
            }
        }

        /**
         * Retry, option, start and continue share one guard: nothing happens until the game is
         * loaded or while a previous command's job is still active.
         */
        override fun retryClick() {
            if (viewModel.repository.isLoaded) {
                if (actionJob?.isActive == true) {
                    return
                }
                actionJob = viewLifecycleOwner.lifecycleScope.launch {
                    sendCommand(viewModel.repository.retry())
                }
            }
        }

        override fun optionClick(option: AiGameOption) {
            if (viewModel.repository.isLoaded) {
                if (actionJob?.isActive == true) {
                    return
                }
                actionJob = viewLifecycleOwner.lifecycleScope.launch {
                    sendCommand(viewModel.repository.chooseOption(option))
                }
            }
        }

        override fun gameStart() {
            if (viewModel.repository.isLoaded) {
                if (actionJob?.isActive == true) {
                    return
                }
                actionJob = viewLifecycleOwner.lifecycleScope.launch {
                    sendCommand(viewModel.repository.startGame())
                }
            }
        }

        /**
         * Restarting needs confirmation because it clears all progress; only the positive button
         * calls restartGame.
         */
        override fun restartClick() {
            AppAlertDialog.AlertBuilder(requireActivity())
                .setTitle("重新开始")
                .setMessage("重新开始后，当前的游戏进度和内容会全部清空，游戏将回到最初的状态哦！")
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.confirm) { _, _ -> restartGame() }
                .show()
        }

        override fun gameContinue() {
            if (viewModel.repository.isLoaded) {
                if (actionJob?.isActive == true) {
                    return
                }
                actionJob = viewLifecycleOwner.lifecycleScope.launch {
                    sendCommand(viewModel.repository.continueGame())
                }
            }
        }

        override fun roleClick(role: GameRole) {
            val dialog = AiGameRoleDetailDialog.newInstance(role)
            DialogHelper.showDialog(dialog, AiGameRoleDetailDialog::class.java, parentFragmentManager, false)
        }

        /**
         * The role is found by matching the dialog's role uuid against the game's roles; with no
         * match, no dialog opens.
         */
        override fun avatarClick(composite: DialogComposite) {
            val roleUuid = composite.dialog.roleUuid
            val role = viewModel.repository.game.gameRoles.firstOrNull { role ->
                role.uuid == roleUuid
            } ?: return
            val dialog = AiGameRoleDetailDialog.newInstance(role)
            DialogHelper.showDialog(dialog, AiGameRoleDetailDialog::class.java, parentFragmentManager, false)
        }

        /**
         * Sends the restart command, and after each emitted event calls gameStart, which sends a
         * start command if no other command is running.
         */
        fun restartGame() {
            viewLifecycleOwner.lifecycleScope.launch {
                sendCommand(viewModel.repository.restartGame()) {
                    gameStart()
                }
            }
        }
    }

}
