/*
 * Runs the single-character AI chat screen. It ties the activity-scoped detail, profile, action
 * and app-wide sync view models to the toolbar, menubar and send bar binders, the message list and
 * the background video player. onCreate registers the back callbacks, binds the binders, restores
 * the draft and starts the flow collectors before it sets the content view. It then sets up the
 * list, insets and state collectors, and the small collector classes route each flow's values back
 * into the activity. The back callbacks and most collectors read viewModel2's current detailState.
 * onPause saves the first visible message and pauses playback, and onDestroy releases the player.
 */
package com.velvoto.crucio.feature.ai_chat.chat_single

import android.graphics.Color
import android.os.Bundle
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.core.view.doOnNextLayout
import androidx.core.view.isGone
import androidx.core.view.marginBottom
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.core.view.updatePadding
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.media3.common.Player
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.R
import com.velvoto.crucio.base.network.exception.ApiErrorHandler
import com.velvoto.crucio.base.tools.uploadimage.UploadImageBean
import kotlinx.coroutines.flow.update
import com.velvoto.crucio.databinding.ActivityAiChatSingleDetailBinding
import com.velvoto.crucio.feature.ai_chat.profile.AiChatProfileViewModel
import androidx.lifecycle.ViewModelProvider
import com.velvoto.crucio.feature.ai_chat.chat_common.action.common.AiChatDialogActionDialog
import com.velvoto.crucio.feature.ai_chat.chat_common.domain.AiChatActionModel
import com.velvoto.crucio.feature.ai_chat.chat_common.viewmodel.AiChatActionViewModel
import com.velvoto.crucio.feature.ai_chat.chat_single.binder.AiChatSingleDetailMenubarBinder
import com.velvoto.crucio.feature.ai_chat.chat_single.binder.AiChatSingleDetailSendbarBinder
import com.velvoto.crucio.feature.ai_chat.chat_single.binder.AiChatSingleDetailToolbarBinder
import com.velvoto.crucio.feature.ai_chat.chat_single.websocket.AiChatSingleDetailWebSocketProcessor
import unnamed.AiChatSingleDetailFactory
import unnamed.MenubarCallback
import unnamed.ToolbarCallback
import com.velvoto.crucio.feature.base.BaseActivity
import com.velvoto.crucio.feature.login.LandingActivity
import com.velvoto.theme.dialog.AppAlertDialog
import kotlinx.coroutines.flow.FlowCollector
import li.etc.skycommons.view.ViewInsetsUtils
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import app.lifecycle.collectWithLifecycle
import com.velvoto.crucio.base.viewmodel.global.AiCharacterUpdateSyncViewModel
import com.velvoto.crucio.base.viewmodel.global.AiSkinUpdateSyncViewModel
import com.velvoto.crucio.base.viewmodel.global.AiSkinUsedActionViewModel
import unnamed.AiCharacterBean
import unnamed.AiChatEvent
import unnamed.AiChatDetailMenubarCollector
import unnamed.AiChatMenubarEmitter
import unnamed.DialogUtil
import unnamed.DetailStateCollector
import unnamed.AiChatMessageCollector
import com.velvoto.crucio.base.network.ws2.WebSocketHolder
import com.velvoto.crucio.base.network.ws2.WsEvent
import kotlinx.coroutines.flow.filterIsInstance
import com.velvoto.crucio.feature.pay.vipdialog.VipPaymentDialog
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import unnamed.AiChatSingleDetailCollector3
import unnamed.AiChatSingleDetailCollector4
import unnamed.AiChatItemModel
import unnamed.AiSkinUpdateInfo
import unnamed.CacheManager
import unnamed.CharacterSkin
import unnamed.DefaultStringAction
import unnamed.DialogActionClickListener
import unnamed.EnabledStateCollector
import unnamed.MmkvStore
import unnamed.LoadState
import unnamed.ReportHelper
import com.velvoto.crucio.feature.ai_chat.chat_single.adapter.AiChatSingleDetailAdapter
import unnamed.dpToPx
import unnamed.defaultStatusBarStyle as defaultSystemBarStyle

/** AI 聊天单人详情页 */
class AiChatSingleDetailActivity : BaseActivity(R.layout.activity_ai_chat_single_detail) {

    /**
     * View binding for the layout passed to BaseActivity; onCreate hands its root to
     * setContentView only after the binders have received their views and the collectors have
     * started.
     */
    val binding by viewBindingRes<ActivityAiChatSingleDetailBinding>()
    /**
     * Detail view model whose detailState, settingFlow, sendState and event flows drive nearly
     * everything shown here; the back callback and the collector classes read its current values
     * directly rather than caching them.
     */
    val viewModel2: AiChatSingleDetailViewModel by viewModels()

    /** The keyboard visibility of the last insets pass (null before the first); DispatchingCallback 6 scrolls to the end when it flips. */
    var cachedVisible: Boolean? = null
    /** The profile panel's tab and visibility, shared with AiChatSingleProfileFragment (activityViewModels). */
    val profileViewModel: AiChatProfileViewModel by viewModels()
    /** App-wide character, skin-update and skin-use events (as the chat page of the older generation observes them). */
    val characterUpdateSyncViewModel: AiCharacterUpdateSyncViewModel by viewModels()
    /**
     * Emits a map keyed by skin uuid; SkinSyncHandler looks up only the skin that the loaded story
     * uses.
     */
    val skinUpdateSyncViewModel: AiSkinUpdateSyncViewModel by viewModels()
    /**
     * Emits chosen skins; SkinUpdateHandler drops any whose character uuid is not this chat's.
     */
    val skinUsedActionViewModel: AiSkinUsedActionViewModel by viewModels()

    // The page's parts, each built by the merged AiChatSingleDetailFactory case that creates it.
    /** The send bar's UI view model, tied to viewModel2 by the factory of case 0. */
    val uiViewModel: AiChatSingleUIViewModel by viewModels(factoryProducer = {
        AiChatSingleDetailFactory(this, 0).invoke() as ViewModelProvider.Factory
    })
    /**
     * Kept as the Lazy itself rather than a delegated property; onCreate forces it through value
     * when it starts collecting actionFlow and purchaseRequestFlow.
     */
    @JvmField
    val actionViewModel: Lazy<AiChatActionViewModel> = viewModels<AiChatActionViewModel>()
    /**
     * Built on first access with LazyThreadSafetyMode.NONE, so that first access must stay on one
     * thread, here the main thread in onCreate, which also registers it as a lifecycle observer.
     */
    @JvmField
    val webSocketProcessor: Lazy<AiChatSingleDetailWebSocketProcessor> = lazy(LazyThreadSafetyMode.NONE) {
        AiChatSingleDetailFactory(this, 1).invoke() as AiChatSingleDetailWebSocketProcessor
    }
    /** The muted background-video player (factory case 2). */
    val player: Player by lazy(LazyThreadSafetyMode.NONE) { AiChatSingleDetailFactory(this, 2).invoke() as Player }
    /**
     * Exposed as the Lazy; onCreate creates it through value and binds it to binding.toolbar.
     */
    @JvmField
    val toolbarBinder: Lazy<AiChatSingleDetailToolbarBinder> = lazy(LazyThreadSafetyMode.NONE) {
        AiChatSingleDetailFactory(this, 3).invoke() as AiChatSingleDetailToolbarBinder
    }
    /**
     * Bound to binding.menubar in onCreate, with the activity passed as host.
     */
    val menubarBinder: AiChatSingleDetailMenubarBinder by lazy(LazyThreadSafetyMode.NONE) {
        AiChatSingleDetailFactory(this, 4).invoke() as AiChatSingleDetailMenubarBinder
    }
    /**
     * Bound to binding.sendbar in onCreate; it also carries the draft key and receives the
     * restored draft text.
     */
    val sendbarBinder: AiChatSingleDetailSendbarBinder by lazy(LazyThreadSafetyMode.NONE) {
        AiChatSingleDetailFactory(this, 5).invoke() as AiChatSingleDetailSendbarBinder
    }

    /**
     * The send bar's photo item (SendbarClickListener): the AI gallery image picked there becomes the input's
     * attached image, which the send uploads with the text; the image preflight (quota text) is asked for it.
     */
    val pickImageLauncher = registerForActivityResult(com.velvoto.crucio.feature.ai_gallery.picker.PickAiImage()) { uri ->
        if (uri != null) {
            // update applies copy to the current state, so only inputImage changes and the rest of
            // the send bar state is kept; a null uri leaves the state unchanged.
            uiViewModel.uiState.update { it.copy(inputImage = UploadImageBean.fromUri(uri)) }
            // The preflight is asked only after the image is stored, so its result belongs to the
            // image now attached.
            uiViewModel.fetchSendImagePreflight()
        }
    }

    /** The toolbar binder's listener; ToolbarClickListener2 reads the activity from it. */
    inner class PlaceholderListener : ToolbarCallback {
        /**
         * Outer activity reference exposed as a plain field for the listener's users.
         */
        @JvmField
        val activity: AiChatSingleDetailActivity = this@AiChatSingleDetailActivity
    }

    /** The menubar binder's listener; AiChatMenubarClickListener reads the activity from it. */
    inner class SkinConfigListener : MenubarCallback {
        @JvmField
        val activity: AiChatSingleDetailActivity = this@AiChatSingleDetailActivity

        /**
         * Menu button 0, laid over the chat model view (the first view of the menubar): opens the
         * chat model setting, as the group page's menubar host does (onModelSettingClick).
         */
        fun onBackClick() {
            // Launched in lifecycleScope, so the coroutine is cancelled when the activity is
            // destroyed.
            lifecycleScope.launch { showModelSettingCoroutine() }
        }
    }

    /** The send bar binder's listener; AiChatSendbarTextWatcher reads the activity from it. */
    inner class SendbarCallback : unnamed.SendbarCallback {
        @JvmField
        val activity: AiChatSingleDetailActivity = this@AiChatSingleDetailActivity
    }

    /**
     * Enabled while the chat's burn policy is on (EnabledStateCollector); a back press then asks
     * once before leaving, as the group chat page does (DialogActionClickListener case 6 stores the
     * "don't ask again" flag and closes the page).
     */
    val exitBurnPolicyCallback = object : OnBackPressedCallback(false) {
        // Decides in order: the policy's alert key, the stored "don't ask" flag, whether a message
        // exists to burn, and only then the confirmation dialog; every early path simply finishes
        // the page.
        override fun handleOnBackPressed() {
            // Snapshot of the loaded detail; before loading it is null, the policy is null, and
            // the press finishes at once.
            val detail = viewModel2.detailState.value
            val policy = detail?.setting?.burnPolicy
            // For example, policy "on_exit" selects the key "ai_chat_burn_exit_alert_on_exit"; any
            // other value, including "off" or null, selects null.
            val showAudit = when (policy) {
                "on_exit" -> "ai_chat_burn_exit_alert_on_exit"
                "after_24h" -> "ai_chat_burn_exit_alert_after_24h"
                else -> null
            }
            // A missing key, or a true stored flag for that key, means no prompt is shown.
            if (showAudit.isNullOrEmpty() || MmkvStore.getBooleanPref(showAudit, false)) {
                finish()
                return
            }
            // Only a trailing Chat or Loading item counts as a message to burn.
            val lastChatUuid = detail?.chats?.lastOrNull()?.let { item ->
                when (item) {
                    is AiChatItemModel.Chat -> item.dialog.uuid
                    is AiChatItemModel.Loading -> item.dialog.uuid
                    else -> null
                }
            }
            // An empty chat list or a trailing item of any other type has nothing to burn, so the
            // page closes without asking.
            if (lastChatUuid.isNullOrEmpty()) {
                finish()
                return
            }
            // The message text follows the same policy; the else branch cannot be reached here
            // because those policies already returned above.
            val audit = when (policy) {
                "on_exit" -> "你已开启隐私模式，退出后将清空聊天记录，不影响智能体记忆"
                "after_24h" -> "你已开启隐私模式，退出后将保留24小时聊天记录，不影响智能体记忆"
                else -> ""
            }
            // Cancel only dismisses the dialog; the positive button gets the pref key and this
            // activity.
            AppAlertDialog.AlertBuilder(this@AiChatSingleDetailActivity).apply {
                setTitle("确认退出页面？")
                setMessage(audit)
                setNegativeButton(R.string.cancel, null)
                setPositiveButton(R.string.exit, DialogActionClickListener(showAudit, this@AiChatSingleDetailActivity, 6))
            }.show()
        }
    }

    /**
     * Enabled while the character's profile panel shows (DetailStateCollector); a back press then
     * closes the panel instead of the page.
     */
    @JvmField
    val profileCallback = object : OnBackPressedCallback(false) {
        // Hides the panel through the view model's visibility flow, which onCreate collects,
        // rather than by touching the views here.
        override fun handleOnBackPressed() {
            profileViewModel.setVisible(false)
        }
    }

    /**
     * Default synchronized lazy; shared by the input helper, RefreshPlayer, the background video
     * and the BGM calls, and released in onDestroy.
     */
    private val playerManager by lazy {
        AiChatPlayerManager(this)
    }

    /**
     * Created when onCreate assigns it to the RecyclerView; its callbacks read viewModel2 on each
     * call, so they see the current story uuid and skin, and interaction is allowed only while
     * isCharacterInMessageList is false.
     */
    private val adapter by lazy {
        AiChatSingleDetailAdapter(
            clickCallback = viewModel2::handleClickEvent,
            // The inner-voice control (action 5) of a character's line opens the action dialog for it.
            actionCallback = { chat, action ->
                val storyUuid = viewModel2.chatUuid
                if (action == 5 && storyUuid != null) {
                    // The action dialog is opened only for action 5 and only once the chat uuid is
                    // known; other actions are ignored here.
                    DialogUtil.showIfAbsent(AiChatDialogActionDialog.newInstance(AiChatActionModel.GenerateInnerVoice(storyUuid, chat.dialog.uuid)), AiChatDialogActionDialog::class.java, supportFragmentManager)
                }
            },
            getSkin = { viewModel2.getCurrentSkin() },
            canInteract = { viewModel2.isCharacterInMessageList.value.not() }
        )
    }

    /**
     * Drives the send bar's sending, enter and error modes; onCreate calls setup with the activity
     * lifecycle before the sendState collector can use it.
     */
    private val inputHelper by lazy {
        AiChatSingleDetailInputHelper(
            binding = binding.sendbar,
            viewModel = viewModel2,
            playerManager = playerManager
        )
    }

    /**
     * Attached to the background player each time a background video is set, and removed in
     * onDestroy before release.
     */
    private val playerStateListener = object : Player.Listener {
        override fun onIsPlayingChanged(isPlaying: Boolean) {
            // Cancelling the animation stops any 250 ms fade-out started by
            // setBackgroundVideo(null), so a video that starts playing is never left transparent.
            if (isPlaying) {
                binding.backgroundView.animate().cancel()
                binding.backgroundView.alpha = 1f
            }
        }

        override fun onPlaybackStateChanged(playbackState: Int) {
            // When the video ends while the character is not in the message list, the send state
            // becomes Loading, which the sendState collector shows as sending.
            if (playbackState == Player.STATE_ENDED && !viewModel2.isCharacterInMessageList.value) {
                viewModel2.sendState.value = LoadState.Loading
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // super.onCreate runs first so the lifecycle-bound APIs used below are ready.
        super.onCreate(savedInstanceState)
        // Light status bar, dark navigation bar (as the group chat page).
        enableEdgeToEdge(SystemBarStyle.defaultSystemBarStyle(), SystemBarStyle.dark(Color.TRANSPARENT))
        // The dispatcher asks the most recently added enabled callback first, so while both are
        // enabled a back press closes the profile panel before the burn-policy prompt is reached.
        onBackPressedDispatcher.addCallback(this, exitBurnPolicyCallback)
        onBackPressedDispatcher.addCallback(this, profileCallback)
        // The profile panel follows the profile view model's visibility (showProfileCoroutine sets it).
        profileViewModel.aiChatProfileVisible.collectWithLifecycle(this, Lifecycle.State.CREATED, DetailStateCollector(this))
        // The socket processor follows the activity's lifecycle events from here on.
        lifecycle.addObserver(webSocketProcessor.value)
        // The three binders are bound before the draft is restored, because setEditContent writes
        // into the send bar the binder now holds.
        toolbarBinder.value.bind(this, binding.toolbar)
        menubarBinder.bind(this, binding.menubar)
        sendbarBinder.bind(this, binding.sendbar)
        // The draft is keyed by the character uuid: the text left unsent when this chat last closed comes back.
        sendbarBinder.draftText = viewModel2.repository.bundleUuid
        // Only a cached entry for this uuid is restored; with no entry the edit box is left as it
        // is.
        CacheManager.instance.get(viewModel2.repository.bundleUuid)?.text?.let { sendbarBinder.setEditContent(it.toString()) }
        // Missing settings or policy map to "off", and distinctUntilChanged runs the collector
        // only on a change, e.g. "on_exit" then "on_exit" calls it once; this uses
        // lifecycleScope.launch, so it keeps collecting until the activity is destroyed.
        lifecycleScope.launch {
            viewModel2.settingFlow.map { it?.burnPolicy ?: "off" }.distinctUntilChanged()
                .collect(EnabledStateCollector(this@AiChatSingleDetailActivity))
        }
        // The chat actions of the message menus and dialogs (as the group page collects its own).
        actionViewModel.value.actionFlow.collectWithLifecycle(this, Lifecycle.State.CREATED, AiChatSingleDetailCollector3(this))
        // The purchases that the chat dialogs ask for (limited action, inspirations) open here.
        actionViewModel.value.purchaseRequestFlow.collectWithLifecycle(this, Lifecycle.State.CREATED, PurchaseRequestHandler(this))
        // The chat's socket events (an AI story error is toasted for the current story).
        WebSocketHolder.events.filterIsInstance<WsEvent.AiStoryEvent>()
            .collectWithLifecycle(this, Lifecycle.State.CREATED, AiChatMessageCollector(this))
        // The page's socket follows the loaded story's websocket url.
        viewModel2.detailState.mapNotNull { it?.storyModel?.websocketUrl?.takeIf(String::isNotEmpty) }.distinctUntilChanged()
            .collectWithLifecycle(this, Lifecycle.State.CREATED, AiChatSingleDetailCollector4(this))

        // The content view is set after the collectors above have started.
        setContentView(binding.root)

        // Header height is the status bar height plus 42 dp; for example, a 72 px status bar at
        // density 3 gives 72 + 126 = 198 px.
        val headerDefaultHeight = EdgeToEdgeHelper.statusBarHeight + 42.dpToPx()
        val headerHelper = HeaderImageHelper(binding.backgroundView, headerDefaultHeight)
        // 120 dp of bottom padding keeps the last messages clear of the send bar; at density 2
        // that is 240 px.
        val bottomPadding = 120.dpToPx()
        // The send bar's bottom margin is read once before any insets pass, so each pass adds the
        // keyboard or navigation height to this original value instead of to the previous result.
        val inputOriginalMargin = binding.sendbar.root.marginBottom

        // Binds the input helper to the activity lifecycle.
        inputHelper.setup(lifecycle)

        binding.recyclerView.adapter = adapter
        with(binding.recyclerView) {
            // No item animator, so each submitted list rebinds rows without change animations.
            itemAnimator = null
            updatePadding(bottom = bottomPadding)
            // The header background layout is shown or hidden by the list's scroll-top callback.
            setScrollTopCallback(binding.headerBackgroundLayout) { binding.headerBackgroundLayout.isVisible = it }
            // Keeps the view model's first visible message and at-bottom flag (onPause, the scroll-up button).
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    // A non-linear layout manager yields NO_POSITION, and getOrNull then passes
                    // null; the at-bottom flag is true when the list cannot scroll further down
                    // (direction 1).
                    val first = (recyclerView.layoutManager as? LinearLayoutManager)?.findFirstVisibleItemPosition() ?: RecyclerView.NO_POSITION
                    viewModel2.onListScrolled(this@AiChatSingleDetailActivity.adapter.currentList.getOrNull(first), !recyclerView.canScrollVertically(1))
                }
            })
        }

        // Position 0 is the target that AutoScroll1 also uses.
        binding.scrollUp.setOnClickListener {
            binding.recyclerView.smoothScrollToPosition(0)
        }
        binding.toolbar.closeView.setOnClickListener {
            finish()
        }

        // Runs on every insets pass, including when the keyboard opens or closes.
        ViewInsetsUtils.doOnApplyWindowInsets(binding.root) { v, insets ->
            updatePadding(binding.backgroundView, v.width)

            EdgeToEdgeHelper.setupStatusBarHeightLayout(binding.statusBarHeightLayout, insets)
            EdgeToEdgeHelper.setupTitleBarMargin(binding.toolbar.root)

            // Bottom margin equals the original margin plus the keyboard height, or the navigation
            // bar height when the keyboard is hidden.
            EdgeToEdgeHelper.setupViewMargin(binding.sendbar.root, inputOriginalMargin, addBottom = insets.keyboardHeightOrNavigationBarHeight)
            // When the keyboard height is positive, the follow button and bottom area hide; the
            // scroll-up button shows only when the keyboard is closed and the list is not at its
            // bottom.
            EdgeToEdgeHelper.setupInputViewForIme(binding.recyclerView, binding.sendbar.root, false, insets) { keyboardHeight ->
                binding.followButton.isGone = keyboardHeight > 0
                binding.bottom.isGone = keyboardHeight > 0
                binding.scrollUp.isVisible = keyboardHeight <= 0 && !viewModel2.isScrolledToBottom
            }
        }

        // Ignores a null state; each loaded state refreshes the header, then the background and
        // BGM, but only when a story model exists.
        lifecycleScope.launch {
            viewModel2.detailState.collect { state ->
                when (state) {
                    null -> {}
                    else -> {
                        // The header is updated with the story and follow models on every non-null
                        // emission.
                        adapter.updateHeader(state.storyModel, state.followModel)

                        if (state.storyModel != null) {
                            if (state.enterBackgroundPlay) {
                                if (binding.backgroundView.isGone) {
                                    updateBackgroundViewImmediately(state.storyModel.character)
                                }
                                // With background play on, the story's background url goes to
                                // setBackgroundVideo; with it off, null fades the video out.
                                setBackgroundVideo(state.storyModel.backgroundUrl)
                            } else {
                                setBackgroundVideo(null)
                            }

                            // A song url starts the BGM; a null url stops the single player's BGM.
                            if (state.songUrl != null) {
                                playerManager.startBgm(state.songUrl)
                            } else {
                                playerManager.singlePlayer.stopBgm()
                            }
                        }
                    }
                }
            }
        }

        // Maps each send state to the input helper's mode; Init leaves the send bar unchanged.
        collectFlowOnCreated {
            viewModel2.sendState.collect { state ->
                when (state) {
                    LoadState.Init -> {}
                    LoadState.Loading -> inputHelper.showSending()
                    LoadState.Success -> inputHelper.revertToEnterMode()
                    LoadState.Failure -> inputHelper.showError()
                }
            }
        }

        // Non-null detail states are mapped to item lists that MessageListSubmitter hands to the
        // adapter.
        MappedFlow6(viewModel2.detailState.filterNotNull()).collectWithLifecycle(this, Lifecycle.State.CREATED, MessageListSubmitter(this))
        // Each Unit from playerRefreshes refreshes the single player.
        collectFlowOnCreated(viewModel2.playerRefreshes, RefreshPlayer(playerManager))
        // Scroll requests from the view model act on the message list.
        collectFlowOnCreated(viewModel2.interactions, DispatchInteractions(binding.recyclerView))
        // Any error from the view model goes to the shared API handler, whose callback finishes
        // the page.
        viewModel2.errors.collectWithLifecycle(this, Lifecycle.State.CREATED, ErrorHandlerContinuation(this))
        // Refreshes messages on repeated collection starts, with the first start skipped by the
        // collector.
        repeatCollectFlowOnCreated(action = RefreshMessageListOnResume(viewModel2))
        // Watches app-wide character updates for this chat's character.
        characterUpdateSyncViewModel.flow.collectWithLifecycle(this, Lifecycle.State.CREATED, StoryLoadedHandler(this))
        skinUsedActionViewModel.actionFlow.collectWithLifecycle(this, Lifecycle.State.CREATED, SkinUpdateHandler(this))
        skinUpdateSyncViewModel.flow.collectWithLifecycle(this, Lifecycle.State.CREATED, SkinSyncHandler(this))
        // A non-null follow model updates the adapter, and may enter the chat if nothing has
        // loaded yet.
        collectFlowOnCreated(viewModel2.followModels, action = FollowLoadedHandler(this))
        // Each loaded character binds the toolbar (name, avatar, follow state) and the menubar (AiChatSingleDetailStateCollector).
        viewModel2.aiChat.filterNotNull().collectWithLifecycle(this, Lifecycle.State.CREATED, AiChatSingleDetailStateCollector(this))
        // A like or unlike shows on the menubar at once (the optimistic copy, then the restored one on failure).
        viewModel2.likeEvents.collectWithLifecycle(this, Lifecycle.State.CREATED, AiChatDetailMenubarCollector(this))
        // The menubar names the chat's current model (AiChatMenubarEmitter), at open and after each model switch.
        viewModel2.settingFlow.mapNotNull { s -> s?.chatModelUuid?.let { findCurrentChattingModel(it, s) } }.distinctUntilChanged().collectWithLifecycle(this, Lifecycle.State.CREATED, AiChatMenubarEmitter(this))
        // Login, usage and TTS warning events become screen actions or dialogs here.
        viewModel2.events.collectWithLifecycle(this, Lifecycle.State.CREATED, AiChatEventHandler(this))
    }

    override fun onPause() {
        try {
            // Any exception while reading the first visible message is swallowed, so the player
            // pause and super.onPause still run.
            AiChatGuideHelper.targetMessageUuid = viewModel2.getFirstVisibleMessageUuid()
        } catch (e: Throwable) {
        }
        // Only the multi player is paused here; the background player and BGM are released in
        // onDestroy.
        playerManager.multiPlayer.pause()
        super.onPause()
    }

    override fun onDestroy() {
        // The listener is removed before release so no callbacks reach the activity afterwards,
        // and then the manager releases its own players.
        player.removeListener(playerStateListener)
        player.release()
        playerManager.release()
        super.onDestroy()
    }

    /** The send in flight; taps while it runs are ignored (as the group page's sendJob). */
    var sendJob: Job? = null

    /** Sends the text and the attached image (sendDialogCoroutine), one send at a time. */
    fun sendMessage(text: String, uploadImage: UploadImageBean?) {
        // A null, completed or cancelled job lets a new send start; a running one makes the tap a
        // no-op.
        if (sendJob?.isActive == true) return
        sendJob = lifecycleScope.launch { sendDialogCoroutine(text, uploadImage) }
    }

    /** Opens the character's profile panel (showProfileCoroutine); nothing before the chat is loaded. */
    fun showAiChatProfile() {
        // Returns without action until the detail carries a character model.
        val character = viewModel2.detailState.value?.characterModel?.character ?: return
        lifecycleScope.launch { showProfileCoroutine(character) }
    }

    /** Opens the chat's setting sheet (showSettingCoroutine). */
    fun showAiChatSetting() {
        // Launched in lifecycleScope, so an open request is dropped if the activity is destroyed
        // first.
        lifecycleScope.launch { showSettingCoroutine() }
    }

    /**
     * Three cases: null fades a visible video out; a url while the view is visible swaps the
     * source at once; a url while it is gone shows the view, attaches the listener and adds the
     * list decoration.
     */
    private fun setBackgroundVideo(uri: String?) {
        if (uri == null) {
            if (binding.backgroundView.isGone) return

            // The fade only drops the alpha to 0, and the view stays visible, so a later url takes
            // the isVisible branch and the listener restores full alpha once playback starts.
            binding.backgroundView.animate().alpha(0f).setDuration(250).start()

            // Removes the spacing decoration that was added for the background.
            resetRecyclerViewDecoration(binding.recyclerView)
            return
        }

        // Already shown: only the source and layout change, without another show step.
        if (binding.backgroundView.isVisible) {
            updateBackgroundViewImmediately(uri)
            return
        }

        binding.backgroundView.isVisible = true

        player.addListener(playerStateListener)
        playerManager.setBackgroundPlayerView(uri, binding.backgroundView)

        // 20 dp of decoration spacing while a background video is shown.
        setRecyclerViewDecorationForBackground(binding.recyclerView, 20.dpToPx())
    }

    /**
     * Does nothing while the view is gone; otherwise it sets the player source, stretches the view
     * to full height and applies the 20 dp decoration.
     */
    private fun updateBackgroundViewImmediately(entityKey: String?) {
        if (binding.backgroundView.isGone) return

        player.addListener(playerStateListener)
        playerManager.setBackgroundPlayerView(entityKey, binding.backgroundView)

        binding.backgroundView.updateLayoutParams {
            height = ViewGroup.LayoutParams.MATCH_PARENT
        }

        setRecyclerViewDecorationForBackground(binding.recyclerView, 20.dpToPx())
    }

    /**
     * Hands each mapped item list to the adapter; the scroll listener later reads the result
     * through currentList.
     */
    private class MessageListSubmitter(private val activity: AiChatSingleDetailActivity) : FlowCollector<List<AiChatItemModel>> {
        override suspend fun emit(value: List<AiChatItemModel>) {
            activity.adapter.submitList(value)
        }
    }

    /**
     * Ignores null; a non-null follow model updates the adapter, and if no detail has loaded yet
     * it triggers enterChat.
     */
    private class FollowLoadedHandler(private val activity: AiChatSingleDetailActivity) : FlowCollector<AiFollowModel?> {
        override suspend fun emit(value: AiFollowModel?) {
            if (value != null) {
                activity.adapter.updateFollowModel(value)

                if (activity.viewModel2.detailState.value == null) {
                    activity.viewModel2.enterChat()
                }
            }
        }
    }

    /**
     * Handles the three event types; the usage warning has a single acknowledge button, while the
     * TTS warning passes the event to its positive button.
     */
    private class AiChatEventHandler(private val activity: AiChatSingleDetailActivity) : FlowCollector<AiChatEvent> {
        override suspend fun emit(value: AiChatEvent) {
            when (value) {
                is AiChatEvent.LoginRequest -> {
                    // The login request is reported with the character uuid before the landing
                    // screen opens.
                    ReportHelper.reportLoginBind(activity.viewModel2.repository.bundleUuid)
                    LandingActivity.start(activity)
                }

                is AiChatEvent.UsageWaring -> {
                    AppAlertDialog.AlertBuilder(activity)
                        .setTitle("温馨提示")
                        .setMessage("不知不觉我们已经聊了2个小时啦，请注意身体哦！")
                        .setPositiveButton(R.string.i_know, null)
                        .show()
                }

                is AiChatEvent.TTSWaring -> {
                    // The TTS warning text comes from the event itself, and the event object is
                    // passed to the confirm action.
                    AppAlertDialog.AlertBuilder(activity)
                        .setTitle("温馨提示")
                        .setMessage(value.message)
                        .setNegativeButton(R.string.cancel, null)
                        .setPositiveButton(R.string.ok, DialogActionClickListener(value, activity, 7))
                        .show()
                }
            }
        }
    }

    /**
     * Opens the payment dialog a chat dialog asked for: SVIP -> VipPaymentDialog with the chat's
     * source (as the chatting-model setting page opens it), chat card -> showBuyChatCard; an
     * inspirations quota opens the chat card purchase only when it is used up. Nothing before the
     * chat is loaded.
     */
    private class PurchaseRequestHandler(private val activity: AiChatSingleDetailActivity) : FlowCollector<AiChatActionViewModel.PurchaseRequest> {
        override suspend fun emit(value: AiChatActionViewModel.PurchaseRequest) {
            val detail = activity.viewModel2.detailState.value ?: return
            when (value) {
                AiChatActionViewModel.PurchaseRequest.Svip -> {
                    // The payment source JSON carries both uuids; a missing story uuid is written
                    // as a JSON null, e.g.
                    // {"source_ai_character_uuid":"…","source_ai_ugc_story_uuid":null}.
                    val json = buildJsonObject {
                        put("source_ai_character_uuid", activity.viewModel2.repository.bundleUuid)
                        put("source_ai_ugc_story_uuid", detail.storyModel?.aiStory?.uuid)
                    }.toString()
                    DialogUtil.show(VipPaymentDialog.newInstance(json), VipPaymentDialog::class.java, activity.supportFragmentManager, false)
                }

                AiChatActionViewModel.PurchaseRequest.AiChatCard -> {
                    showBuyChatCard(activity.viewModel2.screenState.value, activity, detail)
                }

                is AiChatActionViewModel.PurchaseRequest.Inspirations -> {
                    val preflight = value.preflight
                    // For example, a limit of 10 with usage 10 opens the chat card purchase, usage
                    // 9 does nothing, and a limit of 0 never opens it.
                    if (preflight.dailyLimit > 0 && preflight.dailyUsage >= preflight.dailyLimit) {
                        showBuyChatCard(activity.viewModel2.screenState.value, activity, detail)
                    }
                }
            }
        }
    }

    /**
     * Acts only when the loaded story has a skin and the map holds an entry for that skin's uuid.
     */
    private class SkinSyncHandler(private val activity: AiChatSingleDetailActivity) : FlowCollector<Map<String, AiSkinUpdateInfo>> {
        override suspend fun emit(value: Map<String, AiSkinUpdateInfo>) {
            val skin = activity.viewModel2.detailState.value?.storyModel?.skin ?: return
            val info = value[skin.uuid] ?: return
            val characterUuid = info.characterUuid
            val characterSkin = info.skin

            // Only an explicit true reverts to the default skin; false or null keeps the updated
            // skin together with its video.
            if (characterSkin.isInternalDeleted == true) {
                activity.viewModel2.updateSkin(CharacterSkin.Default(characterUuid))
            } else {
                activity.viewModel2.updateSkin(CharacterSkin.Skin(characterUuid, characterSkin, info.skinVideo))
            }
        }
    }

    private class SkinUpdateHandler(private val activity: AiChatSingleDetailActivity) : FlowCollector<CharacterSkin> {
        override suspend fun emit(value: CharacterSkin) {
            // Skins chosen for other characters are ignored.
            if (activity.viewModel2.repository.bundleUuid != value.characterUuid) {
                return
            }
            activity.viewModel2.updateSkin(value)
        }
    }

    /**
     * Looks up this chat's character in the update map; if it was deleted the page closes,
     * otherwise the view model re-syncs the character.
     */
    private class StoryLoadedHandler(private val activity: AiChatSingleDetailActivity) : FlowCollector<Map<String, AiCharacterBean>> {
        override suspend fun emit(value: Map<String, AiCharacterBean>) {
            val character = value[activity.viewModel2.repository.bundleUuid] ?: return
            if (character.isInternalDeleted == true) {
                activity.finish()
            } else {
                activity.viewModel2.syncAiCharacter()
            }
        }
    }

    private class ErrorHandlerContinuation(private val activity: AiChatSingleDetailActivity) : FlowCollector<Throwable> {
        override suspend fun emit(value: Throwable) {
            // The three-argument callback ignores its arguments and finishes the page.
            ApiErrorHandler.handleErrorWithCallback(value, DefaultStringAction(2), { _: Any?, _: Any?, _: Any? -> activity.finish() })
        }
    }

    private class RefreshMessageListOnResume(private val viewModel: AiChatSingleDetailViewModel) : FlowCollector<Long> {
        /**
         * Drops the first value and refreshes on every later one; the flag lives in the single
         * instance created in onCreate.
         */
        private var skipFirstEmit = true

        override suspend fun emit(value: Long) {
            if (skipFirstEmit) {
                skipFirstEmit = false
            } else {
                viewModel.refreshMessages()
            }
        }
    }

    private class DispatchInteractions(private val recyclerView: RecyclerView) : FlowCollector<AiChatInteractionEvent> {
        override suspend fun emit(value: AiChatInteractionEvent) {
            when (value) {
                // Smoothly scrolls the list to position 0.
                AiChatInteractionEvent.AutoScroll1 -> {
                    recyclerView.smoothScrollToPosition(0)
                }

                is AiChatInteractionEvent.AutoScroll2 -> {
                    // Waits for the next layout, so the offset applies after newly submitted items
                    // are laid out; dy is given in dp and converted to pixels.
                    recyclerView.doOnNextLayout {
                        recyclerView.scrollBy(0, value.dy.dpToPx())
                    }
                }
            }
        }
    }

    private class RefreshPlayer(private val playerManager: AiChatPlayerManager) : FlowCollector<Unit> {
        override suspend fun emit(value: Unit) {
            // Each refresh signal refreshes only the single player.
            playerManager.singlePlayer.refresh()
        }
    }

    companion object {
        /**
         * One-shot request to open the character's profile on the screen's next state emission;
         * AiChatLauncher sets it and the state collector reads and clears it.
         */
        @JvmField
        var initialized: Boolean = false
    }
}
