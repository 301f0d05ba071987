/*
 * Runs a chat screen with an AI character: a RecyclerView built from a ConcatAdapter of warning
 * header, introduction header, message list and loading footer, drawn over a background image or a
 * looping video, with a toolbar, a share toolbar and a send bar. onCreate builds an
 * AiMessageRepository from the intent extras and hands it to AiMessageViewModel, then sets up
 * insets, components, the list and the player, and only then starts the first fetch. Loaded data
 * reaches the screen through refreshViews and DetailListCollector, while view-model flows switch
 * share mode, chat mode and the send bar. The repository is state that almost every method reads,
 * and most actions return early until repository.isReady() is true.
 */
package com.velvoto.crucio.ui.ai.detail

import app.model.CharacterInfo
import analytics.ScreenTracked
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.PointF
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import androidx.core.graphics.ColorUtils
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.core.view.updatePadding
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import com.velvoto.crucio.feature.ai.detail.MessageComposite
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.ActivityAiMessageDetailBinding
import com.velvoto.crucio.events.AppEvents
import com.velvoto.crucio.network.api.AiApi
import com.velvoto.crucio.network.api.base.ApiUrl
import com.velvoto.crucio.network.exception.handleApiError
import com.velvoto.crucio.recycler.layoutmanager.LinearLayoutManagerFixed
import com.velvoto.crucio.base.service.AiChatCountUpdateWorker
import com.velvoto.crucio.base.service.WorkerManager
import com.velvoto.crucio.tools.media.FrescoHelper
import com.velvoto.crucio.ui.ai.detail.adapter.AiMessageDetailAdapter
import com.velvoto.crucio.ui.ai.detail.adapter.AiMessageDetailHeaderIntroductionAdapter
import com.velvoto.crucio.ui.ai.detail.adapter.AiMessageDetailHeaderWarningAdapter
import com.velvoto.crucio.ui.ai.detail.adapter.AiMessageDetailLoadingAdapter
import com.velvoto.crucio.ui.ai.detail.component.AiMessageSendBarComponent
import com.velvoto.crucio.ui.ai.detail.component.AiMessageShareToolbarComponent
import com.velvoto.crucio.ui.ai.detail.component.AiMessageToolbarComponent
import com.velvoto.crucio.ui.ai.detail.dialog.AiMessageCardDialogFragment
import com.velvoto.crucio.ui.ai.detail.setting.AiMessageSettingFragment
import com.velvoto.crucio.ui.ai.payment.AiChatCardPaymentDialog
import com.velvoto.crucio.ui.ai.share.chat.AiChatShareFragment
import com.velvoto.crucio.feature.ai.skin.page.AiSkinConfigDialogFragment
import com.velvoto.crucio.feature.ai_if.reader.popup.AIIFCollectionIntroDialog
import com.velvoto.crucio.ui.base.BaseActivity
import com.velvoto.crucio.view.dialog.LoadingDialogFragment
import density.DensityUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.launch
import app.lifecycle.collectLatestWithLifecycle
import li.etc.lifecycle.collectWithLifecycle
import li.etc.paging.pageloader3.adapter.PageLoaderAdapter
import li.etc.skycommons.view.setImeAnimationListener
import app.menu.AiCharacterMenu
import app.menu.AiCharacterShareMenu
import app.menu.DialogMenu
import unnamed.PlayerFactory
import unnamed.AiSkinBean
import unnamed.AiCharacter
import unnamed.CharacterSkin
import androidx.lifecycle.SavedStateHandle
import com.velvoto.crucio.base.instances.AuthStore
import com.velvoto.crucio.base.viewmodel.base.ActionObserverViewModel
import com.velvoto.crucio.base.viewmodel.global.AiCharacterUpdateSyncViewModel
import com.velvoto.crucio.base.viewmodel.global.AiSkinUpdateSyncViewModel
import com.velvoto.crucio.base.viewmodel.global.AiSkinUsedActionViewModel
import unnamed.AiSkinUpdateInfo
import unnamed.Toaster
import app.util2.DialogUtils
import app.media.VideoInfo
import com.velvoto.crucio.feature.ai.detail.AiMessageRepository
import app.util2.applyEdgeToEdge
import app.util2.getSystemBarInsets

/**
 * Component, adapter and menu events come in through the inner callback classes at the end, which
 * call the activity's public methods such as sendDialog, resetDialogs and showCardDialog.
 */
@ScreenTracked(screenName = "AiMessageScreen")
class AiMessageDetailActivity : BaseActivity(R.layout.activity_ai_message_detail) {
    /**
     * Binds to the first child of android.R.id.content, so it must not be read before the layout
     * is attached; LazyThreadSafetyMode.NONE has no locking, so the first read has to happen on
     * the main thread.
     */
    val binding: ActivityAiMessageDetailBinding by lazy(LazyThreadSafetyMode.NONE) {
        ActivityAiMessageDetailBinding.bind(window.decorView.findViewById<ViewGroup>(android.R.id.content).getChildAt(0))
    }
    val messageViewModel by viewModels<AiMessageViewModel>()
    private val characterUpdateSyncViewModel by viewModels<AiCharacterUpdateSyncViewModel>()
    private val skinUpdateSyncViewModel by viewModels<AiSkinUpdateSyncViewModel>()
    private val skinUsedActionViewModel by viewModels<AiSkinUsedActionViewModel>()
    /**
     * Assigned as the first step of onCreate, and almost every method reads it, so any read before
     * that throws UninitializedPropertyAccessException.
     */
    lateinit var repository: AiMessageRepository
    /**
     * Created in initRecyclerView; scrollToBottom reads its total item count across all four
     * adapters.
     */
    private lateinit var concatAdapter: ConcatAdapter

    val warningAdapter by lazy(LazyThreadSafetyMode.NONE) {
        AiMessageDetailHeaderWarningAdapter()
    }
    val introductionAdapter by lazy(LazyThreadSafetyMode.NONE) {
        // Taps on the introduction open AIIFCollectionIntroDialog through IntroductionCallback.
        AiMessageDetailHeaderIntroductionAdapter(5).apply {
            itemCallback = IntroductionCallback()
        }
    }
    val detailAdapter by lazy(LazyThreadSafetyMode.NONE) {
        AiMessageDetailAdapter(AdapterCallback())
    }
    /**
     * The footer's click action goes through showCardDialog, which does nothing for characters
     * that are already paid; its loading flag also decides whether syncUgcDialogs runs.
     */
    val loadingAdapter by lazy(LazyThreadSafetyMode.NONE) {
        AiMessageDetailLoadingAdapter {
            showCardDialog()
        }
    }
    /**
     * Registered as a lifecycle observer in onCreate, so it follows the activity's lifecycle
     * events.
     */
    lateinit var webSocketProcessor: AiMessageWebSocketProcessor
    private val toolbarComponent by lazy(LazyThreadSafetyMode.NONE) {
        AiMessageToolbarComponent(ToolbarCallback())
    }
    private val shareToolbarComponent by lazy(LazyThreadSafetyMode.NONE) {
        AiMessageShareToolbarComponent(ShareCallback())
    }
    private val sendBarComponent by lazy(LazyThreadSafetyMode.NONE) {
        AiMessageSendBarComponent(this, SendBarCallback())
    }
    /**
     * Created in onCreate, started in onResume, paused in onPause and released in onDestroy;
     * updateVideo decides which media item it plays.
     */
    private lateinit var exoPlayer: Player
    /**
     * Read by updateHalfSpaceView and onFullScreenClick; this tracks the keyboard, while the
     * full-screen chat setting lives in repository.isFullScreenChat.
     */
    private var fullScreen = false // 键盘是否弹出

    /**
     * Starts disabled and is turned on only while share selection is active, so Back then leaves
     * share mode instead of closing the activity.
     */
    private val backPressedCallback = object : OnBackPressedCallback(false) {
        override fun handleOnBackPressed() {
            messageViewModel.shareSelectEnable(false)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Copies every intent extra key and value into a SavedStateHandle for the repository; with
        // no extras, orEmpty gives an empty map.
        repository = AiMessageRepository(SavedStateHandle(intent.extras?.let { extras -> extras.keySet().associateWith { extras.get(it) } }.orEmpty()))
        messageViewModel.setupRepository(repository)
        webSocketProcessor = AiMessageWebSocketProcessor(messageViewModel)
        lifecycle.addObserver(webSocketProcessor)

        // Passing the activity as owner removes the callback when the activity is destroyed.
        onBackPressedDispatcher.addCallback(this, backPressedCallback)
        toJsonObject().put("character_uuid", repository.bundleUuid)
        exoPlayer = PlayerFactory.createPlayer(applicationContext)

        // The order matters: components are bound and concatAdapter exists before
        // observeViewModelEvents, whose collectors call both. refreshViews then draws whatever the
        // repository already holds, and fetchData(true) loads the data, with true making a failed
        // load show the empty view instead of a toast.
        setupWindowInsets()
        initComponents()
        initRecyclerView()
        initPlayer()
        observeViewModelEvents()
        refreshViews()
        fetchData(true)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releasing in onDestroy frees the player that onCreate created; it must not be used after
        // this.
        exoPlayer.release()
    }

    override fun onPause() {
        super.onPause()
        // Stops the background video while the screen is paused; onResume calls play again, so a
        // media item set by updateVideo continues from where it stopped.
        exoPlayer.pause()
    }

    override fun onResume() {
        super.onResume()
        exoPlayer.play()
    }

    override fun onStart() {
        super.onStart()
        // 刷新 chat count
        WorkerManager.execute(AiChatCountUpdateWorker())
    }

    /**
     * Each component is bound to its own part of the layout before the send bar loads the draft
     * stored for this character's uuid.
     */
    private fun initComponents() {
        toolbarComponent.bindView(binding.toolbar, this)
        shareToolbarComponent.bindView(binding.shareToolbar, this)
        sendBarComponent.bindView(binding.sendbarLayout, this)
        sendBarComponent.loadDraft(repository.bundleUuid)
    }

    /**
     * WindowInset 统一管理
     */
    private fun setupWindowInsets() {
        // Draws behind the system bars, so the inset listener below has to pad the toolbar and
        // offset the list by itself.
        window.applyEdgeToEdge(isAppearanceLightBars = false)
        // Two listeners: one runs on each inset change, the other while the keyboard animates.
        // Both update the send bar and the split view, and only the keyboard one also scrolls to
        // the bottom.
        binding.root.setImeAnimationListener(
            windowInsetsListener = { insets, isKeyboardShowing, keyboardHeight ->
                onWindowInsetsChanged(insets, isKeyboardShowing, keyboardHeight)
            },
            progressListener = { show, height, _, _ ->
                onKeyboardLayoutChanged(show, height)
            }
        )
    }

    private fun onWindowInsetsChanged(insets: WindowInsetsCompat, isKeyboardShowing: Boolean, keyboardHeight: Int) {
        val systemBars = insets.getSystemBarInsets()

        // 更新 ToolBar
        binding.toolbarLayout.updatePadding(top = systemBars.top)

        // 更新 RecyclerView Margin —— 状态栏 + 50dp
        binding.recyclerView.updateLayoutParams<ViewGroup.MarginLayoutParams> {
            // For example, at 3 pixels per dp with a 72 px status bar, the margin becomes 150 + 72
            // = 222 px, which keeps the first row below the toolbar.
            topMargin = DensityUtils.dp(50) + systemBars.top
        }

        // 更新 SendBar
        sendBarComponent.applyInsets(isKeyboardShowing, keyboardHeight)

        // A shown keyboard hides the split space so the messages get the freed height.
        fullScreen = isKeyboardShowing
        updateHalfSpaceView()
    }

    private fun onKeyboardLayoutChanged(isKeyboardShowing: Boolean, keyboardHeight: Int) {
        sendBarComponent.applyInsets(isKeyboardShowing, keyboardHeight)

        // 更新分屏逻辑
        fullScreen = isKeyboardShowing
        updateHalfSpaceView()

        // Scrolls again after each keyboard layout step, so the newest message stays just above
        // the keyboard.
        scrollToBottom()
    }

    /** The remaining AI chat count of the signed-in user (0 while the limit info is not loaded). */
    private fun remainingChatCount(): Int = AuthStore.getInstance().pendingFlow.value?.remainingChatCount ?: 0

    /**
     * Targets the last row of the whole ConcatAdapter, including the loading footer. For example,
     * with 23 rows across the four adapters it moves to position 22 at offset 0; with no rows, max
     * keeps the target at 0. If the layout manager is not a LinearLayoutManager, nothing happens.
     */
    fun scrollToBottom() {
        val linearLayoutManager = binding.recyclerView.layoutManager as? LinearLayoutManager?
        if (linearLayoutManager != null) {
            linearLayoutManager.scrollToPositionWithOffset(
                kotlin.math.max(concatAdapter.itemCount - 1, 0),
                0
            )
        }
    }

    /**
     * Most collectors run from CREATED on, so they keep updating while the activity is stopped;
     * the sign-in flow below collects only while RESUMED.
     */
    private fun observeViewModelEvents() {
        // Passes false, so a failed reload here shows a toast and leaves the list and empty view
        // alone.
        messageViewModel.ugcFetchEvents.collectWithLifecycle(this, Lifecycle.State.CREATED) {
            fetchData(false)
        }
        // The dialogs the send's transactions add, and the whole list when they had to be fetched again.
        messageViewModel.dialogUpdates.collectWithLifecycle(this, Lifecycle.State.CREATED, DialogInsertCollector(this))
        // Each emission replaces the list through a new DetailListCollector, using only the
        // composite of each chat item.
        messageViewModel.ugcDataUpdates.collectWithLifecycle(this, Lifecycle.State.CREATED) {
            DetailListCollector(this@AiMessageDetailActivity).emit(it.map { chat -> chat.composite })
        }
        // A character update re-syncs dialogs (only while the footer is loading) and refreshes the
        // chat count.
        messageViewModel.characterUpdates.collectWithLifecycle(this, Lifecycle.State.CREATED) {
            syncUgcDialogs()
            WorkerManager.execute(AiChatCountUpdateWorker())
        }
        // Sends the new mode to the app-wide event, to the view model and to the send bar's
        // remaining-count display, in that order.
        messageViewModel.chatModeUpdates.collectWithLifecycle(this, Lifecycle.State.CREATED) {
            AppEvents.Ai.setChatMode(it)
            messageViewModel.updateChatMode(it)
            sendBarComponent.updateRemainingCount(it, remainingChatCount())
        }
        // Clears the input only when the pair's two values are equal and full-screen chat is off;
        // in full-screen chat the typed text stays in the bar.
        messageViewModel.sendStateFlow().collectWithLifecycle(this, Lifecycle.State.CREATED) {
            if (it.first == it.second && !repository.isFullScreenChat) {
                sendBarComponent.clearInput()
            }
        }
        // The repository is updated first, because the send bar and toolbar then read their state
        // back from it.
        messageViewModel.settingFlow().collectWithLifecycle(this, Lifecycle.State.CREATED) {
            messageViewModel.repository.updateEnableText(it)
            messageViewModel.repository.setFullScreenChat(it.fullScreen)

            sendBarComponent.refreshFromRepository(messageViewModel.repository)
            toolbarComponent.updateFullScreen(messageViewModel.repository)
        }
        // Switching share mode swaps the toolbars, hides the send bar, switches the adapter's
        // selection mode and sets the bottom padding to 30 dp (share) or 10 dp. When share mode
        // ends and half space is disabled, the split view stays hidden from when share mode began.
        messageViewModel.shareSelectState.collectLatestWithLifecycle(this) { shareMode ->
            backPressedCallback.isEnabled = shareMode
            binding.shareToolbar.root.isVisible = shareMode
            binding.toolbar.root.isVisible = !shareMode
            binding.sendbarLayout.root.isVisible = !shareMode

            detailAdapter.setSelectionMode(shareMode)
            binding.recyclerView.updatePadding(bottom = DensityUtils.dp(if (shareMode) 30 else 10))

            if (shareMode) {
                sendBarComponent.hideKeyboard()
            }

            if (shareMode) {
                binding.halfSpaceView.isVisible = false
            } else if (repository.isHalfSpaceEnabled) {
                binding.halfSpaceView.isVisible = !repository.isFullScreenChat
                // Posted so the scroll runs after the padding change has been laid out.
                binding.recyclerView.post { scrollToBottom() }
            }
        }
        // Any like event redraws the toolbar from repository.aiCharacter; the event's own value is
        // not read.
        messageViewModel.likeEvents.collectLatestWithLifecycle(this) {
            toolbarComponent.updateLikeState(repository.aiCharacter, true)
        }
        messageViewModel.chatMode.collectLatestWithLifecycle(this) {
            sendBarComponent.updateRemainingCount(it, remainingChatCount())
        }
        // Only changes keyed by this screen's character uuid matter: a deleted character
        // (isInternalDeleted == true, with null meaning not deleted) closes the screen, and any
        // other change refreshes the chat count.
        characterUpdateSyncViewModel.flowWithLifecycleChange(this) { changes ->
            val it = changes[repository.bundleUuid]
            if (it != null) {
                if (it.isInternalDeleted == true) {
                    finish()
                } else {
                    WorkerManager.execute(AiChatCountUpdateWorker())
                }
            }
        }
        // Runs before the repository is ready too, and then passes a null chat mode to the send
        // bar.
        AuthStore.getInstance().pendingDistinctFlow.collectWithLifecycle(this, Lifecycle.State.RESUMED) {
            val chatMode = if (repository.isReady()) repository.findSettingItem() else null
            sendBarComponent.updateRemainingCount(chatMode, it)
        }
        // Reacts only to updates for the skin currently in use; it returns early when no skin is
        // used, when the change map has no entry for it, or while the repository is not ready. A
        // deleted skin clears the used skin, so the character's own background and video come
        // back.
        skinUpdateSyncViewModel.flowWithLifecycleChange(this) { changes ->
            val it: AiSkinUpdateInfo = changes[repository.usedSkin?.uuid ?: return@flowWithLifecycleChange] ?: return@flowWithLifecycleChange
            if (!repository.isReady()) {
                return@flowWithLifecycleChange
            }
            if (it.skin.uuid == repository.usedSkin?.uuid) {
                if (it.skin.isInternalDeleted == true) {
                    messageViewModel.repository.setUsedSkinData(null)
                } else {
                    messageViewModel.repository.setUsedSkinData(CharacterSkin.Skin(it.characterUuid, it.skin, it.skinVideo))
                }
                updateBackground(repository.aiCharacter, repository.usedSkin)
                updateVideo(repository.aiVideo, repository.usedSkin != null, repository.skinVideo)
            }
        }
        // The action value is cast straight to CharacterSkin. Skins chosen for another character,
        // or before the repository is ready, are ignored; otherwise the skin is stored and the
        // background and video are redrawn.
        ActionObserverViewModel.observe(skinUsedActionViewModel, this) { value ->
            val it = value as CharacterSkin
            if (!repository.isReady() || it.characterUuid != repository.bundleUuid) {
                return@observe
            }
            messageViewModel.repository.setUsedSkinData(it)
            updateBackground(repository.aiCharacter, repository.usedSkin)
            updateVideo(repository.aiVideo, repository.usedSkin != null, repository.skinVideo)
        }
    }

    private fun initRecyclerView() {
        // The empty view's retry button reloads with fetchData(true), the same as the first load.
        binding.emptyView.Builder()
            .setEmptyContent(R.drawable.empty_view_default, R.string.connect_failed_hint)
            .setReconnectClickListener { onEmptyRetry() }
            .attach()

        // The adapter order sets the global positions: both headers come first, then messages,
        // then the loading footer. AdapterCallback.getHeaderCount relies on this order to map
        // message positions.
        concatAdapter = ConcatAdapter(
            PageLoaderAdapter.defaultConfig,
            warningAdapter,
            introductionAdapter,
            detailAdapter,
            loadingAdapter
        )

        binding.recyclerView.apply {
            layoutManager = LinearLayoutManagerFixed(this@AiMessageDetailActivity).apply {
                // Stacking from the end keeps a short conversation at the bottom, next to the send
                // bar.
                stackFromEnd = true
            }
            (itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
            adapter = concatAdapter
        }
    }

    private fun initPlayer() {
        // Focus at the top center means cropping cuts the bottom of tall images and keeps their
        // top.
        binding.backgroundView.hierarchy.setActualImageFocusPoint(PointF(0.5f, 0f))
        binding.videoPlayerView.setPlayer(exoPlayer)
        exoPlayer.repeatMode = Player.REPEAT_MODE_ALL
        exoPlayer.addListener(object : Player.Listener {
            // Once video frames appear, the still image is hidden; INVISIBLE keeps its layout
            // space. updateBackground makes it visible again.
            override fun onRenderedFirstFrame() {
                binding.backgroundView.visibility = View.INVISIBLE
            }
        })
    }

    private fun onEmptyRetry() {
        fetchData(true)
    }

    /**
     * On success only refreshViews runs, which redraws toolbar, background, video and send bar
     * from the repository; the message list itself is not reloaded here.
     */
    fun resetDialogs() {
        if (!repository.isReady()) {
            return
        }
        lifecycleScope.launch {
            val response = AiApi.resetDialogs(repository.ugcStory.uuid)
            response.flowOn(Dispatchers.IO)
                .handleApiError { Toaster.showMessage(it) }
                .collect { refreshViews() }
        }
    }

    /**
     * Unlike resetDialogs, this does not check repository.isReady(); after success it also only
     * calls refreshViews.
     */
    fun retainDialog(dialogUuid: String) {
        lifecycleScope.launch {
            val response = repository.retainDialog(dialogUuid)
            response.flowOn(Dispatchers.IO)
                .handleApiError { Toaster.showMessage(it) }
                .collect { refreshViews() }
        }
    }

    /** Deletes one dialog (the message menu's delete entry) and takes it out of the list. */
    fun deleteDialog(dialogUuid: String) {
        lifecycleScope.launch {
            repository.deleteDialog(dialogUuid)
                .flowOn(Dispatchers.IO)
                .handleApiError { Toaster.showMessage(it) }
                .collect { detailAdapter.removeDialogs(setOf(dialogUuid)) }
        }
    }

    fun scrollToTop() {
        val linearLayoutManager = binding.recyclerView.layoutManager as? LinearLayoutManager
        linearLayoutManager?.scrollToPositionWithOffset(0, 0)
    }

    /**
     * Does nothing until the repository is ready. The loading dialog goes up before the request,
     * and onCompletion sits before catch, so it is dismissed on success, error or cancellation
     * alike. Each emitted result hands its transactions to the view model (the source of
     * dialogUpdates), reports the sent text together with the current input, and scrolls down.
     */
    fun sendDialog(text: String) {
        if (!repository.isReady()) {
            return
        }
        lifecycleScope.launch {
            LoadingDialogFragment.newInstance().show(supportFragmentManager)
            val response = repository.sendMessage(text)
            response.flowOn(Dispatchers.IO)
                .onCompletion { LoadingDialogFragment.dismiss(supportFragmentManager) }
                .catch { Toaster.showMessage(it.message.orEmpty()) }
                .collect {
                    messageViewModel.offerTransactions(it.transactions)
                    messageViewModel.onMessageSent(text, sendBarComponent.inputText())
                    scrollToBottom()
                }
        }
    }

    /**
     * The card dialog appears only for characters whose isPaid is false; for paid characters, and
     * before the repository is ready, the call does nothing.
     */
    fun showCardDialog() {
        if (!repository.isReady()) {
            return
        }
        if (!repository.aiCharacter.isPaid) {
            DialogUtils.showDialog(
                AiMessageCardDialogFragment.newInstance(),
                AiMessageCardDialogFragment::class.java,
                supportFragmentManager,
                false
            )
        }
    }

    /**
     * Runs only while the repository is ready and the loading footer reports loading. Errors are
     * dropped by the empty catch, so a failed sync shows nothing to the user.
     */
    fun syncUgcDialogs() {
        if (!messageViewModel.repository.isReady() || !loadingAdapter.loading) {
            return
        }
        lifecycleScope.launch {
            messageViewModel.repository.syncUgcDialogs()
                .flowOn(Dispatchers.IO)
                .catch { }
                .collect { refreshViews() }
        }
    }

    /**
     * Chooses the image in this order: skin image, then character background, then portrait
     * sketch. Any non-empty choice gets the gradient toolbar and no overlay. If all are empty, the
     * avatar is used with a placeholder postprocessor, no toolbar background and a black overlay
     * at alpha (255 * 0.5).toInt() = 127. A skin with an empty image uuid skips the background and
     * sketch and goes straight to the avatar case.
     */
    private fun updateBackground(aiCharacter: AiCharacter?, aiSkin: AiSkinBean?) {
        binding.backgroundView.isVisible = true

        // A null character clears the image to Uri.EMPTY and removes the overlay, but still puts
        // the gradient behind the toolbar.
        if (aiCharacter == null) {
            binding.toolbarLayout.background = createGradientBackground()
            binding.backgroundView.setImageURI(Uri.EMPTY)

            val hierarchy = binding.backgroundView.hierarchy
            hierarchy.setOverlayImage(null)
            return
        }

        val imageUrl = if (aiSkin != null) {
            aiSkin.imageUuid
        } else if (!aiCharacter.backgroundImageUuid.isNullOrEmpty()) {
            aiCharacter.backgroundImageUuid
        } else {
            aiCharacter.portraitSketchImageUuid
        }

        val avatarUrl = aiCharacter.avatarImageUuid

        if (!imageUrl.isNullOrEmpty()) {
            binding.toolbarLayout.background = createGradientBackground()

            // A null URL from the size helper becomes Uri.EMPTY, so the request still runs but
            // loads nothing.
            val uri = ApiUrl.Image.size240Dp(imageUrl, DensityUtils.dp(480))?.let { Uri.parse(it) } ?: Uri.EMPTY
            binding.backgroundView.setImageRequest(
                ImageRequestBuilder.newBuilderWithSource(uri).build()
            )

            val hierarchy = binding.backgroundView.hierarchy
            hierarchy.setOverlayImage(null)
        } else if (!avatarUrl.isNullOrEmpty()) {
            binding.toolbarLayout.background = null

            val uri = ApiUrl.Image.size72DpWide(avatarUrl, DensityUtils.dp(40))?.let { Uri.parse(it) } ?: Uri.EMPTY
            binding.backgroundView.setImageRequest(
                ImageRequestBuilder
                    .newBuilderWithSource(uri)
                    .setPostprocessor(FrescoHelper.createPlaceholder())
                    .build()
            )

            val hierarchy = binding.backgroundView.hierarchy
            hierarchy.setOverlayImage(ColorDrawable(ColorUtils.setAlphaComponent(Color.BLACK, (255.0f * 0.5f).toInt())))
        }
    }

    /**
     * Hidden while the keyboard is up or share mode is on; otherwise shown only when half space is
     * enabled and full-screen chat is off. For example, keyboard down, not sharing, half space
     * enabled and full-screen chat off makes it visible.
     */
    private fun updateHalfSpaceView() {
        if (fullScreen || messageViewModel.shareSelectState.value) {
            binding.halfSpaceView.isVisible = false
        } else if (repository.isHalfSpaceEnabled) {
            binding.halfSpaceView.isVisible = !repository.isFullScreenChat
        } else {
            binding.halfSpaceView.isVisible = false
        }
    }

    /**
     * With useSkin true the skin video is used even if it is null, and then playback stops instead
     * of falling back to the character video. The URI comparison keeps the same video from
     * restarting on every refresh; a null URL still sets a media item with Uri.EMPTY.
     */
    private fun updateVideo(aiCharacterVideo: VideoInfo?, useSkin: Boolean, aiSkinVideo: VideoInfo?) {
        val videoInfo = if (useSkin) aiSkinVideo else aiCharacterVideo
        if (videoInfo != null) {
            val url = videoInfo.url()?.let { Uri.parse(it) } ?: Uri.EMPTY
            if (exoPlayer.currentMediaItem?.localConfiguration?.uri != url) {
                exoPlayer.setMediaItem(MediaItem.fromUri(url))
                exoPlayer.prepare()
                exoPlayer.play()
            }
        } else {
            exoPlayer.stop()
            exoPlayer.clearMediaItems()
        }
    }

    /**
     * Before the repository is ready, this clears the background and video and returns, so the
     * split view, chat mode and loading footer are not touched.
     */
    fun refreshViews() {
        val loggedIn = repository.isReady()
        if (loggedIn) {
            toolbarComponent.bindCharacter(repository)
            sendBarComponent.refreshFromRepository(repository)

            updateBackground(repository.aiCharacter, repository.usedSkin)
            updateVideo(repository.aiVideo, repository.usedSkin != null, repository.skinVideo)
        } else {
            updateBackground(null, null)
            updateVideo(null, false, null)
            return
        }
        updateHalfSpaceView()
        messageViewModel.updateChatMode(repository.findSettingItem())
        loadingAdapter.setCharacter(repository.aiCharacter)
    }

    /**
     * A failure on the first load hides both headers and hands the error to the empty view,
     * together with whether messages already exist. Later failures only show a toast. Either way
     * the footer stops loading and the toolbar is rebound when possible. On success the views
     * refresh and then the whole list is replaced.
     */
    private fun fetchData(fromInit: Boolean) {
        lifecycleScope.launch {
            repository.fetchData()
                .flowOn(Dispatchers.IO)
                .handleApiError { errorMsg ->
                    if (fromInit) {
                        warningAdapter.visible = false
                        introductionAdapter.updateIntroduction(null)
                        binding.emptyView.showError(detailAdapter.itemCount > 0, errorMsg)
                    } else {
                        Toaster.showMessage(errorMsg)
                    }
                    loadingAdapter.setLoading(false)

                    if (repository.isReady()) toolbarComponent.bindCharacter(repository)
                }
                .collect {
                    refreshViews()
                    DetailListCollector(this@AiMessageDetailActivity).emit(it.map { chat -> chat.composite })
                }
        }
    }

    companion object {
        fun startActivity(context: Context, aiCharacterUuid: String) {
            context.startActivity(createIntent(context, aiCharacterUuid))
        }

        /**
         * The animation type goes under the literal key "BaseActivity.INTENT_ANIMATION_TYPE", and
         * the character uuid travels in the repository's own bundle, which onCreate reads back.
         */
        fun createIntent(context: Context, aiCharacterUuid: String, animationType: Int = 1): Intent {
            Intent(context, AiMessageDetailActivity::class.java).apply {
                putExtra("BaseActivity.INTENT_ANIMATION_TYPE", animationType)
                putExtras(AiMessageRepository.createBundle(aiCharacterUuid))
                return this
            }
        }

        /**
         * Fades the same dark color from alpha 229 (about 90%) through 178 and 127 down to
         * transparent, from top to bottom, so text in the toolbar stays readable over a bright
         * image.
         */
        private fun createGradientBackground(): GradientDrawable {
            return GradientDrawable(
                GradientDrawable.Orientation.TOP_BOTTOM,
                intArrayOf(
                    ColorUtils.setAlphaComponent(0xFF151515.toInt(), 229),
                    ColorUtils.setAlphaComponent(0xFF151515.toInt(), 178),
                    ColorUtils.setAlphaComponent(0xFF151515.toInt(), 127),
                    Color.TRANSPARENT
                )
            )
        }
    }

    /**
     * The share and more menus open only when the repository is ready and characterInfo is not
     * null; the `?: return` inside the argument leaves the handler without showing anything.
     */
    inner class ToolbarCallback : AiMessageToolbarComponent.AiMessageToolbarCallback {
        private val shareClickListeners = object : AiCharacterShareMenu.Listener {
            override fun onShareChat() {
                messageViewModel.shareSelectEnable(true)
            }

            override fun onShareAgent() {
                ShareClickListener(this@AiMessageDetailActivity).onShareAgent()
            }
        }
        private val moreClickListener = object : AiCharacterMenu.Listener {
            override fun onSettings() {
                // Reuses SendBarCallback's settings check so both entry points open
                // AiMessageSettingFragment in the same way.
                SendBarCallback().onSettingClick()
            }

            override fun onReset() {
                resetDialogs()
            }

            override fun report() {
                ToolbarMenuCallback(this@AiMessageDetailActivity).report()
            }
        }

        override fun onCommentClick() {
            showCardDialog()
        }

        override fun onLikeClick() {
            messageViewModel.toggleLike()
        }

        override fun onClose() {
            finish()
        }

        fun onShareChatClick() {
            messageViewModel.shareSelectEnable(true)
        }

        override fun onShareMenuClick(anchorView: View) {
            if (repository.isReady()) {
                AiCharacterShareMenu(this@AiMessageDetailActivity).show(anchorView, repository.characterInfo ?: return, shareClickListeners)
            }
        }

        override fun onMoreClick(anchorView: View) {
            if (repository.isReady()) {
                AiCharacterMenu(this@AiMessageDetailActivity).show(anchorView, repository.characterInfo ?: return, moreClickListener)
            }
        }

        fun onSkinClick() {
            if (!repository.isReady()) {
                return
            }
            DialogUtils.showDialog(
                AiSkinConfigDialogFragment.newInstance(),
                AiSkinConfigDialogFragment::class.java,
                supportFragmentManager,
                false
            )
        }

        /**
         * Toggles the stored setting. Turning it on always hides the split view. Turning it off
         * while the keyboard is up changes only the setting, with no toast and no view change; the
         * split view comes back through updateHalfSpaceView once the keyboard closes.
         */
        fun onFullScreenClick() {
            val newFullScreenState = !repository.isFullScreenChat
            repository.setFullScreenChat(newFullScreenState)

            if (newFullScreenState) {
                Toaster.showMessage("全屏显示聊天记录")
                binding.halfSpaceView.isVisible = false
            } else if (!fullScreen) { // 键盘未收起时才显示分屏
                Toaster.showMessage("已退出全屏显示聊天记录")
                binding.halfSpaceView.isVisible = repository.isHalfSpaceEnabled
            }
        }

        fun onChatCardClick() {
            showCardDialog()
        }
    }

    /**
     * Share mode ends after a successful launch, and also when the share toolbar is closed.
     */
    inner class ShareCallback : AiMessageShareToolbarComponent.AiMessageShareToolbarCallback {

        override fun onClose() {
            messageViewModel.shareSelectEnable(false)
        }

        override fun onShare() {
            // With nothing selected, the user gets a prompt and share mode stays on.
            val items = detailAdapter.getSelectedItems()
            if (items.isEmpty()) {
                Toaster.showMessage("请勾选要分享的对话")
                return
            }
            AiChatShareFragment.launch(
                this@AiMessageDetailActivity,
                repository.ugcStory.uuid,
                repository.aiCharacter,
                repository.ugcAuthor,
                items
            )
            messageViewModel.shareSelectEnable(false)
        }
    }

    inner class SendBarCallback : AiMessageSendBarComponent.SendBarListener {
        override fun onSend(text: String) {
            sendDialog(text)
        }

        override fun onExpandClick() {
            sendBarComponent.setExpanded(true)
        }

        override fun onOptionsClick() {
            onSettingClick()
        }

        override fun onSkinClick() {
            if (!repository.isReady()) {
                return
            }
            DialogUtils.showDialog(
                AiSkinConfigDialogFragment.newInstance(),
                AiSkinConfigDialogFragment::class.java,
                supportFragmentManager,
                false
            )
        }

        fun onSettingClick() {
            if (!repository.isReady()) {
                return
            }
            DialogUtils.showDialog(
                AiMessageSettingFragment.newInstance(),
                AiMessageSettingFragment::class.java,
                supportFragmentManager,
                false
            )
        }

        /**
         * Opens the chat card payment dialog for this character and its story once the repository
         * is ready.
         */
        fun onBuyChatCardClick() {
            if (!repository.isReady()) {
                return
            }
            val dialog = AiChatCardPaymentDialog.create2(
                1,
                repository.bundleUuid,
                repository.ugcStory.uuid
            )
            DialogUtils.showDialog(dialog, AiChatCardPaymentDialog::class.java, supportFragmentManager, false)
        }
    }

    inner class IntroductionCallback : AiMessageDetailHeaderIntroductionAdapter.ItemCallback {
        /**
         * A null message becomes an empty string before it reaches the dialog.
         */
        override fun onClick(message: String?) {
            val dialog = AIIFCollectionIntroDialog.newInstance(message.orEmpty())
            DialogUtils.showDialog(dialog, AIIFCollectionIntroDialog::class.java, supportFragmentManager, false)
        }
    }

    inner class AdapterCallback : AiMessageDetailAdapter.Callback {
        /**
         * Turns a message-list position into a ConcatAdapter position by adding the header rows.
         * For example, 1 warning row plus 1 introduction row and message position 3 gives global
         * position 5, which is scrolled to with the given offset.
         */
        override fun onSelectionToggled(bindingAdapterPosition: Int, offset: Int) {
            val headerCount = getHeaderCount()
            val linearLayoutManager = binding.recyclerView.layoutManager as? LinearLayoutManager?
            linearLayoutManager?.scrollToPositionWithOffset(headerCount + bindingAdapterPosition, offset)
        }

        override fun getHeaderCount(): Int {
            return warningAdapter.itemCount + introductionAdapter.itemCount
        }

        override fun onChatCardClick() {
            showCardDialog()
        }

        override fun onSelectionCleared() {
            messageViewModel.shareSelectEnable(false)
        }

        /**
         * The menu gets deleteDialog for removing a row and retainDialog for keeping a dialog,
         * plus the adapter's shouldInsert flag for this composite.
         */
        override fun showMenu(anchorView: View, composite: MessageComposite) {
            DialogMenu(this@AiMessageDetailActivity)
                .show(anchorView, composite, detailAdapter.shouldInsert(composite), ::deleteDialog) { dialogUuid: String ->
                    retainDialog(dialogUuid)
                }
        }
    }
}
