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
import app.ugc.model.Composite
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.ActivityAiMessageDetailBinding
import com.velvoto.crucio.events.AppEvents
import com.velvoto.crucio.network.api.AiApi
import com.velvoto.crucio.network.api.base.ApiUrl
import com.velvoto.crucio.network.exception.handleApiError
import com.velvoto.crucio.recycler.layoutmanager.LinearLayoutManagerFixed
import com.velvoto.crucio.base.service.AiChatCountUpdateWorker
import com.velvoto.crucio.service.WorkerManager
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
import li.etc.skycommons.view.setInsetsCallback
import app.menu.AiCharacterMenu
import app.menu.AiCharacterShareMenu
import app.menu.DialogMenu
import media.player.PlayerProvider
import skin.AiSkin
import unnamed.Toaster
import app.util2.DialogUtils
import app.media.VideoInfo
import com.velvoto.crucio.feature.ai.detail.AiMessageRepository
import app.util2.applyEdgeToEdge
import app.util2.getSystemBarInsets

@ScreenTracked(screenName = "AiMessageScreen")
class AiMessageDetailActivity : BaseActivity(R.layout.activity_ai_message_detail) {
    val binding: ActivityAiMessageDetailBinding by lazy(LazyThreadSafetyMode.NONE) {
        // The binding wraps the first child of android.R.id.content, so it must not be read before
        // super.onCreate has installed the layout passed to BaseActivity.
        ActivityAiMessageDetailBinding.bind(window.decorView.findViewById<ViewGroup>(android.R.id.content).getChildAt(0))
    }
    private val viewModel by viewModels<AiMessageViewModel>()
    lateinit var repository: AiMessageRepository
    private lateinit var concatAdapter: ConcatAdapter

    val warningAdapter by lazy(LazyThreadSafetyMode.NONE) {
        AiMessageDetailHeaderWarningAdapter()
    }
    val introductionAdapter by lazy(LazyThreadSafetyMode.NONE) {
        AiMessageDetailHeaderIntroductionAdapter(5).apply {
            setCallback(IntroductionCallback())
        }
    }
    val detailAdapter by lazy(LazyThreadSafetyMode.NONE) {
        AiMessageDetailAdapter(AdapterCallback())
    }
    val loadingAdapter by lazy(LazyThreadSafetyMode.NONE) {
        AiMessageDetailLoadingAdapter {
            showCardDialog()
        }
    }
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
    private lateinit var exoPlayer: Player
    private var fullScreen = false // 键盘是否弹出

    /**
     * This starts disabled and is enabled only while share mode is shown. Back then leaves share
     * mode instead of finishing the screen.
     */
    private val backPressedCallback = object : OnBackPressedCallback(false) {
        override fun handleOnBackPressed() {
            viewModel.setShareMode(false)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The repository must exist before the view model receives it, and the socket processor is
        // built from that view model. This order cannot change.
        repository = AiMessageRepository(intent.extras)
        viewModel.repository = repository
        webSocketProcessor = AiMessageWebSocketProcessor(viewModel)
        lifecycle.addObserver(webSocketProcessor)

        onBackPressedDispatcher.addCallback(this, backPressedCallback)
        getTrackParams().put("character_uuid", repository.characterUuid)
        exoPlayer = PlayerProvider.createPlayer(applicationContext)

        // Setup comes before refreshViews and fetchData, which use the components, the adapters
        // and the lateinit concatAdapter.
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
        // The player is created in onCreate, so it is always initialized here.
        exoPlayer.release()
    }

    override fun onPause() {
        super.onPause()
        exoPlayer.pause()
    }

    override fun onResume() {
        super.onResume()
        exoPlayer.play()
    }

    override fun onStart() {
        super.onStart()
        // 刷新 chat count
        WorkerManager.enqueue(AiChatCountUpdateWorker())
    }

    private fun initComponents() {
        toolbarComponent.bindView(binding.toolbar, this)
        shareToolbarComponent.bindView(binding.shareToolbar, this)
        sendBarComponent.bindView(binding.sendbarLayout, this)
        sendBarComponent.loadDraft(repository.characterUuid)
    }

    /**
     * WindowInset 统一管理
     */
    private fun setupWindowInsets() {
        window.applyEdgeToEdge(lightStatusBar = false)
        binding.root.setInsetsCallback(
            onApply = { insets, isKeyboardShowing, keyboardHeight ->
                onWindowInsetsChanged(insets, isKeyboardShowing, keyboardHeight)
            },
            onKeyboard = { show, height, _, _ ->
                onKeyboardLayoutChanged(show, height)
            }
        )
    }

    private fun onWindowInsetsChanged(insets: WindowInsetsCompat, isKeyboardShowing: Boolean, keyboardHeight: Int) {
        val systemBars = getSystemBarInsets(insets)

        // 更新 ToolBar
        binding.toolbarLayout.updatePadding(top = systemBars.top)

        // 更新 RecyclerView Margin —— 状态栏 + 50dp
        binding.recyclerView.updateLayoutParams<ViewGroup.MarginLayoutParams> {
            // For example, a 24dp status bar gives a top margin of 50dp + 24dp = 74dp.
            topMargin = DensityUtils.dp(50) + systemBars.top
        }

        // 更新 SendBar
        sendBarComponent.applyInsets(isKeyboardShowing, keyboardHeight)

        // This is set before updateHalfSpaceView because that method reads it. Both inset paths
        // keep the same order.
        fullScreen = isKeyboardShowing
        updateHalfSpaceView()
    }

    private fun onKeyboardLayoutChanged(isKeyboardShowing: Boolean, keyboardHeight: Int) {
        sendBarComponent.applyInsets(isKeyboardShowing, keyboardHeight)

        // 更新分屏逻辑
        fullScreen = isKeyboardShowing
        updateHalfSpaceView()

        // Scrolling after every keyboard change keeps the latest message above the send bar.
        scrollToBottom()
    }

    fun scrollToBottom() {
        // max(count - 1, 0) keeps the target at 0 when the list is empty rather than -1.
        val linearLayoutManager = binding.recyclerView.layoutManager as? LinearLayoutManager?
        if (linearLayoutManager != null) {
            linearLayoutManager.scrollToPositionWithOffset(
                kotlin.math.max(concatAdapter.itemCount - 1, 0),
                0
            )
        }
    }

    private fun observeViewModelEvents() {
        // Every share-mode emission reloads dialogs with fromInit false, so errors appear as
        // toasts.
        viewModel.shareModeFlow().collectWithLifecycle(this, Lifecycle.State.CREATED) {
            fetchData(false)
        }
        viewModel.sessionFlow().collectWithLifecycle(this, Lifecycle.State.CREATED) {
            syncUgcDialogs()
            WorkerManager.enqueue(AiChatCountUpdateWorker())
        }
        viewModel.chatModeUpdateFlow().collectWithLifecycle(this, Lifecycle.State.CREATED) {
            AppEvents.Ai.setChatMode(it)
            viewModel.updateChatMode(it)
            sendBarComponent.updateRemainingCount(it, AppEvents.Ai.chatCountFlow.value)
        }
        viewModel.sendStateFlow().collectWithLifecycle(this, Lifecycle.State.CREATED) {
            // The draft is cleared only when both values of the pair match and chat history is not
            // in full-screen mode.
            if (it.first == it.second && !repository.isFullScreen()) {
                sendBarComponent.clearDraft(true)
            }
        }
        viewModel.settingFlow().collectWithLifecycle(this, Lifecycle.State.CREATED) {
            viewModel.repository.updateEnableText(it)
            viewModel.repository.setFullScreen(it.fullScreen)

            sendBarComponent.refreshFromRepository(viewModel.repository)
            toolbarComponent.updateFullScreen(viewModel.repository)
        }
        // The Boolean from fullScreenFlow drives the share-mode layout here: the back callback,
        // toolbar swap, send bar, footer and half space all follow it.
        viewModel.fullScreenFlow().collectLatestWithLifecycle(this) { shareMode ->
            backPressedCallback.isEnabled = shareMode
            binding.shareToolbar.root.isVisible = shareMode
            binding.toolbar.root.isVisible = !shareMode
            binding.sendbarLayout.root.isVisible = !shareMode

            detailAdapter.setFooterVisible(shareMode)
            // The extra bottom padding in share mode leaves room for the footer.
            binding.recyclerView.updatePadding(bottom = DensityUtils.dp(if (shareMode) 30 else 10))

            if (shareMode) {
                sendBarComponent.hideKeyboard()
            }

            if (shareMode) {
                binding.halfSpaceView.isVisible = false
            } else if (repository.hasHalfSpace()) {
                binding.halfSpaceView.isVisible = !repository.isFullScreen()
                // This is posted so the scroll runs after the visibility change has been laid out.
                binding.recyclerView.post { scrollToBottom() }
            }
        }
        viewModel.characterChangedFlow().collectLatestWithLifecycle(this) {
            toolbarComponent.updateCharacter(repository.character, true)
        }
        viewModel.chatModeFlow().collectLatestWithLifecycle(this) {
            sendBarComponent.updateRemainingCount(it, AppEvents.Ai.chatCountFlow.value)
        }
        AppEvents.Ai.characterUpdateFlow.collectWithLifecycle(this, Lifecycle.State.CREATED) {
            if (it.uuid == repository.characterUuid) {
                // Deleting this character closes the screen. Any other update resets the chat
                // count.
                if (it.internalDeleted) {
                    finish()
                } else {
                    viewModel.resetChatCount()
                }
            }
        }
        // Counts are applied only while resumed. When logged out, chat mode is passed as null.
        AppEvents.Ai.chatCountFlow.collectWithLifecycle(this, Lifecycle.State.RESUMED) {
            val chatMode = if (repository.isLoggedIn()) repository.getChatMode() else null
            sendBarComponent.updateRemainingCount(chatMode, it)
        }
        AppEvents.Ai.skinUpdateFlow.collectWithLifecycle(this, Lifecycle.State.CREATED) {
            if (!repository.isLoggedIn() || it.skin == null) {
                return@collectWithLifecycle
            }
            // Only updates for the skin in use apply. A deleted skin is cleared, and either way
            // the background and video are redrawn.
            if (it.skin!!.uuid == repository.skin?.uuid) {
                if (it.skin!!.internalDeleted) {
                    viewModel.repository.setSkinInfo(null)
                } else {
                    viewModel.repository.setSkinInfo(it)
                }
                updateBackground(repository.character, repository.skin)
                updateVideo(repository.videoInfo, repository.skin != null, repository.skinVideo)
            }
        }
        AppEvents.Ai.skinConfigFlow.collectWithLifecycle(this, Lifecycle.State.CREATED) {
            // Skin configs for other characters are ignored.
            if (!repository.isLoggedIn() || it.characterUuid != repository.characterUuid) {
                return@collectWithLifecycle
            }
            viewModel.repository.setSkinInfo(it)
            updateBackground(repository.character, repository.skin)
            updateVideo(repository.videoInfo, repository.skin != null, repository.skinVideo)
        }
    }

    private fun initRecyclerView() {
        li.etc.widget.placeholder.Builder()
            .withMessageRes(R.drawable.empty_view_default, R.string.connect_failed_hint)
            .withReconnectClick { onEmptyRetry() }
            .attach()

        // The adapter order is part of the contract: getHeaderCount counts only the warning and
        // introduction rows, so they must stay ahead of detailAdapter.
        concatAdapter = ConcatAdapter(
            PageLoaderAdapter.concatConfig(),
            warningAdapter,
            introductionAdapter,
            detailAdapter,
            loadingAdapter
        )

        binding.recyclerView.apply {
            layoutManager = LinearLayoutManagerFixed(this@AiMessageDetailActivity).apply {
                // stackFromEnd pins a short conversation to the bottom, as in a chat.
                stackFromEnd = true
            }
            (itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
            adapter = concatAdapter
        }
    }

    private fun initPlayer() {
        // A focus point of (0.5, 0) keeps the top centre of the image when it is cropped.
        binding.backgroundView.hierarchy.setActualImageFocusPoint(PointF(0.5f, 0f))
        binding.videoPlayerView.setPlayer(exoPlayer)
        exoPlayer.repeatMode = Player.REPEAT_MODE_ALL
        exoPlayer.addListener(object : Player.Listener {
            override fun onRenderedFirstFrame() {
                // The still background is hidden only once video frames are on screen.
                // updateBackground makes it visible again, so it reappears until the next first
                // frame renders.
                binding.backgroundView.visibility = View.INVISIBLE
            }
        })
    }

    private fun onEmptyRetry() {
        fetchData(true)
    }

    fun resetDialogs() {
        if (!repository.isLoggedIn()) {
            return
        }
        lifecycleScope.launch {
            val response = AiApi.resetDialogs(repository.characterInfo.uuid)
            response.flowOn(Dispatchers.IO)
                .handleApiError { Toaster.showMessage(it) }
                .collect { refreshViews() }
        }
    }

    fun retainDialog(dialogUuid: String) {
        lifecycleScope.launch {
            val response = repository.retainDialog(dialogUuid)
            response.flowOn(Dispatchers.IO)
                .handleApiError { Toaster.showMessage(it) }
                .collect { refreshViews() }
        }
    }

    fun scrollToTop() {
        val linearLayoutManager = binding.recyclerView.layoutManager as? LinearLayoutManager
        linearLayoutManager?.scrollToPositionWithOffset(0, 0)
    }

    fun sendDialog(text: String) {
        if (!repository.isLoggedIn()) {
            return
        }
        lifecycleScope.launch {
            // The loading dialog is shown before the request. onCompletion dismisses it on
            // success, failure or cancellation, and a null error message shows as empty.
            LoadingDialogFragment.newInstance().show(supportFragmentManager)
            val response = repository.sendMessage(text)
            response.flowOn(Dispatchers.IO)
                .onCompletion { LoadingDialogFragment.dismiss(supportFragmentManager) }
                .catch { Toaster.showMessage(it.message.orEmpty()) }
                .collect { scrollToBottom() }
        }
    }

    fun showCardDialog() {
        if (!repository.isLoggedIn()) {
            return
        }
        // The card dialog is shown only for characters that are not paid.
        if (!repository.character.isPaid) {
            DialogUtils.showDialog(
                AiMessageCardDialogFragment.newInstance(),
                AiMessageCardDialogFragment::class.java,
                supportFragmentManager,
                false
            )
        }
    }

    fun syncUgcDialogs() {
        // Sync runs only when the loading adapter reports it is needed. Failures are dropped
        // without any message.
        if (!viewModel.repository.isLoggedIn() || !loadingAdapter.needsSync()) {
            return
        }
        lifecycleScope.launch {
            viewModel.repository.fetchUgcDialogs()
                .flowOn(Dispatchers.IO)
                .catch { }
                .collect { refreshViews() }
        }
    }

    private fun updateBackground(aiCharacter: CharacterInfo?, aiSkin: AiSkin?) {
        binding.backgroundView.isVisible = true

        if (aiCharacter == null) {
            binding.toolbarLayout.background = createGradientBackground()
            binding.backgroundView.setImageURI(Uri.EMPTY)

            val hierarchy = binding.backgroundView.hierarchy
            hierarchy.setOverlayImage(null)
            return
        }

        // Image precedence is the skin background, then the character background, then the cover.
        // The avatar is used only when all of these are empty.
        val imageUrl = if (aiSkin != null) {
            aiSkin.backgroundUuid
        } else if (!aiCharacter.backgroundUuid.isNullOrEmpty()) {
            aiCharacter.backgroundUuid
        } else {
            aiCharacter.coverUuid
        }

        val avatarUrl = aiCharacter.avatarUuid

        if (!imageUrl.isNullOrEmpty()) {
            binding.toolbarLayout.background = createGradientBackground()

            // A null sized URL falls back to Uri.EMPTY instead of failing on parse.
            val uri = ApiUrl.Image.size240Dp(imageUrl, DensityUtils.dp(480))?.let { Uri.parse(it) } ?: Uri.EMPTY
            binding.backgroundView.setImageRequest(
                ImageRequestBuilder.newBuilderWithSource(uri).build()
            )

            val hierarchy = binding.backgroundView.hierarchy
            hierarchy.setOverlayImage(null)
        } else if (!avatarUrl.isNullOrEmpty()) {
            // The avatar case drops the toolbar gradient.
            binding.toolbarLayout.background = null

            val uri = ApiUrl.Image.size72DpWide(avatarUrl, DensityUtils.dp(40))?.let { Uri.parse(it) } ?: Uri.EMPTY
            binding.backgroundView.setImageRequest(
                ImageRequestBuilder
                    .newBuilderWithSource(uri)
                    .setPostprocessor(FrescoHelper.createPlaceholder())
                    .build()
            )

            val hierarchy = binding.backgroundView.hierarchy
            // Alpha is (255 × 0.5).toInt(), so 127.5 truncates to 127.
            hierarchy.setOverlayImage(ColorDrawable(ColorUtils.setAlphaComponent(Color.BLACK, (255.0f * 0.5f).toInt())))
        }
    }

    private fun updateHalfSpaceView() {
        // The half space is hidden while the keyboard is up or while fullScreenFlow is true.
        // Otherwise it shows only if the repository has one and full screen is off.
        if (fullScreen || viewModel.fullScreenFlow().value) {
            binding.halfSpaceView.isVisible = false
        } else if (repository.hasHalfSpace()) {
            binding.halfSpaceView.isVisible = !repository.isFullScreen()
        } else {
            binding.halfSpaceView.isVisible = false
        }
    }

    private fun updateVideo(aiCharacterVideo: VideoInfo?, useSkin: Boolean, aiSkinVideo: VideoInfo?) {
        // When a skin is active, only the skin video is used. A skin without a video stops
        // playback instead of falling back to the character video.
        val videoInfo = if (useSkin) aiSkinVideo else aiCharacterVideo
        if (videoInfo != null) {
            val url = videoInfo.url()?.let { Uri.parse(it) } ?: Uri.EMPTY
            // The URI is compared so that refreshes with the same video do not restart playback
            // from the beginning.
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

    fun refreshViews() {
        val loggedIn = repository.isLoggedIn()
        if (loggedIn) {
            toolbarComponent.updateFromRepository(repository)
            sendBarComponent.refreshFromRepository(repository)

            updateBackground(repository.character, repository.skin)
            updateVideo(repository.videoInfo, repository.skin != null, repository.skinVideo)
        } else {
            updateBackground(null, null)
            updateVideo(null, false, null)
            return
        }
        updateHalfSpaceView()
        viewModel.updateChatMode(repository.getChatMode())
        loadingAdapter.setCharacter(repository.character)
    }

    private fun fetchData(fromInit: Boolean) {
        lifecycleScope.launch {
            repository.loadDialogs()
                .flowOn(Dispatchers.IO)
                .handleApiError { errorMsg ->
                    if (fromInit) {
                        // An initial load failure shows the empty view with a retry. A later one
                        // only shows a toast. Both paths turn the loading row off.
                        warningAdapter.setError(false)
                        introductionAdapter.introduction = null
                        binding.emptyView.showError(detailAdapter.getDialogItems(), errorMsg)
                    } else {
                        Toaster.showMessage(errorMsg)
                    }
                    loadingAdapter.setLoading(false)

                    toolbarComponent.updateFromRepository(repository)
                }
                .collect { refreshViews() }
        }
    }

    companion object {
        fun startActivity(context: Context, aiCharacterUuid: String) {
            context.startActivity(createIntent(context, aiCharacterUuid))
        }

        fun createIntent(context: Context, aiCharacterUuid: String, animationType: Int = 1): Intent {
            Intent(context, AiMessageDetailActivity::class.java).apply {
                putExtra("BaseActivity.INTENT_ANIMATION_TYPE", animationType)
                putExtras(AiMessageRepository.createBundle(aiCharacterUuid))
                // This return exits createIntent from inside apply with the built intent.
                return this
            }
        }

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

    inner class ToolbarCallback : AiMessageToolbarComponent.ToolbarListener {
        private val shareClickListeners = object : AiCharacterShareMenu.Listener {
            override fun onShareChatClick() {
                viewModel.enterShareMode()
            }
        }
        private val moreClickListener = object : AiCharacterMenu.Listener {
            override fun onResetDialogsClick() {
                resetDialogs()
            }

            override fun onScrollToTopClick() {
                scrollToTop()
            }
        }

        override fun onClose() {
            finish()
        }

        override fun onShareChatClick() {
            viewModel.enterShareMode()
        }

        override fun onShareMenuClick(anchorView: View) {
            if (repository.isLoggedIn()) {
                AiCharacterShareMenu(this@AiMessageDetailActivity).show(anchorView, repository.character, shareClickListeners)
            }
        }

        override fun onMoreClick(anchorView: View) {
            if (repository.isLoggedIn()) {
                AiCharacterMenu(this@AiMessageDetailActivity).show(anchorView, repository.character, moreClickListener)
            }
        }

        override fun onSkinClick() {
            if (!repository.isLoggedIn()) {
                return
            }
            DialogUtils.showDialog(
                AiSkinConfigDialogFragment.newInstance(),
                AiSkinConfigDialogFragment::class.java,
                supportFragmentManager,
                false
            )
        }

        override fun onFullScreenClick() {
            val newFullScreenState = !repository.isFullScreen()
            repository.setFullScreen(newFullScreenState)
            toolbarComponent.updateFullScreen(repository)

            if (newFullScreenState) {
                Toaster.showMessage("全屏显示聊天记录")
                binding.halfSpaceView.isVisible = false
            } else if (!fullScreen) { // 键盘未收起时才显示分屏
                Toaster.showMessage("已退出全屏显示聊天记录")
                binding.halfSpaceView.isVisible = true
            }
        }

        override fun onChatCardClick() {
            showCardDialog()
        }
    }

    inner class ShareCallback : AiMessageShareToolbarComponent.ShareListener {

        override fun onClose() {
            viewModel.setShareMode(false)
        }

        override fun onShareClick() {
            val items = detailAdapter.getSelectedItems()
            if (items.isEmpty()) {
                // Nothing is shared when no dialog is selected.
                Toaster.showMessage("请勾选要分享的对话")
                return
            }
            AiChatShareFragment.start(
                this@AiMessageDetailActivity,
                repository.characterInfo.uuid,
                repository.character,
                repository.userProfile,
                repository.source,
                items
            )
            // Share mode ends once the share screen has been started.
            viewModel.setShareMode(false)
        }
    }

    inner class SendBarCallback : AiMessageSendBarComponent.SendBarListener {
        override fun onSendClick(text: String) {
            sendDialog(text)
        }

        override fun onSkinClick() {
            if (!repository.isLoggedIn()) {
                return
            }
            DialogUtils.showDialog(
                AiSkinConfigDialogFragment.newInstance(),
                AiSkinConfigDialogFragment::class.java,
                supportFragmentManager,
                false
            )
        }

        override fun onSettingClick() {
            if (!repository.isLoggedIn()) {
                return
            }
            DialogUtils.showDialog(
                AiMessageSettingFragment.newInstance(),
                AiMessageSettingFragment::class.java,
                supportFragmentManager,
                false
            )
        }

        override fun onBuyChatCardClick() {
            if (!repository.isLoggedIn()) {
                return
            }
            val dialog = AiChatCardPaymentDialog.newInstance(
                1,
                repository.characterUuid,
                repository.characterInfo.uuid
            )
            DialogUtils.showDialog(dialog, AiChatCardPaymentDialog::class.java, supportFragmentManager, false)
        }
    }

    inner class IntroductionCallback : AiMessageDetailHeaderIntroductionAdapter.Callback {
        override fun onIntroductionClick(message: String?) {
            // A null message is shown as an empty string.
            val dialog = AIIFCollectionIntroDialog.newInstance(message.orEmpty())
            DialogUtils.showDialog(dialog, AIIFCollectionIntroDialog::class.java, supportFragmentManager, false)
        }
    }

    inner class AdapterCallback : AiMessageDetailAdapter.Callback {
        override fun scrollToPosition(bindingAdapterPosition: Int, offset: Int) {
            // Positions from the detail adapter are shifted past the header rows to get a
            // ConcatAdapter position. For example, one warning row, one introduction row and
            // binding position 3 give position 5.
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

        override fun onLongClick(anchorView: View, composite: Composite) {
            DialogMenu(this@AiMessageDetailActivity)
                .show(anchorView, composite, detailAdapter.copyContent(composite)) { dialogUuid: String ->
                    retainDialog(dialogUuid)
                }
        }
    }
}
