/*
 * Runs a chat screen with one AI character. It loads that character's dialogs through the view
 * model's repository and shows them in a list that fills from the bottom. Behind the list it shows
 * a background image and a looping video, taken from the applied skin or from the character
 * itself. onCreate wires the WebSocket processor, the player, the views and the collectors. After
 * that, fetchData and the view-model events call bindContent, which pushes repository state to the
 * toolbar, the send bar, the background and the video. Share mode is a view-model state that swaps
 * the toolbars, turns on adapter selection and enables the back callback. Most actions do nothing
 * until repository.isLoaded is true.
 */
package com.velvoto.crucio.feature.ai.detail

import android.animation.ArgbEvaluator
import android.animation.ValueAnimator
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
import androidx.core.view.isVisible
import androidx.core.view.updatePadding
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import unnamed.AiCharacter
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.velvoto.crucio.R
import com.velvoto.crucio.api.base.ApiUrl
import com.velvoto.crucio.base.network.exception.catchError
import com.velvoto.crucio.base.service.AiChatCountUpdateWorker
import com.velvoto.crucio.base.service.WorkerManager
import com.velvoto.crucio.tools.media.FrescoHelper
import com.velvoto.crucio.base.tools.os.Logger
import com.velvoto.crucio.databinding.ActivityAiMessageDetailBinding
import com.velvoto.crucio.base.instances.AuthStore
import com.velvoto.crucio.base.viewmodel.global.AiCharacterUpdateSyncViewModel
import com.velvoto.crucio.base.viewmodel.global.AiSkinUpdateSyncViewModel
import com.velvoto.crucio.base.viewmodel.global.AiSkinUsedActionViewModel
import unnamed.CharacterSkin
import com.velvoto.crucio.feature.ai.detail.adapter.AiMessageDetailAdapter2
import com.velvoto.crucio.feature.ai.detail.component.AiMessageSendBarBinder
import com.velvoto.crucio.feature.ai.detail.component.AiMessageShareToolbarComponent
import com.velvoto.crucio.feature.ai.detail.component.AiMessageToolbarComponent
import com.velvoto.crucio.feature.ai.detail.dialog.AiMessageActionDialog
import com.velvoto.crucio.ui.ai.detail.dialog.AiMessageCardDialogFragment
import com.velvoto.crucio.feature.ai.detail.dialog.AiMessageChatEditDialog
import com.velvoto.crucio.feature.ai.detail.dialog.AiMessageIdealDialog
import com.velvoto.crucio.feature.ai.detail.setting.AiMessageSettingFragment
import com.velvoto.crucio.feature.ai.payment.AiChatCardPaymentDialog
import com.velvoto.crucio.feature.ai.share.chat.AiChatShareFragment
import com.velvoto.crucio.feature.ai.skin.page.AiSkinConfigDialogFragment
import com.velvoto.crucio.feature.base.BaseActivity
import com.velvoto.crucio.ui.dialog.LoadingDialogFragment
import com.velvoto.crucio.ui.recyclerview.layoutmanager.LinearLayoutManagerFixed
import composite.AiDialogComposite
import db.AiVideo
import dialog.AiDialog
import unnamed.dpToPx
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.launch
import li.etc.lifecycle.collectWithLifecycle as collectIn
import li.etc.lifecycle.collectLatestIn
import li.etc.lifecycle.collectWithState
import li.etc.skycommons.view.doOnImeInsetsChanged
import on.TrackScreen
import player.createPlayer
import popup.AiCharacterSharePopup
import popup.AiMessageLongClickPopup
import recyclerview.scrollDownIfNeeded
import skin.AiSkin
import app.util2.DialogUtils as DialogHelper
import uikit.setupEdgeToEdge
import uikit.systemBarsInsets
import li.etc.skycommons.view.hideSoftInput

@TrackScreen(screenName = "AiMessageScreen")
class AiMessageDetailActivity : BaseActivity(R.layout.activity_ai_message_detail) {

    /**
     * Binds the first child of the content view, so it must first be read only after the layout
     * given to BaseActivity has been inflated, that is after super.onCreate.
     */
    val binding by lazy(LazyThreadSafetyMode.NONE) {
        ActivityAiMessageDetailBinding.bind(findViewById<ViewGroup>(android.R.id.content).getChildAt(0))
    }
    /**
     * Only this view model is built through AiMessageViewModel.provideFactory. The three sync and
     * action view models below use the default factory and are scoped to this activity.
     */
    private val viewModel by viewModels<AiMessageViewModel> { createViewModelFactory() }
    private val characterUpdateSyncViewModel by viewModels<AiCharacterUpdateSyncViewModel>()
    private val skinUpdateSyncViewModel by viewModels<AiSkinUpdateSyncViewModel>()
    private val skinUsedActionViewModel by viewModels<AiSkinUsedActionViewModel>()
    /**
     * Public and lazy so that the peek accessors at the bottom can hand it to collaborators. It is
     * first created when initViews attaches it to the RecyclerView.
     */
    val adapter by lazy(LazyThreadSafetyMode.NONE) { createAdapter() }

    /** 工具栏组件 */
    private val toolbarComponent by lazy(LazyThreadSafetyMode.NONE) { AiMessageToolbarComponent(ToolbarCallback()) }

    /** 分享工具栏组件 */
    private val shareToolbarComponent by lazy(LazyThreadSafetyMode.NONE) { AiMessageShareToolbarComponent(ShareToolbarCallback()) }

    /** 发送栏绑定器 */
    private val sendBarBinder by lazy(LazyThreadSafetyMode.NONE) { AiMessageSendBarBinder(this, SendBarCallback()) }

    /** WebSocket 消息处理器 */
    private lateinit var webSocketProcessor: AiMessageWebSocketProcessor

    /** ExoPlayer 视频播放器 */
    private lateinit var exoPlayer: Player

    /** 软键盘是否弹出 */
    private var fullScreen = false

    /** 背景色动画 */
    private var backgroundColorAnimator: ValueAnimator? = null

    /** 工具栏渐变动画 */
    private var gradientAnimator: ValueAnimator? = null

    /** 工具栏渐变当前使用的颜色 */
    private var lastGradientColor: Int? = null

    /** 返回键回调 */
    private val backPressedCallback = object : OnBackPressedCallback(false) {
        // This callback starts disabled. The shareMode collector enables it only while share mode
        // is on, so Back then leaves share mode instead of closing the page.
        override fun handleOnBackPressed() {
            viewModel.setShareMode(false)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // 初始化 WebSocket 处理器
        webSocketProcessor = AiMessageWebSocketProcessor(viewModel)
        // The processor receives this activity's lifecycle callbacks from here on. It was built
        // with the view model, so it needs no other setup.
        lifecycle.addObserver(webSocketProcessor)

        // 注册返回键回调
        onBackPressedDispatcher.addCallback(this, backPressedCallback)

        // 设置埋点信息
        screenProperties.put("character_uuid", viewModel.repository.characterUuid)

        // 初始化 ExoPlayer
        exoPlayer = createPlayer(applicationContext)

        // 初始化视图
        initWindowInsets()
        // The player must exist before initPlayer, and before bindContent calls playVideo, which
        // is why it is created above these steps.
        initViews()
        initPlayer()
        // Collectors are registered after the send bar and toolbars are bound in initViews,
        // because many of them call straight into those components.
        initViewModels()

        // 初始化完刷新数据
        bindContent()
        // bindContent runs first, so an already loaded repository is shown at once; an unloaded
        // one clears the background and stops the video. fetchData(true) then sends a load error
        // to the empty view rather than to a toast.
        fetchData(true)
    }

    override fun onDestroy() {
        super.onDestroy()
        // The player is released here and is not used after this, since every lifecycle callback
        // that touches it comes earlier.
        exoPlayer.release()
    }

    override fun onPause() {
        super.onPause()
        // Pausing and resuming ties background video playback to whether the page is in the
        // foreground.
        exoPlayer.pause()
    }

    override fun onResume() {
        super.onResume()
        exoPlayer.play()
    }

    override fun onStart() {
        super.onStart()
        // The chat-count worker is queued each time the page becomes visible, not only on the
        // first start.
        WorkerManager.enqueue(AiChatCountUpdateWorker())
    }

    private fun initPlayer() {
        // The horizontal focus point is the centre and the vertical one is the top, so a cropped
        // background keeps its top edge.
        binding.backgroundView.hierarchy.setActualImageFocusPoint(PointF(0.5f, 0f))

        binding.videoPlayerView.setPlayer(exoPlayer)
        // Repeat mode ALL makes the background video loop endlessly.
        exoPlayer.repeatMode = Player.REPEAT_MODE_ALL

        exoPlayer.addListener(object : Player.Listener {
            override fun onRenderedFirstFrame() {
                // Once video frames are drawn, the still image underneath is hidden. INVISIBLE
                // keeps its layout, and updateBackground makes it visible again on each call.
                binding.backgroundView.visibility = View.INVISIBLE
            }
        })
    }

    /**
     * Fire-and-forget. collect() only drives the flow, and any error is shown as a message without
     * stopping the page.
     */
    private fun retainDialog(dialogUuid: String) {
        lifecycleScope.launch {
            viewModel.repository.retainDialog(dialogUuid)
                .flowOn(Dispatchers.IO)
                .catchError { Logger.showMessage(it) }
                .collect()
        }
    }

    private fun sendDialog(text: String) {
        if (!viewModel.repository.isLoaded) {
            // Sending is ignored until the repository has loaded its dialogs.
            return
        }

        lifecycleScope.launch {
            // The loading dialog is shown before the request starts. onCompletion is placed before
            // catch, so it runs on success, on error and on cancellation alike.
            val loadingDialog = LoadingDialogFragment.newInstance()
            loadingDialog.showDialog(supportFragmentManager)

            viewModel.repository
                .sendDialog(text)
                .flowOn(Dispatchers.IO)
                .onCompletion {
                    loadingDialog.dismissAllowingStateLoss()
                }
                .catch<Pair<AiDialog?, AiDialog?>> { throwable ->
                    throwable.message?.let { Logger.showMessage(it) }
                }
                .collect { (dialog, _) ->
                    if (dialog != null) {
                        // Only the first element of the pair is used. When it is present, its uuid
                        // is passed on to retainDialog.
                        retainDialog(dialog.uuid)
                    }
                }
        }
    }

    private fun initViewModels() {
        // One-off events are collected with State.CREATED. State flows such as shareMode further
        // down use collectIn.
        viewModel.refreshEvent.collectWithState(this, Lifecycle.State.CREATED) {
            fetchData(false)
        }
        // collectLatestIn drops work for a colour once a newer one arrives, and null colours are
        // skipped.
        viewModel.themeColor.filterNotNull().collectLatestIn(this) { color ->
            val background = binding.root.background
            if (background is ColorDrawable && background.color != color) {
                backgroundColorAnimator?.cancel()
                // The root background is animated only when it is a ColorDrawable whose colour
                // differs. The animation runs from 0, which is fully transparent, to the new
                // colour over 300 ms. Any animation still running is cancelled first, so two never
                // fight.
                backgroundColorAnimator = ValueAnimator.ofObject(ArgbEvaluator(), 0, color).apply {
                    duration = 300L
                    addUpdateListener { animator ->
                        binding.root.setBackgroundColor(animator.animatedValue as Int)
                    }
                    start()
                }
            }
            val gradientDrawable = binding.toolbarLayout.background as? GradientDrawable
            if (gradientDrawable != null && lastGradientColor != color) {
                lastGradientColor = color
                gradientAnimator?.cancel()
                // lastGradientColor stops the same colour from fading in again. The alpha ratio
                // runs from 0 to 1, so the toolbar gradient fades from clear to full strength, for
                // example to alphas 229, 178, 127 and 0 at the end.
                gradientAnimator = ValueAnimator.ofFloat(0f, 1f).apply {
                    duration = 300L
                    addUpdateListener { animator ->
                        gradientDrawable.setColors(buildGradientColors(color, animator.animatedValue as Float))
                    }
                    start()
                }
            }
            // The send bar gets every colour, even when neither animation above ran.
            sendBarBinder.updateThemeColor(color)
        }
        viewModel.syncUgcDialogsEvent.collectWithState(this, Lifecycle.State.CREATED) {
            syncUgcDialogs()
            // After a UGC sync is requested, the remaining chat count is also refreshed through
            // the worker.
            WorkerManager.enqueue(AiChatCountUpdateWorker())
        }
        viewModel.contentUpdateEvent.collectWithState(this, Lifecycle.State.CREATED) {
            bindContent()
        }
        viewModel.messageEvent.collectWithState(this, Lifecycle.State.CREATED) { message ->
            Logger.showMessage(message)
        }
        viewModel.scrollToBottomEvent.collectWithState(this, Lifecycle.State.CREATED) {
            binding.recyclerView.scrollDownIfNeeded()
        }
        viewModel.retainDialogEvent.collectWithState(this, Lifecycle.State.CREATED) { dialogUuid ->
            retainDialog(dialogUuid)
        }
        viewModel.shareMode.collectIn(this) { isShareMode ->
            backPressedCallback.isEnabled = isShareMode
            binding.toolbar.root.isVisible = !isShareMode
            binding.shareToolbar.root.isVisible = isShareMode
            binding.sendbarLayout.root.isVisible = !isShareMode
            adapter.setSelectMode(isShareMode)
            // In share mode the list gets 30dp of bottom padding instead of 10dp, and the expanded
            // send bar is collapsed.
            binding.recyclerView.updatePadding(bottom = dpToPx(if (isShareMode) 30 else 10))
            if (isShareMode) {
                sendBarBinder.collapse()
            }
            if (isShareMode) {
                // In share mode the half space is always hidden. Outside it, the half space is
                // changed only when enabled: it shows unless full-screen chat is on. The scroll is
                // posted so that it runs after the new layout.
                binding.halfSpaceView.isVisible = false
            } else if (viewModel.repository.isHalfSpaceEnabled) {
                binding.halfSpaceView.isVisible = !viewModel.repository.isFullScreenChat
                binding.recyclerView.post { binding.recyclerView.scrollDownIfNeeded() }
            }
        }
        viewModel.toolbarUpdateEvent.collectIn(this) {
            toolbarComponent.updateCharacter(viewModel.repository.aiCharacter, true)
        }
        viewModel.chatInfoUpdateEvent.collectIn(this) { chatInfo ->
            sendBarBinder.updateChatInfo(chatInfo, AuthStore.getInstance().pendingFlow.value?.remainingChatCount ?: 0)
        }
        viewModel.chatCountUpdateEvent.collectIn(this) {
            WorkerManager.enqueue(AiChatCountUpdateWorker())
        }
        viewModel.inputTextEvent.collectIn(this) { text ->
            binding.recyclerView.scrollDownIfNeeded()
            sendBarBinder.setInputText(text)
        }
        characterUpdateSyncViewModel.flowWithLifecycleChange(this) { changes -> changes.values.forEach { aiCharacter ->
            if (aiCharacter.uuid == viewModel.repository.characterUuid) {
                if (aiCharacter.isInternalDeleted == true) {
                    finish()
                } else {
                    viewModel.reloadCharacter()
                }
            }
        } }
        // Counts are taken only while the page is resumed. Before loading, chatInfo is passed as
        // null along with the count.
        AuthStore.getInstance().pendingDistinctFlow.collectWithState(this, Lifecycle.State.RESUMED) { count ->
            val chatInfo = if (viewModel.repository.isLoaded) viewModel.repository.chatInfo else null
            sendBarBinder.updateChatInfo(chatInfo, count)
        }
        skinUpdateSyncViewModel.flowWithLifecycleChange(this) { changes -> changes.values.forEach { skinEvent ->
            if (viewModel.repository.isLoaded) {
                val skin = skinEvent.skin
                // Only an event for the skin now applied counts; a deleted skin is cleared so the
                // character's own background and video come back.
                if (skin.uuid == viewModel.repository.aiSkin?.uuid) {
                    if (skin.isInternalDeleted == true) {
                        viewModel.saveUsedSkinInfo(null)
                    } else {
                        viewModel.saveUsedSkinInfo(CharacterSkin.Skin(skinEvent.characterUuid, skin, skinEvent.skinVideo))
                    }
                    // After the skin is saved, the background and video are worked out again from
                    // the repository. Whether to use the skin video depends on aiSkin being
                    // non-null, so clearing the skin brings back the character video.
                    updateBackground(viewModel.repository.aiCharacter, viewModel.repository.aiSkin)
                    playVideo(
                        viewModel.repository.characterVideo,
                        viewModel.repository.aiSkin != null,
                        viewModel.repository.skinVideo
                    )
                }
            }
        } }
        skinUsedActionViewModel.actionFlow.collectWithState(this, Lifecycle.State.CREATED) { skinEvent ->
            if (viewModel.repository.isLoaded && skinEvent.characterUuid == viewModel.repository.characterUuid) {
                viewModel.saveUsedSkinInfo(skinEvent)
                updateBackground(viewModel.repository.aiCharacter, viewModel.repository.aiSkin)
                playVideo(
                    viewModel.repository.characterVideo,
                    viewModel.repository.aiSkin != null,
                    viewModel.repository.skinVideo
                )
            }
        }
    }

    private fun initViews() {
        toolbarComponent.bindView(binding.toolbar, this)
        shareToolbarComponent.bindView(binding.shareToolbar, this)
        sendBarBinder.bind(this, binding.sendbarLayout)
        sendBarBinder.setCharacterUuid(viewModel.repository.characterUuid)

        // The gradient starts from black at ratio 0, so all four stops are transparent. The first
        // theme colour then fades in from nothing.
        val gradientDrawable = GradientDrawable(
            GradientDrawable.Orientation.TOP_BOTTOM,
            buildGradientColors(Color.BLACK, 0f)
        )
        binding.toolbarLayout.background = gradientDrawable

        // Tapping reconnect on the empty view repeats the first-load fetch, so errors keep going
        // to the empty view.
        binding.emptyView.Builder()
            .setEmptyContent(2131231482, 2131886788)
            .setReconnectClickListener { fetchData(true) }
            .build()

        binding.recyclerView.layoutManager = LinearLayoutManagerFixed(this, LinearLayoutManager.VERTICAL, false).apply {
            // With stackFromEnd, the list fills from the bottom, the way a chat reads, even when
            // there are only a few messages.
            stackFromEnd = true
        }
        binding.recyclerView.itemAnimator.apply {
            if (this is SimpleItemAnimator) {
                // Turning off change animations means an item that is rebound in place is not
                // cross-faded.
                supportsChangeAnimations = false
            }
        }
        binding.recyclerView.adapter = adapter
    }

    /** 初始化窗口 insets */
    private fun initWindowInsets() {
        window.setupEdgeToEdge(lightStatusBar = false)
        // Both the final insets and each frame of the IME animation update the send bar, the
        // fullScreen flag, the half space and the scroll, so the layout follows the keyboard as it
        // moves. Only the final insets set the toolbar's status-bar padding.
        binding.root.doOnImeInsetsChanged(onApplyInsets = { windowInsets, isKeyboardVisible, keyboardHeight ->
            val systemBars = windowInsets.systemBarsInsets()

            binding.toolbarLayout.updatePadding(top = systemBars.top)
            sendBarBinder.onKeyboardChanged(isKeyboardVisible, keyboardHeight)
            fullScreen = isKeyboardVisible
            updateHalfSpaceVisibility()
            binding.recyclerView.scrollDownIfNeeded()
        }, onImeProgress = { isKeyboardVisible, keyboardHeight, _, _ ->
            sendBarBinder.onKeyboardChanged(isKeyboardVisible, keyboardHeight)
            fullScreen = isKeyboardVisible
            updateHalfSpaceVisibility()
            binding.recyclerView.scrollDownIfNeeded()
        })
    }

    /**
     * Each emission from the repository calls bindContent. On error, the first load reports into
     * the empty view, which gets adapter.isEmpty(); later loads show a message. The toolbar is
     * updated in both cases.
     */
    private fun fetchData(fromInit: Boolean) {
        lifecycleScope.launch {
            viewModel.repository
                .fetchDialogs()
                .flowOn(Dispatchers.IO)
                .catchError { errorMessage ->
                    if (fromInit) {
                        binding.emptyView.showError(adapter.isEmpty(), errorMessage)
                    } else {
                        Logger.showMessage(errorMessage)
                    }
                    toolbarComponent.update(viewModel.repository)
                }
                .collect {
                    bindContent()
                }
        }
    }

    /**
     * Pushes the loaded repository to every part of the screen. Before loading, it only clears the
     * background and video, and leaves the toolbar and send bar as they are.
     */
    private fun bindContent() {
        if (!viewModel.repository.isLoaded) {
            updateBackground(null, null)
            playVideo(null, false, null)
            return
        }

        toolbarComponent.update(viewModel.repository)
        sendBarBinder.updateState(viewModel.repository)
        updateBackground(viewModel.repository.aiCharacter, viewModel.repository.aiSkin)
        playVideo(viewModel.repository.characterVideo, viewModel.repository.aiSkin != null, viewModel.repository.skinVideo)
        updateHalfSpaceVisibility()
        viewModel.setChatInfo(viewModel.repository.chatInfo)
    }

    /**
     * The cover is chosen in this order: the skin image, then a non-empty character background,
     * then the character cover. For example, with no skin and a backgroundUuid of "", coverUuid is
     * used. If neither a cover nor an avatar uuid is present, the previous image stays.
     */
    private fun updateBackground(aiCharacter: AiCharacter?, aiSkin: AiSkin?) {
        binding.backgroundView.isVisible = true

        if (aiCharacter == null) {
            binding.backgroundView.setImageURI(Uri.EMPTY)
            binding.backgroundView.hierarchy.setOverlayImage(null)
            return
        }

        val coverImageUuid = if (aiSkin != null) {
            aiSkin.imageUuid
        } else if (!aiCharacter.backgroundUuid.isNullOrEmpty()) {
            aiCharacter.backgroundUuid
        } else {
            aiCharacter.coverUuid
        }

        val avatarUuid = aiCharacter.avatarImageUuid

        if (!coverImageUuid.isNullOrEmpty()) {
            // The cover is requested at a width of 480dp. A null URL becomes Uri.EMPTY.
            val imageUrl = ApiUrl.Image.imageUrl(coverImageUuid, dpToPx(480))
            val imageUri = imageUrl?.let { Uri.parse(it) } ?: Uri.EMPTY
            binding.backgroundView.setImageRequest(ImageRequestBuilder.newBuilderWithSource(imageUri).build())
            binding.backgroundView.hierarchy.setOverlayImage(null)
        } else if (!avatarUuid.isNullOrEmpty()) {
            // With no cover, a 40dp avatar is loaded and run through the blur postprocessor.
            val avatarUrl = ApiUrl.Image.avatarUrl(dpToPx(40), avatarUuid)
            val avatarUri = avatarUrl?.let { Uri.parse(it) } ?: Uri.EMPTY
            binding.backgroundView.setImageRequest(
                ImageRequestBuilder.newBuilderWithSource(avatarUri)
                    .J(FrescoHelper.blurPostprocessor())
                    .build()
            )
            // Alpha 127 out of 255 lays a black overlay of about 50% over the blurred avatar, and
            // the cover path above clears that overlay.
            binding.backgroundView.hierarchy.setOverlayImage(ColorDrawable(ColorUtils.setAlphaComponent(Color.BLACK, 127)))
        }
    }

    private fun updateHalfSpaceVisibility() {
        val halfSpace = binding.halfSpaceView
        val showContent = viewModel.shareMode.value
        // The half space is hidden while the keyboard is up or share mode is on. Otherwise it
        // shows only when it is enabled and full-screen chat is off.
        if (fullScreen || showContent) {
            halfSpace.isVisible = false
        } else {
            if (viewModel.repository.isHalfSpaceEnabled) {
                halfSpace.visibility = if (!viewModel.repository.isFullScreenChat) View.VISIBLE else View.GONE
            } else {
                halfSpace.isVisible = false
            }
        }
    }

    private fun playVideo(aiCharacterVideo: AiVideo?, useSkin: Boolean, aiSkinVideo: AiVideo?) {
        // When useSkin is true, the skin video is used even if it is null. That stops playback and
        // does not fall back to the character video.
        val video = if (useSkin) aiSkinVideo else aiCharacterVideo
        if (video != null) {
            val videoUri = video.url?.let { Uri.parse(it) } ?: Uri.EMPTY
            // Comparing URIs keeps repeated bindContent calls from restarting a video that is
            // already playing. A null url becomes Uri.EMPTY.
            if (exoPlayer.currentMediaItem?.localConfiguration?.uri != videoUri) {
                exoPlayer.apply {
                    setMediaItem(MediaItem.fromUri(videoUri))
                    prepare()
                    play()
                }
            }
        } else {
            exoPlayer.stop()
            // Clearing the items leaves currentMediaItem null, so the next call with any video,
            // even the same one, sets it up again.
            exoPlayer.clearMediaItems()
        }
    }

    private fun showAiChatSetting() {
        if (viewModel.repository.isLoaded) {
            lifecycleScope.launch {
                // If the keyboard is open, it is hidden and the code waits 300 ms before the sheet
                // opens. showAiSkinConfig and showBuyChatCard below do the same.
                if (fullScreen) {
                    window.hideSoftInput()
                    delay(300)
                }

                DialogHelper.showDialog(
                    AiMessageSettingFragment.newInstance(),
                    AiMessageSettingFragment::class.java,
                    supportFragmentManager,
                    false
                )
            }
        }
    }

    private fun showAiSkinConfig() {
        if (viewModel.repository.isLoaded) {
            lifecycleScope.launch {
                if (fullScreen) {
                    window.hideSoftInput()
                    delay(300)
                }

                DialogHelper.showDialog(
                    AiSkinConfigDialogFragment.newInstance(),
                    AiSkinConfigDialogFragment::class.java,
                    supportFragmentManager,
                    false
                )
            }
        }
    }

    private fun showBuyChatCard() {
        if (viewModel.repository.isLoaded) {
            lifecycleScope.launch {
                if (fullScreen) {
                    window.hideSoftInput()
                    delay(300)
                }

                // The payment dialog is given the current character and user uuids.
                DialogHelper.showDialog(
                    AiChatCardPaymentDialog.newInstance(
                        1,
                        viewModel.repository.characterUuid,
                        viewModel.repository.currentUser.uuid
                    ),
                    AiChatCardPaymentDialog::class.java,
                    supportFragmentManager,
                    false
                )
            }
        }
    }

    private fun syncUgcDialogs() {
        // Syncing is skipped until the repository is loaded and while the adapter has no UGC
        // dialogs. Errors are swallowed and nothing is shown.
        if (!viewModel.repository.isLoaded || !adapter.hasUgcDialogs()) {
            return
        }

        lifecycleScope.launch {
            viewModel.repository
                .syncUgcDialogs()
                .flowOn(Dispatchers.IO)
                .catch {}
                .collect {
                    bindContent()
                }
        }
    }

    private fun showCardDialog() {
        // The card dialog opens only once the dialogs are loaded and the character has no card
        // yet.
        if (viewModel.repository.isLoaded && !viewModel.repository.aiCharacter.hasCard) {
            DialogHelper.showDialog(
                AiMessageCardDialogFragment.newInstance(),
                AiMessageCardDialogFragment::class.java,
                supportFragmentManager,
                false
            )
        }
    }

    /**
     * 创建消息列表适配器
     */
    private fun createAdapter(): AiMessageDetailAdapter2 {
        return AiMessageDetailAdapter2(AdapterCallback())
    }

    /**
     * 创建 ViewModel 工厂
     */
    private fun createViewModelFactory(): ViewModelProvider.Factory {
        return AiMessageViewModel.provideFactory()
    }

    /**
     * Sends each send-bar action to the page method of the same purpose, and each of those methods
     * checks itself whether the repository is loaded.
     */
    inner class SendBarCallback : AiMessageSendBarBinder.Callback {
        override fun onBuyChatCardClick() {
            showBuyChatCard()
        }

        override fun onSendClick(text: String) {
            sendDialog(text)
        }

        override fun onSkinClick() {
            showAiSkinConfig()
        }

        override fun onSettingClick() {
            showAiChatSetting()
        }
    }

    inner class AdapterCallback : AiMessageDetailAdapter2.Callback {
        override fun onRegenerateClick(composite: AiDialogComposite) {
            val uuid = composite.dialog.uuid
            // Regenerate and continue-generate below both open AiMessageActionDialog; only the
            // action string passed with the dialog uuid differs.
            DialogHelper.showDialog(
                AiMessageActionDialog.newInstance("regenerate_dialog", uuid),
                AiMessageActionDialog::class.java,
                supportFragmentManager,
                false
            )
        }

        override fun onIdealClick(composite: AiDialogComposite) {
            val uuid = composite.dialog.uuid
            DialogHelper.showDialog(
                AiMessageIdealDialog.newInstance(uuid),
                AiMessageIdealDialog::class.java,
                supportFragmentManager,
                false
            )
        }

        /**
         * The adapter asks for positioned scrolls through this method, because it does not hold
         * the layout manager. Nothing happens if the layout manager is not linear.
         */
        override fun onScrollToPosition(bindingAdapterPosition: Int, offset: Int) {
            val layoutManager = binding.recyclerView.layoutManager as? LinearLayoutManager
            layoutManager?.scrollToPositionWithOffset(bindingAdapterPosition, offset)
        }

        override fun onLongClick(anchorView: View, composite: AiDialogComposite) {
            AiMessageLongClickPopup(this@AiMessageDetailActivity)
                .show(anchorView, composite, adapter.isLatestDialog(composite)) {
                    syncUgcDialogs()
                }
        }

        override fun onContinueGenerateClick(composite: AiDialogComposite) {
            val uuid = composite.dialog.uuid
            DialogHelper.showDialog(
                AiMessageActionDialog.newInstance("continue_generate_dialog", uuid),
                AiMessageActionDialog::class.java,
                supportFragmentManager,
                false
            )
        }

        override fun onEditClick(composite: AiDialogComposite) {
            DialogHelper.showDialog(
                AiMessageChatEditDialog.newInstance(composite.dialog),
                AiMessageChatEditDialog::class.java,
                supportFragmentManager,
                false
            )
        }
    }

    inner class ShareToolbarCallback : AiMessageShareToolbarComponent.Callback {
        override fun onShareClick() {
            val selectedChatItems = adapter.selectedComposites

            // Sharing needs at least one selected item. The share page gets the current theme
            // colour, and share mode is left once the page has started.
            if (selectedChatItems.isEmpty()) {
                Logger.showMessage("请勾选要分享的对话")
                return
            }

            AiChatShareFragment.start(
                this@AiMessageDetailActivity,
                viewModel.repository.currentUser.uuid,
                viewModel.repository.aiCharacter,
                viewModel.repository.chatSetting,
                viewModel.chatThemeColor.value,
                selectedChatItems
            )

            // 关闭,比如工具栏，分享栏的选择
            viewModel.setShareMode(false)
        }


        override fun onClose() {
            viewModel.setShareMode(false)
        }
    }

    inner class ToolbarCallback : AiMessageToolbarComponent.Callback {
        override fun onFullScreenClick() {
            // Flips the stored full-screen flag. Turning it on always hides the half space.
            // Turning it off restores the half space from isHalfSpaceEnabled, but only while the
            // keyboard is closed; for example, leaving full screen with the keyboard up leaves the
            // half space hidden.
            val isFullScreenChat = viewModel.repository.isFullScreenChat
            viewModel.repository.setFullScreenChat(!isFullScreenChat)
            toolbarComponent.updateFullScreenButton(viewModel.repository)

            if (!isFullScreenChat) {
                Logger.showMessage("全屏显示聊天记录")
                binding.halfSpaceView.isVisible = false
            } else if (!fullScreen) {
                Logger.showMessage("已退出全屏显示聊天记录")
                binding.halfSpaceView.isVisible = viewModel.repository.isHalfSpaceEnabled
            }
        }

        override fun onCardClick() {
            showCardDialog()
        }

        override fun onSkinClick() {
            showAiSkinConfig()
        }

        override fun onShareClick(anchorView: View) {
            // The share popup opens only after loading. Whatever share type is picked, the
            // listener below just enters share mode.
            if (viewModel.repository.isLoaded) {
                AiCharacterSharePopup(this@AiMessageDetailActivity)
                    .show(anchorView, viewModel.repository.aiCharacter, shareClickListeners)
            }
        }

        /**
         * A single listener is kept per ToolbarCallback and is reused on every popup.
         */
        val shareClickListeners = object : AiCharacterSharePopup.Listener {
            override fun onShareClick(type: String) {
                viewModel.enterShareMode()
            }
        }

        override fun onSettingClick(anchorView: View) {
            showAiChatSetting()
        }

        override fun onShareChatClick() {
            viewModel.enterShareMode()
        }

        override fun onClose() {
            finish()
        }
    }

    /** The page's view model for the collectors of this package (it is private to the page). */
    fun peekViewModel(): AiMessageViewModel = viewModel

    /**
     * These instance accessors mirror the companion ones, so collaborators that hold the activity
     * can reach its adapter, binding and send bar.
     */
    fun peekAdapter() = adapter

    fun peekBinding() = binding

    fun peekSendBarBinder() = sendBarBinder

    companion object {
        /** The page's adapter, binding and view model, for the collectors and listeners of this package. */
        fun peekAdapter(activity: AiMessageDetailActivity) = activity.adapter

        fun peekBinding(activity: AiMessageDetailActivity) = activity.binding

        fun peekViewModel(activity: AiMessageDetailActivity): AiMessageViewModel = activity.viewModel

        /**
         * The WebSocket processor is set in onCreate, so this accessor must not be called before
         * then.
         */
        fun peekWebSocketProcessor(activity: AiMessageDetailActivity) = activity.webSocketProcessor

        /**
         * 构建渐变色数组，支持透明度渐变
         *
         * @param baseColor  基准颜色
         * @param alphaRatio 透明度比例 (0.0-1.0)
         * @return 渐变色数组
         */
        private fun buildGradientColors(baseColor: Int, alphaRatio: Float): IntArray {
            // Each stop's maximum alpha is scaled by the ratio and truncated. At 1.0 the stops are
            // 229, 178, 127 and 0; at 0.5 they are 114, 89, 63 and 0. The last stop is always
            // transparent.
            return intArrayOf(
                ColorUtils.setAlphaComponent(baseColor, (229.5f * alphaRatio).toInt()),
                ColorUtils.setAlphaComponent(baseColor, (178.5f * alphaRatio).toInt()),
                ColorUtils.setAlphaComponent(baseColor, (127.5f * alphaRatio).toInt()),
                ColorUtils.setAlphaComponent(baseColor, (0 * alphaRatio).toInt())
            )
        }

        /**
         * 启动 AI 消息详情页面
         *
         * @param context         上下文
         * @param aiCharacterUuid 角色 UUID
         */
        fun startActivity(context: Context, aiCharacterUuid: String) {
            // Uses the default animation type of createIntent.
            val intent = createIntent(context, aiCharacterUuid)
            context.startActivity(intent)
        }

        /**
         * 创建启动意图
         *
         * @param context
         * @param aiCharacterUuid 角色UUID
         * @param animationType   动画类型
         * @return Intent 对象
         */
        fun createIntent(context: Context, aiCharacterUuid: String, animationType: Int = 1): Intent {
            val intent = Intent(context, AiMessageDetailActivity::class.java)
            // The animation type goes under a key read by BaseActivity. The character uuid goes in
            // through AiMessageViewModel.createBundle, and putExtras returns this same intent.
            intent.putExtra("BaseActivity.INTENT_ANIMATION_TYPE", animationType)
            return intent.putExtras(AiMessageViewModel.createBundle(aiCharacterUuid))
        }
    }
}
