/*
 * Runs the story reader screen. onCreate sets the display setting from the UI configuration and
 * binds the collection-enter, toolbar, bottom-bar and auto-read components to their views. It then
 * prepares the list and the detail panel and subscribes to view model, app-wide, socket and
 * account streams through observers and collectors that receive this activity. A
 * StoryDelegatePresenter is built first and owns the dialog adapter, the read tracker and a worker
 * thread; initViewModels starts these and onDestroy tears them down. Panel visibility is kept in
 * view flags (isActivated, a back callback's isEnabled), so each toggle returns early when the
 * requested state already holds.
 */
package com.velvoto.crucio.feature.story.story

import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.style.UnderlineSpan
import android.view.ViewGroup
import android.view.WindowManager
import androidx.activity.OnBackPressedCallback
import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.interpolator.view.animation.LinearOutSlowInInterpolator
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.transition.AutoTransition
import androidx.transition.TransitionManager
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.base.instances.AuthStore
import com.velvoto.crucio.base.network.ws2.GlobalWebSocketManager
import com.velvoto.crucio.base.network.ws2.WebSocket2Event
import com.velvoto.crucio.base.network.ws2.WebSocketHolder
import com.velvoto.crucio.base.service.WorkerManager
import com.velvoto.crucio.base.tools.ad.AdManager
import com.velvoto.crucio.base.tools.ad.InterstitialAdLoader
import com.velvoto.crucio.base.viewmodel.AuthViewModel
import com.velvoto.crucio.base.viewmodel.global.MilerexUpdatedSyncViewModel
import com.velvoto.crucio.base.viewmodel.global.UserUpdateSyncViewModel
import com.velvoto.crucio.databinding.ActivityStoryBinding
import com.velvoto.crucio.events.AppEvents
import com.velvoto.crucio.feature.ai_gallery.picker.AiPhotoPickerChooseDialog
import com.velvoto.crucio.feature.ai_gallery.picker.PickAiImage
import com.velvoto.crucio.feature.base.BaseActivity
import com.velvoto.crucio.feature.base.BaseActivityViewModel
import com.velvoto.crucio.feature.crop.CropPicture
import com.velvoto.crucio.feature.login.LandingActivity
import com.velvoto.crucio.feature.story.dialog.VipAlertDialog
import com.velvoto.crucio.feature.story.story.adapter.StoryAdapter
import com.velvoto.crucio.feature.story.story.component.CollectionEnterComponent
import com.velvoto.crucio.feature.story.story.component.StoryAutoReadComponent
import com.velvoto.crucio.feature.story.story.component.StoryBottomBarComponent
import com.velvoto.crucio.feature.story.story.component.StoryToolbarComponent
import com.velvoto.crucio.feature.story.story.tools.AutoReadProcessor
import com.velvoto.crucio.feature.story.story.tools.StoryDisplaySetting
import com.velvoto.crucio.feature.story.story.tools.StoryWorkerThread
import com.velvoto.crucio.feature.story.storydetail.StoryDetailFragment3
import com.velvoto.crucio.ui.dialog.LoadingDialogFragment
import com.velvoto.crucio.ui.recyclerview.animator.StoryItem2Animator
import com.velvoto.crucio.ui.recyclerview.layoutmanager.ScrollLinearLayoutManager
import com.velvoto.theme.dialog.AppAlertDialog
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import app.lifecycle.LifecycleFlows
import unnamed.AccountFlowCollector
import unnamed.ActivityStateCollector
import unnamed.AdManagerCallback
import unnamed.AiChatEventObserver
import unnamed.DialogComposite
import unnamed.JsonObjectBuilder2
import unnamed.AiChatTextWatcher
import com.velvoto.crucio.instances.AppPreferences
import unnamed.InsetsHandler
import unnamed.AutoReadAnimatorListener
import unnamed.StoryAutoReadClickListener
import unnamed.BlockCardsEventObserver
import unnamed.StoryBottomBarClickListener
import unnamed.StoryBottomBarClickListener2
import unnamed.CollectionEnterCallback
import unnamed.CollectionEnterClickListener
import unnamed.ColorThemeModelClickListener
import unnamed.ActionClickListener2
import unnamed.FadeInAnimatorListener
import unnamed.FadeOutAnimatorListener
import unnamed.FeatureFlags
import unnamed.ApiConstantsHolder
import unnamed.DispatchFunction3
import unnamed.LifecycleStateChecker
import unnamed.PairedClickListener
import unnamed.PresenterFragmentResultListener
import screen.ScreenUtils as ResourceUtils
import unnamed.ScreenUtils
import unnamed.DimenUtils
import unnamed.ScrollEventObserver
import unnamed.SharedClickListener
import unnamed.OnLayoutChangeDispatcher
import com.velvoto.crucio.feature.story.story.StoryActivityCallback
import unnamed.StoryActivityClickListener
import unnamed.StoryActionFunction
import unnamed.StoryResultListener
import unnamed.StoryAutoReadCallback
import unnamed.StoryBottomBarCallback
import unnamed.StoryChangedCollector
import unnamed.StoryDetailAction
import unnamed.StoryEventCollector
import unnamed.StoryHost
import unnamed.StoryLifecycleTracker
import unnamed.StoryAnalytics
import unnamed.StoryToolbarCallback
import unnamed.StoryToolbarClickListener
import unnamed.StoryUnlockedCollector
import unnamed.StoryDelegateClickListener
import unnamed.SystemBarStyles
import unnamed.ThemeEventObserver
import unnamed.ToastEventObserver
import unnamed.UnlockEventObserver
import unnamed.UserChangeObserver
import unnamed.ViewUtils2
import unnamed.VipEventObserver
import unnamed.StoryUpdateCollector
import unnamed.StoryUpdateCollector2
import unnamed.SharedFunction
import unnamed.ViewExtensions
import com.velvoto.theme.R as ThemeR
import app.util2.DialogUtils
import app.util2.FragmentNavigator
import com.talnobex.common.utils.AppUtils
import unnamed.dpToPx

class StoryActivity : BaseActivity(R.layout.activity_story), StoryHost {
    /**
     * The job that cancelPendingWork cancels; null means there is nothing to cancel.
     */
    var job: Job? = null
    /**
     * Assigned in onCreate before any component is bound. The back callbacks, the component
     * callbacks and initViewModels all read it, and a read before assignment throws
     * UninitializedPropertyAccessException.
     */
    lateinit var presenter: StoryDelegatePresenter

    /**
     * Binds to the first child of android.R.id.content, so the layout passed to BaseActivity has
     * to be inflated before the first read. NONE mode does no locking, so the first access has to
     * happen on one thread.
     */
    val binding: ActivityStoryBinding by lazy(LazyThreadSafetyMode.NONE) {
        ActivityStoryBinding.bind(findViewById<ViewGroup>(android.R.id.content).getChildAt(0))
    }
    val storyViewModel: StoryViewModel by viewModels()

    /** The reader's view model under the name its split-out parts use. */
    val viewModel: StoryViewModel
        get() = storyViewModel
    val authViewModel: AuthViewModel by viewModels()
    val userUpdateSyncViewModel: UserUpdateSyncViewModel by viewModels()
    val baseActivityViewModel: BaseActivityViewModel by viewModels()
    val milerexUpdatedSyncViewModel: MilerexUpdatedSyncViewModel by viewModels()

    /**
     * Bound to this lifecycle in onCreate, handed to the repository as its dialog ad config, and
     * released first in onDestroy.
     */
    val lifecycleObserver = StoryLifecycleTracker()
    /**
     * Each component is created on first read with an inner callback that reaches back into this
     * activity. initComponent makes that first read and binds the component to its part of the
     * layout.
     */
    val collectionEnterComponent by lazy(LazyThreadSafetyMode.NONE) { CollectionEnterComponent(CollectionEnterComponentCallback()) }
    val bottomBarComponent by lazy(LazyThreadSafetyMode.NONE) { StoryBottomBarComponent(BottomBarComponentCallback()) }
    val toolbarComponent by lazy(LazyThreadSafetyMode.NONE) { StoryToolbarComponent(ToolbarComponentCallback()) }
    val autoReadComponent by lazy(LazyThreadSafetyMode.NONE) { StoryAutoReadComponent(AutoReadComponentCallback()) }

    /**
     * 60 dp converted to pixels once, at construction.
     */
    val dragThreshold: Int = DimenUtils.dpToPx(60f)

    /**
     * Shared by the list set up in initRecyclerView and by smoothScrollToStoryBottom, which
     * scrolls through it.
     */
    val layoutManager by lazy(LazyThreadSafetyMode.NONE) { ScrollLinearLayoutManager(this) }

    /**
     * All three back callbacks start disabled. The dispatcher asks the most recently added enabled
     * callback first, so with the order used in backPressRegister the detail callback wins over
     * this one, and this one wins over the subscribe reminder.
     */
    val storySettingPressedCallback = object : OnBackPressedCallback(false) {
        override fun handleOnBackPressed() {
            StoryBottomBarComponent.toggleColorTheme(bottomBarComponent, 3)
        }
    }
    /**
     * Its isEnabled doubles as the open flag of the detail panel. toggleStoryDetail reads it to
     * skip a slide that would repeat the current state.
     */
    val storyDetailBackPressedCallback = object : OnBackPressedCallback(false) {
        override fun handleOnBackPressed() {
            storyViewModel.dispatchEvent(StoryDetailAction.CloseDetail())
        }
    }
    /**
     * Fires on back while updateSubscribeBackPressed has enabled it. The reminder has cancelable
     * turned off, and both of its buttons route to the presenter.
     */
    val storySubscribeBackPressedCallback = object : OnBackPressedCallback(false) {
        override fun handleOnBackPressed() {
            val builder = AppAlertDialog.AlertBuilder(this@StoryActivity)
            builder.params.cancelable = false
            builder.setTitle(R.string.story_subscribe_remind_title)
            builder.setMessage(R.string.story_subscribe_remind_message)
            builder.setNegativeButton(R.string.cancel, StoryDelegateClickListener(presenter, 0))
            builder.setPositiveButton(R.string.subscribe_story, StoryDelegateClickListener(presenter, 1))
            builder.show()
        }
    }

    /**
     * registerForActivityResult has to run before the activity is created, and field
     * initialisation meets that rule. Each launcher gets its own StoryResultListener instance with
     * a distinct index.
     */
    val firstResultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), StoryResultListener(this, 0)::onActivityResult)
    val secondResultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), StoryResultListener(this, 1)::onActivityResult)
    val thirdResultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), StoryResultListener(this, 2)::onActivityResult)
    val fourthResultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), StoryResultListener(this, 3)::onActivityResult)
    val vipBackgroundHandler = VipBackgroundHandler(this)
    val storyCallback = com.velvoto.crucio.feature.story.story.StoryActivityCallback(this, 8)
    val cropPictureLauncher = registerForActivityResult(CropPicture(), StoryResultListener(this, 5)::onActivityResult)
    val pickMediaLauncher = registerForActivityResult(ActivityResultContracts.PickVisualMedia(), StoryResultListener(this, 6)::onActivityResult)
    val pickAiImageLauncher = registerForActivityResult(PickAiImage(), StoryResultListener(this, 7)::onActivityResult)

    /**
     * onDestroy destroys and clears the loaded ad held here.
     */
    val adManager by lazy(LazyThreadSafetyMode.NONE) { AdManager() }

    /** The chapter interstitial loader (showFullScreenAd); it shows in this activity while it is alive. */
    val interstitialAdLoader = lazy(LazyThreadSafetyMode.NONE) {
        InterstitialAdLoader().also {
            it.cancelAction = AdManagerCallback(this, 27)
            it.timeoutAction = LifecycleStateChecker(lifecycle, 1)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Edge-to-edge is enabled before super.onCreate with a transparent navigation bar style.
        // On Q and later, the system contrast scrim is also turned off further down.
        enableEdgeToEdge(navigationBarStyle = SystemBarStyles.transparentStyle(SystemBarStyle.Companion))
        super.onCreate(savedInstanceState)
        // The screen stays on while this reader window is showing.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        // The display setting is created from the current UI configuration before any view is
        // bound, so the first layout already uses it.
        storyViewModel.updateDisplaySetting(StoryDisplaySetting.create(ResourceUtils.getUiConfig(resources)))
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            window.isNavigationBarContrastEnforced = false
        }
        // The presenter has to exist before initComponent and initViewModels, which read it.
        presenter = StoryDelegatePresenter(storyViewModel, this)
        lifecycleObserver.bind(this, lifecycle)

        val adManager = adManager
        adManager.adCallback = AdManagerCallback(this, 27)
        adManager.activeChecker = LifecycleStateChecker(lifecycle, 1)
        storyViewModel.repository.dialogAdConfig = lifecycleObserver
        // The steps run in this order: back callbacks, components, list, detail panel and insets,
        // and the observers last. The observers are registered only after every view and the
        // presenter they receive are ready.
        backPressRegister()
        initComponent()
        initRecyclerView()
        initOther()
        initViewModels()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Rebuilds through update on the current setting, not create. It keeps the repository's
        // story style and the saved text scale while taking the new UI configuration.
        val setting = storyViewModel.getDisplaySetting().update(
            ResourceUtils.getUiConfig(resources),
            storyViewModel.repository.storyStyle,
            AuthStore.getInstance().getReadSetting().textScale,
        )
        storyViewModel.updateDisplaySetting(setting)
    }

    private fun backPressRegister() {
        // The add order sets priority: the callback added last, the detail one, is asked first.
        onBackPressedDispatcher.addCallback(this, storySubscribeBackPressedCallback)
        onBackPressedDispatcher.addCallback(this, storySettingPressedCallback)
        onBackPressedDispatcher.addCallback(this, storyDetailBackPressedCallback)
    }

    private fun initComponent() {
        val enterComponent = collectionEnterComponent
        val enterBinding = binding.enterLayout
        enterComponent.bind(this, enterBinding)
        enterBinding.enterView.setOnClickListener(CollectionEnterClickListener(enterComponent, 0))
        enterBinding.closeView.setOnClickListener(CollectionEnterClickListener(enterComponent, 1))
        // At start the enter button shows while the enter panel itself stays hidden.
        enterComponent.setEnterButtonVisible(true)
        enterComponent.setEnterVisible(false)

        val toolbar = toolbarComponent
        val toolbarBinding = binding.toolbarLayout
        toolbar.bind(this, toolbarBinding)
        toolbarBinding.root.setOnClickListener(StoryToolbarClickListener(toolbar, 0))
        toolbarBinding.backView.setOnClickListener(StoryToolbarClickListener(toolbar, 1))
        toolbarBinding.downloadView.setOnClickListener(StoryToolbarClickListener(toolbar, 2))
        toolbarBinding.shareView.setOnClickListener(StoryToolbarClickListener(toolbar, 3))
        toolbarBinding.collectView.setOnClickListener(StoryToolbarClickListener(toolbar, 4))
        toolbarBinding.discussView.setOnClickListener(StoryToolbarClickListener(toolbar, 5))

        val bottomBar = bottomBarComponent
        val bottomBarBinding = binding.bottomBarLayout
        val viewModel = storyViewModel
        bottomBar.bind(this, bottomBarBinding)
        bottomBar.storyViewModel = viewModel

        val colorThemeComponent = bottomBar.colorThemeComponent
        val colorThemeBinding = bottomBarBinding.includeColorThemeLayout
        colorThemeComponent.bind(this, colorThemeBinding)
        colorThemeComponent.storyViewModel = viewModel
        colorThemeBinding.closeView.setOnClickListener(StoryBottomBarClickListener(colorThemeComponent, 0))
        colorThemeBinding.bubbleWeixinView.setOnClickListener(SharedClickListener(12))
        colorThemeBinding.bubbleWeixinTextView.setOnClickListener(SharedClickListener(13))
        colorThemeBinding.bubbleQqView.setOnClickListener(SharedClickListener(14))
        colorThemeBinding.bubbleQqTextView.setOnClickListener(SharedClickListener(15))
        // The bubble style comes from preferences, and is 0 when nothing was saved.
        colorThemeComponent.setBubbleStyle(AppPreferences.getPreferences().getInt("story_bubble_style", 0))
        colorThemeBinding.appThemeAutoView.setOnClickListener(StoryBottomBarClickListener(colorThemeComponent, 1))
        colorThemeBinding.appThemeAutoTextView.setOnClickListener(StoryBottomBarClickListener(colorThemeComponent, 2))
        colorThemeBinding.appThemeDayView.setOnClickListener(StoryBottomBarClickListener(colorThemeComponent, 3))
        colorThemeBinding.appThemeDayTextView.setOnClickListener(StoryBottomBarClickListener(colorThemeComponent, 4))
        colorThemeBinding.appThemeNightView.setOnClickListener(StoryBottomBarClickListener(colorThemeComponent, 5))
        colorThemeBinding.appThemeNightTextView.setOnClickListener(StoryBottomBarClickListener(colorThemeComponent, 6))
        colorThemeBinding.colorThemeDefaultTitleView.setOnClickListener(ActionClickListener2(colorThemeBinding, 13))
        colorThemeBinding.colorThemeDefaultView.setOnClickListener(StoryBottomBarClickListener(colorThemeComponent, 7))
        colorThemeBinding.colorThemeWhiteView.setOnClickListener(StoryBottomBarClickListener(colorThemeComponent, 8))
        colorThemeBinding.colorThemeYellowView.setOnClickListener(StoryBottomBarClickListener(colorThemeComponent, 9))
        colorThemeBinding.colorThemeGreenView.setOnClickListener(StoryBottomBarClickListener(colorThemeComponent, 10))
        colorThemeBinding.colorThemeImageView.setOnClickListener(StoryBottomBarClickListener(colorThemeComponent, 11))
        colorThemeBinding.colorThemeImageChangeView.setOnClickListener(StoryBottomBarClickListener(colorThemeComponent, 12))
        colorThemeBinding.backgroundResetView.setOnClickListener(ColorThemeModelClickListener(viewModel, colorThemeComponent))
        colorThemeBinding.backgroundPickView.setOnClickListener(ColorThemeModelClickListener(colorThemeComponent, viewModel))

        val aiChatComponent = bottomBar.aiChatComponent
        val aiChatBinding = bottomBarBinding.aiChatLayout
        aiChatComponent.bind(this, aiChatBinding)
        aiChatComponent.storyViewModel = viewModel
        aiChatBinding.closeView.setOnClickListener(PairedClickListener(aiChatBinding, aiChatComponent, 24))
        val noticeView = aiChatBinding.noticeView
        noticeView.setOnClickListener(ActionClickListener2(aiChatBinding, 11))
        // The notice is built from two appended strings. The underline runs from the length after
        // the first append to the end, so it covers only the second string.
        val builder = SpannableStringBuilder()
        builder.append("\u5185\u5bb9\u7531AI\u751f\u6210\uff0c\u8bf7\u9075\u5b88")
        val span = UnderlineSpan()
        val length = builder.length
        builder.append("\u5e73\u53f0\u81ea\u5f8b\u516c\u7ea6")
        builder.setSpan(span, length, builder.length, 17)
        noticeView.text = builder
        val sendView = aiChatBinding.sendView
        val inputEditText = aiChatBinding.inputEditText
        val text = inputEditText.text
        // Send starts enabled only if the trimmed input is non-empty. A null text counts as empty,
        // so a fresh field leaves the button disabled.
        sendView.isEnabled = (if (text == null) "" else text.trim().toString()).length > 0
        inputEditText.addTextChangedListener(AiChatTextWatcher(aiChatBinding))
        sendView.setOnClickListener(ActionClickListener2(aiChatComponent, 12))
        // A chat character that was set on the component before binding is bound now, because the
        // views exist.
        val pendingChat = aiChatComponent.aiCharacter
        if (pendingChat != null) {
            aiChatComponent.bindAiChat(pendingChat)
        }

        bottomBar.binding.root.bottomBarHandler = bottomBar.containerCallback
        bottomBar.binding.chapterLayout.setOnClickListener(StoryBottomBarClickListener2(bottomBar, 0))
        bottomBar.binding.colorThemeLayout.setOnClickListener(StoryBottomBarClickListener2(bottomBar, 1))
        bottomBar.binding.monthTicketLayout.setOnClickListener(StoryBottomBarClickListener2(bottomBar, 2))
        bottomBar.binding.rereadLayout.setOnClickListener(StoryBottomBarClickListener2(bottomBar, 3))
        bottomBar.binding.videoHighlightButton.setOnClickListener(StoryBottomBarClickListener2(bottomBar, 4))

        val autoRead = autoReadComponent
        val autoReadBinding = binding.autoReadLayout
        autoRead.bind(this, autoReadBinding)
        // The auto-read panel starts in the not-shown state that toggleAutoReadPanel compares
        // against.
        autoReadBinding.root.isActivated = false
        autoReadBinding.playPauseView.setOnClickListener(StoryAutoReadClickListener(autoRead, 0))
        autoReadBinding.collapseView.setOnClickListener(PairedClickListener(autoRead, autoReadBinding, 20))
        autoReadBinding.closeView.setOnClickListener(StoryAutoReadClickListener(autoRead, 1))
        autoReadBinding.speedButton0.setOnClickListener(StoryAutoReadClickListener(autoRead, 2))
        autoReadBinding.speedButton1.setOnClickListener(StoryAutoReadClickListener(autoRead, 3))
        autoReadBinding.speedButton2.setOnClickListener(StoryAutoReadClickListener(autoRead, 4))
        autoReadBinding.speedButton3.setOnClickListener(StoryAutoReadClickListener(autoRead, 5))
        autoReadBinding.speedButton4.setOnClickListener(StoryAutoReadClickListener(autoRead, 6))
    }

    private fun initRecyclerView() {
        binding.recyclerView.apply {
            // Bottom padding equal to the bottom bar height leaves room at the end of the list, so
            // the last item can scroll clear of the bar.
            setPadding(0, 0, 0, DimenUtils.dimenPixelSize(App.context, R.dimen.story_bottom_bar_height))
            layoutManager = this@StoryActivity.layoutManager
            itemAnimator = StoryItem2Animator()
        }
    }

    private fun initOther() {
        binding.detailContainer.addOnLayoutChangeListener(OnLayoutChangeDispatcher(this, 18))

        ViewExtensions.applyWindowInsets(binding.root, com.velvoto.crucio.feature.story.story.StoryActivityCallback(this, 7), DispatchFunction3(this, 10))

        binding.detailOverlayView.setOnClickListener(StoryActivityClickListener(this, 1))

        //第一次添加故事详情面板
        if (FragmentNavigator.create(supportFragmentManager).isFragmentAbsent(binding.detailContainer.id)) {
            // After recreation the fragment manager restores the detail fragment itself. It is
            // therefore added only while the container holds none; otherwise a second copy would
            // be stacked.
            val navigator = FragmentNavigator.create(supportFragmentManager)
            val operation = FragmentNavigator.forFragment(binding.detailContainer.id, StoryDetailFragment3())
            // Capped at STARTED while the panel is off screen. toggleStoryDetail raises the cap to
            // RESUMED when the panel slides in and lowers it again when it leaves.
            operation.setMaxLifecycle(Lifecycle.State.STARTED)
            navigator.show(operation)
        }

        // A fragment result listener tied to this lifecycle delivers results only while the
        // activity is at least STARTED, and is removed on destroy. The same holds for the two
        // listeners at the end of initViewModels.
        supportFragmentManager.setFragmentResultListener("BuyXygFragmentDialog.Key", this, StoryResultListener(this, 4))
    }

    private fun initViewModels() {
        // Each state observer gets its own callback instance, told apart by the index it is given.
        storyViewModel.storyState.observe(this, Observer(com.velvoto.crucio.feature.story.story.StoryActivityCallback(this, 0)))
        storyViewModel.toolbarState.observe(this, Observer(com.velvoto.crucio.feature.story.story.StoryActivityCallback(this, 1)))
        storyViewModel.bottomBarState.observe(this, Observer(com.velvoto.crucio.feature.story.story.StoryActivityCallback(this, 2)))
        storyViewModel.autoReadState.observe(this, Observer(com.velvoto.crucio.feature.story.story.StoryActivityCallback(this, 3)))
        storyViewModel.detailState.observe(this, Observer(com.velvoto.crucio.feature.story.story.StoryActivityCallback(this, 4)))
        storyViewModel.tipsState.observe(this, Observer(com.velvoto.crucio.feature.story.story.StoryActivityCallback(this, 5)))
        // storyFlow is collected from CREATED, while eventFlow and the interstitial flow wait for
        // STARTED.
        LifecycleFlows.collectWithLifecycle(storyViewModel.storyFlow, this, Lifecycle.State.CREATED, StoryEventCollector(this))
        // LiveData observers, this one and the ones below, are called only while the activity is
        // at least STARTED.
        storyViewModel.toastEvent.observe(this, ToastEventObserver(this))
        storyViewModel.scrollEvent.observe(this, ScrollEventObserver(this))
        storyViewModel.subscribeState.observe(this, Observer(com.velvoto.crucio.feature.story.story.StoryActivityCallback(this, 6)))
        storyViewModel.unlockEvent.observe(this, UnlockEventObserver(this))
        storyViewModel.vipEvent.observe(this, VipEventObserver(this))
        storyViewModel.blockCardsEvent.observe(this, BlockCardsEventObserver(this))
        storyViewModel.commentEvent.observe(this, CommentEventObserver(this))
        LifecycleFlows.collectWithLifecycle(storyViewModel.eventFlow, this, Lifecycle.State.STARTED, StoryStateCollector(this))
        storyViewModel.aiChatEvent.observe(this, AiChatEventObserver(this))
        storyViewModel.themeEvent.observe(this, ThemeEventObserver(this))
        // The dialog update flow and account flow are collected only while RESUMED; the other
        // collectors run from CREATED.
        LifecycleFlows.collectWithLifecycle(storyViewModel.dialogUpdateFlow, this, Lifecycle.State.RESUMED, StoryUpdateCollector2(this))

        milerexUpdatedSyncViewModel.flowWithLifecycleChange(this) {
            StoryMilerexUpdater(this).invoke(it)
        }
        userUpdateSyncViewModel.flowWithLifecycleChange(this) {
            StoryUserUpdater(this).invoke(it)
        }
        // Window metrics, story change and unlock events, and socket chat messages are all
        // collected from CREATED.
        LifecycleFlows.collectWithLifecycle(baseActivityViewModel.windowMetricsState, this, Lifecycle.State.CREATED, ActivityStateCollector(this))
        LifecycleFlows.collectWithLifecycle(AppEvents.StoryEvents.storyChangedFlow, this, Lifecycle.State.CREATED, StoryChangedCollector(this))
        LifecycleFlows.collectWithLifecycle(AppEvents.StoryEvents.storyUnlockedFlow, this, Lifecycle.State.CREATED, StoryUnlockedCollector(this))
        AuthStore.getInstance().userLiveData.observe(this, UserChangeObserver(this))
        LifecycleFlows.collectWithLifecycle(AuthStore.getInstance().profileInfoDistinctFlow, this, Lifecycle.State.RESUMED, AccountFlowCollector(this))
        LifecycleFlows.collectWithLifecycle(WebSocketHolder.chatMessageFlow, this, Lifecycle.State.CREATED, StoryUpdateCollector(this))
        storyViewModel.noticeLiveData.observe(this, ErrorEventObserver(this))
        // The view model's interstitial slots are shown through showFullScreenAd.
        LifecycleFlows.collectWithLifecycle(storyViewModel.interstitialAdFlow, this, Lifecycle.State.STARTED, FlowCollector { showFullScreenAd(it) })

        val host = this
        // The presenter observes this lifecycle. Its read tracker starts here, and the same
        // tracker goes into the read report in onDestroy.
        host.lifecycle.addObserver(presenter)
        presenter.readTracker.start()
        val contentPresenter = presenter.dialogPresenter
        contentPresenter.delegate = presenter.Delegate()
        val contentHost = presenter.host
        val adapter = contentPresenter.adapter
        adapter.eventListener = presenter.viewCallback
        presenter.extraPresenter.storyAdapter = adapter
        // The worker thread is started and stored on the dialog presenter before setupAdapter.
        // onDestroy stops and clears this same reference.
        val workerThread = StoryWorkerThread()
        workerThread.start()
        contentPresenter.storyResourceHelper = workerThread
        contentPresenter.setupAdapter()
        val activity = contentHost as StoryActivity
        // The adapter is attached to the list and the speed UI is set before loadData, which is
        // the last step of the content setup.
        activity.binding.recyclerView.adapter = contentPresenter.adapter
        // The saved auto-read index picks the speed button shown as selected.
        activity.updateAutoReadSpeed(AuthStore.getInstance().autoReadIndex)
        contentPresenter.loadData()
        val extraPresenter = presenter.extraPresenter
        // Registered with false, so child fragments are not tracked recursively. onDestroy
        // unregisters the same callbacks object.
        presenter.host.supportFragmentManager.registerFragmentLifecycleCallbacks(extraPresenter._commentFragmentLifecycleCallbacks, false)
        if (1 == storyViewModel.readMode) {
            AppPreferences.getPreferences().getBoolean("guide_story_click", false)
        }
        val hostActivity = host
        host.supportFragmentManager.setFragmentResultListener("VipPaymentDialog.Key", hostActivity, PresenterFragmentResultListener(presenter, 0))
        host.supportFragmentManager.setFragmentResultListener("StoryBlockCards.Key", hostActivity, PresenterFragmentResultListener(presenter, 1))
    }

    override fun onDestroy() {
        // The tracker is released and the ads are cleaned up before super.onDestroy; the presenter
        // and worker teardown comes after it.
        lifecycleObserver.release()
        val adManager = adManager
        val loadedAd = adManager.loadedAd
        // compareAndSet on the destroyed flag lets only the first caller destroy the mediation
        // manager, so an ad that is already marked destroyed is left alone.
        if (loadedAd != null && loadedAd.destroyed.compareAndSet(false, true)) {
            val mediationManager = loadedAd.ad.mediationManager
            if (mediationManager != null) {
                mediationManager.destroy()
            }
        }
        // The reference is cleared whether or not destroy ran here.
        adManager.loadedAd = null
        // Only a loader that was actually created is touched.
        if (interstitialAdLoader.isInitialized()) {
            val currentAd = interstitialAdLoader.value.currentAd
            if (currentAd != null && currentAd.destroyed.compareAndSet(false, true)) {
                currentAd.ad.mediationManager?.destroy()
            }
            interstitialAdLoader.value.currentAd = null
        }
        super.onDestroy()
        // Unregisters the AI chat event for the repository's story uuid; onStart registers through
        // presenter.registerAiWebsocket.
        GlobalWebSocketManager.getInstance().unregister(WebSocket2Event.StoryAiChat(storyViewModel.repository.storyUuid))
        val viewModel = storyViewModel
        // The read report takes the story, the first dialog index and the tracker started in
        // initViewModels.
        StoryAnalytics.reportStoryRead(viewModel.repository.getStoryComposite(), viewModel.repository.firstDialogIndex, presenter.readTracker)
        val contentPresenter = presenter.dialogPresenter
        val workerThread = contentPresenter.storyResourceHelper
        if (workerThread != null) {
            // The stopped flag is set before the interrupt, and the presenter's reference is
            // dropped afterwards.
            workerThread.stopped.set(true)
            workerThread.interrupt()
        }
        contentPresenter.storyResourceHelper = null
        val extraPresenter = presenter.extraPresenter
        presenter.host.supportFragmentManager.unregisterFragmentLifecycleCallbacks(extraPresenter._commentFragmentLifecycleCallbacks)
    }

    override fun onResume() {
        super.onResume()
        // Compares the auth view model's last user and VIP state with the store. When both earlier
        // values exist, it calls the handler and republishes with OBSERVE only what changed: the
        // same uuid with isVip going from false to true calls the handler and updates only the VIP
        // state. When either earlier value is missing, as on the first resume, it calls the
        // handler and publishes both with INIT.
        val onAuthChanged = InsetsHandler(this, 12)
        val vipState = authViewModel.svipStatus
        val userState = authViewModel.userLoggingStatus
        val uuid = AuthStore.getInstance().getCurrentUserUuid()
        val user = AuthStore.getInstance().getCurrentUser()
        // A missing current user counts as not VIP.
        val isVip = user?.isVip ?: false
        val userValue = userState.value
        val vipValue = vipState.value
        if (userValue != null) {
            val oldUuid = userValue.userUuid
            if (vipValue != null) {
                val oldVip = vipValue.isSVip
                if (oldUuid != uuid || oldVip != isVip) {
                    onAuthChanged.invoke(uuid, isVip)
                    if (oldUuid != uuid) {
                        userState.value = AuthViewModel.UserLoggingStatus(uuid, AuthViewModel.Status.OBSERVE)
                    }
                    if (oldVip != isVip) {
                        vipState.value = AuthViewModel.UserSVipStatus(isVip, AuthViewModel.Status.OBSERVE)
                    }
                }
                // This return is also reached when nothing changed, with no handler call and no
                // new values.
                return
            }
        }
        onAuthChanged.invoke(uuid, isVip)
        val status = AuthViewModel.Status.INIT
        userState.value = AuthViewModel.UserLoggingStatus(uuid, status)
        vipState.value = AuthViewModel.UserSVipStatus(isVip, status)
    }

    override fun onStart() {
        super.onStart()
        presenter.registerAiWebsocket()
        // Sync starts only when the user is logged in and both the feature flag and the preference
        // allow it. The check runs again on every start.
        if (AuthStore.getInstance().isLoggedIn && FeatureFlags.isAutoSyncEnabled() && AppPreferences.isSyncAllowed()) {
            AppUtils.startSync(WorkerManager)
        }
    }

    override fun onStop() {
        // Auto read is paused before super.onStop.
        presenter.dialogPresenter.autoReadProcessor2.pause()
        super.onStop()
    }

    fun cancelPendingWork() {
        toolbarComponent.bindIcon(null)
        ViewExtensions.hide(binding.tipsView, SharedFunction(14), 1)
        job?.cancel()
    }

    fun toggleAutoReadPanel(show: Boolean) {
        val component = autoReadComponent
        // isActivated on the panel root is its shown flag. Asking for the current state again
        // starts no animation.
        if (component.binding.root.isActivated == show) {
            return
        }
        component.binding.root.isActivated = show
        // Fading in takes 300 ms and fading out 200 ms; the listener receives the direction and
        // the component.
        component.binding.root.animate().alpha(if (show) 1f else 0f).setDuration(if (show) 300L else 200L)
            .setListener(AutoReadAnimatorListener(show, component)).start()
    }

    fun updateAutoReadPlayState(playing: Boolean) {
        autoReadComponent.binding.playPauseView.setImageDrawable(
            ContextCompat.getDrawable(
                App.context,
                if (playing) ThemeR.drawable.ic_v5_pause_fill_14 else ThemeR.drawable.ic_v5_play_fill_14,
            )
        )
    }

    fun updateAutoReadSpeed(speedIndex: Int) {
        val autoReadBinding = autoReadComponent.binding
        // Indexes 1 to 4 pick their own button; any other value, 0 included, picks speedButton0.
        val selectedId = when (speedIndex) {
            1 -> autoReadBinding.speedButton1.id
            2 -> autoReadBinding.speedButton2.id
            3 -> autoReadBinding.speedButton3.id
            4 -> autoReadBinding.speedButton4.id
            else -> autoReadBinding.speedButton0.id
        }
        // Exactly one button ends up selected: the one whose id matches selectedId.
        listOf(
            autoReadBinding.speedButton0,
            autoReadBinding.speedButton1,
            autoReadBinding.speedButton2,
            autoReadBinding.speedButton3,
            autoReadBinding.speedButton4,
        ).forEach { button ->
            button.isSelected = button.id == selectedId
        }
        autoReadBinding.speedTextView.text =
            App.context.getString(R.string.story_speed_format, AutoReadProcessor.SPEEDS[speedIndex])
        val transition = AutoTransition()
        transition.duration = 200L
        // The transition is begun before the constraint change, so the 200 ms AutoTransition
        // animates the indicator's move.
        TransitionManager.beginDelayedTransition(autoReadBinding.speedCardLayout, transition)
        val constraintSet = ConstraintSet()
        constraintSet.clone(autoReadBinding.speedCardLayout)
        // Tying both the left and right of the indicator to the selected button places it between
        // that button's edges. For example, index 2 moves it under speedButton2.
        constraintSet.connect(autoReadBinding.speedIndicatorView.id, ConstraintSet.LEFT, selectedId, ConstraintSet.LEFT)
        constraintSet.connect(autoReadBinding.speedIndicatorView.id, ConstraintSet.RIGHT, selectedId, ConstraintSet.RIGHT)
        constraintSet.applyTo(autoReadBinding.speedCardLayout)
    }

    fun toggleBottomBar(show: Boolean, force: Boolean, ignoreStoryEnd: Boolean, hideAiChat: Boolean, source: String?) {
        // A clickable cover view blocks every bottom-bar change.
        if (!binding.coverView.isClickable) {
            val component = bottomBarComponent
            val recyclerView = binding.recyclerView
            val barView = component.binding.barView
            val aiChatRoot = component.aiChatComponent.binding.root
            // The AI chat row's visibility is set first, on every call, before the bar itself is
            // considered.
            if (hideAiChat) {
                component.aiChatComponent.setAiChatVisible(false, true)
            } else {
                component.aiChatComponent.setAiChatVisible(component.canShowAiChat(), false)
            }
            if (show) {
                // barView.isActivated means the bar is hidden. Showing slides the bar and the AI
                // chat row back to 0 only when the bar is hidden and the visibility checker
                // reports not visible.
                if (barView.isActivated && !component.visibilityChecker.isVisible()) {
                    barView.isActivated = false
                    barView.animate().translationY(0f).setDuration(200L).start()
                    aiChatRoot.animate().translationY(0f).setDuration(200L).start()
                    return
                }
            } else if (!barView.isActivated &&
                (force || recyclerView.computeVerticalScrollRange() - recyclerView.computeVerticalScrollExtent() != 0) &&
                !component.visibilityChecker.isVisible()
            ) {
                // Hiding needs the bar shown, the checker not visible, and either force or a list
                // that can scroll. A range of 1200 with an extent of 1200 gives 0, so such a list
                // hides only with force. It also needs a StoryAdapter whose footer is off, unless
                // ignoreStoryEnd is set.
                val adapter = recyclerView.adapter
                if (adapter is StoryAdapter && (!adapter.footerEnabled || ignoreStoryEnd)) {
                    barView.isActivated = true
                    // The bar moves down by its own height and the AI chat row by the component's
                    // hidden offset, both over 200 ms.
                    barView.animate().translationY(barView.height.toFloat()).setDuration(200L).start()
                    aiChatRoot.animate().translationY(component.aiChatHiddenOffset.toFloat()).setDuration(200L).start()
                }
            }
        }
    }

    fun toggleStoryDetail(show: Boolean, immediately: Boolean) {
        // The detail back callback's isEnabled is read as the open flag, so a request that matches
        // the current state skips both the slide and the lifecycle change.
        val detailContainer = binding.detailContainer
        val duration = 300L
        val callback = storyDetailBackPressedCallback
        if (show) {
            if (!callback.isEnabled) {
                // Sliding in goes to translationX 0; immediately turns the 300 ms duration into 0
                // ms.
                detailContainer.animate().translationX(0f).setInterpolator(LinearOutSlowInInterpolator())
                    .setDuration(if (immediately) 0L else duration).start()
                FragmentNavigator.create(supportFragmentManager).setMaxLifecycleById(binding.detailContainer.id, Lifecycle.State.RESUMED)
                storyViewModel.toggleStoryDetailFragment(true)
            }
        } else if (callback.isEnabled) {
            // Sliding out moves the panel right by its own width, then caps the fragment at
            // STARTED.
            detailContainer.animate().translationX(detailContainer.width.toFloat()).setInterpolator(LinearOutSlowInInterpolator())
                .setDuration(if (immediately) 0L else duration).start()
            FragmentNavigator.create(supportFragmentManager).setMaxLifecycleById(binding.detailContainer.id, Lifecycle.State.STARTED)
            storyViewModel.toggleStoryDetailFragment(false)
        }
        val component = bottomBarComponent
        // The AI chat row is recomputed after every call, whether or not the panel moved.
        component.aiChatComponent.setAiChatVisible(component.canShowAiChat(), true)
    }

    /** The presenter that holds the auto-read task (the dialog presenter). */
    fun getPresenterHolder(): StoryDialogPresenter = presenter.dialogPresenter

    /**
     * After the detail panel opened: once its 300 ms slide is done the collection is reloaded and auto
     * read stopped (presenter.refresh; the ui reader does the same when its detail shows).
     */
    suspend fun runAfterDetailOpened() {
        // The 300 ms wait equals the slide duration in toggleStoryDetail. If the calling coroutine
        // is cancelled during the wait, refresh does not run.
        delay(300L)
        presenter.refresh()
    }

    fun toggleFloatingLayout(show: Boolean, force: Boolean) {
        // Here floatingLayout.isActivated means shown, the opposite of the toolbar and bottom bar
        // flags.
        val floatingLayout = binding.floatingLayout
        val recyclerView = binding.recyclerView
        if (show) {
            if (!floatingLayout.isActivated) {
                val adapter = recyclerView.adapter
                // The layout appears only for a StoryAdapter whose footer is off; otherwise
                // nothing happens.
                if (adapter is StoryAdapter && !adapter.footerEnabled) {
                    floatingLayout.isActivated = true
                    floatingLayout.animate().alpha(1f).setDuration(200L).setListener(FadeInAnimatorListener(floatingLayout)).start()
                    return
                }
            }
        } else if (floatingLayout.isActivated &&
            (force || recyclerView.computeVerticalScrollRange() - recyclerView.computeVerticalScrollExtent() != 0)
        ) {
            // Hiding needs force or a list with scroll room, as in toggleBottomBar.
            floatingLayout.isActivated = false
            floatingLayout.animate().alpha(0f).setDuration(200L).setListener(FadeOutAnimatorListener(floatingLayout)).start()
        }
    }

    fun updateSubscribeBackPressed(checkBackStack: Boolean) {
        // The reminder is wanted when the collection is not subscribed and the repository's
        // reminder switch is on.
        val enable = !storyViewModel.repository.getStoryComposite().collection.isSubscribed &&
            storyViewModel.repository.isSubscribeRemindEnabled
        val backStackEntryCount = supportFragmentManager.backStackEntryCount
        val callback = storySubscribeBackPressedCallback
        // With checkBackStack, any back-stack entry disables the reminder whatever enable says;
        // one entry is enough. Without checkBackStack the entry count is ignored.
        if (checkBackStack && backStackEntryCount > 0) {
            callback.isEnabled = false
            return
        }
        callback.isEnabled = enable
    }

    /**
     * The dialog comment panel turns the subscribe reminder off while it is open, so back closes the
     * panel's fragment first; closing it arms the reminder again under its own conditions.
     */
    override fun updateBackCallbackEnabled(enabled: Boolean) {
        if (enabled) {
            updateSubscribeBackPressed(true)
        } else {
            storySubscribeBackPressedCallback.isEnabled = false
        }
    }

    fun setToolbarMenuVisible(visible: Boolean) {
        val toolbarBinding = toolbarComponent.binding
        // GONE rather than INVISIBLE, so hidden icons take no room in the toolbar.
        toolbarBinding.shareView.visibility = if (visible) android.view.View.VISIBLE else android.view.View.GONE
        toolbarBinding.downloadView.visibility = if (visible) android.view.View.VISIBLE else android.view.View.GONE
    }

    fun toggleToolbar(show: Boolean, force: Boolean) {
        val toolbarRoot = binding.toolbarLayout.root
        if (show) {
            // isActivated on the toolbar root means hidden. Showing clears the flag, slides the
            // toolbar back to 0 and leaves fullscreen.
            if (toolbarRoot.isActivated) {
                toolbarRoot.isActivated = false
                toolbarRoot.animate().translationY(0f).setDuration(200L).start()
                storyViewModel.isFullscreen.value = false
                return
            }
        } else if (!toolbarRoot.isActivated &&
            (force || binding.recyclerView.computeVerticalScrollRange() - binding.recyclerView.computeVerticalScrollExtent() != 0)
        ) {
            toolbarRoot.isActivated = true
            // Hiding moves the toolbar up by its own height, marks fullscreen and fades out the
            // tips view. It needs force or a list with scroll room.
            toolbarRoot.animate().translationY(-toolbarRoot.height.toFloat()).setDuration(200L).start()
            storyViewModel.isFullscreen.value = true
            ViewUtils2.fadeOut(binding.tipsView)
        }
    }

    /**
     * The reader presenter's bottom-bar switch, on the bar's own toggle (no force, story end and the
     * AI chat row as toggleBottomBar decides). Every caller passes resetPlaying = false; nothing here
     * resets playback.
     */
    fun setBottomBarVisible(isVisible: Boolean, resetPlaying: Boolean) {
        toggleBottomBar(isVisible, false, false, false, "setBottomBarVisible")
    }

    /**
     * The reader presenter's floating buttons: the AI chat button of the bottom bar, and the floating
     * layout (the floating action button) while either button is wanted; forced, as auto-read start
     * forces the floating layout.
     */
    fun updateFloatingButtons(showAiChatButton: Boolean, showTts: Boolean) {
        bottomBarComponent.aiChatComponent.setAiChatVisible(showAiChatButton, false)
        toggleFloatingLayout(showAiChatButton || showTts, true)
    }

    inner class AutoReadComponentCallback : StoryAutoReadCallback {
        /** The reader presenter, for the auto-read panel's click listener. */
        val presenter: StoryDelegatePresenter
            get() = this@StoryActivity.presenter

        /**
         * Runs the activity's changeVelocity in lifecycleScope, so the work is cancelled when the
         * activity is destroyed.
         */
        override fun changeVelocity(velocity: String) {
            this@StoryActivity.lifecycleScope.launch {
                this@StoryActivity.changeVelocity(velocity)
            }
        }
    }

    inner class CollectionEnterComponentCallback : CollectionEnterCallback {
        /**
         * Each callback property wraps a StoryActionFunction on this activity with its own index,
         * and builds a new one on every invocation.
         */
        override val onRefreshEnterResult: () -> Unit = { StoryActionFunction(this@StoryActivity, 7).invoke() }
        override val onEnterShowChange: () -> Unit = { StoryActionFunction(this@StoryActivity, 8).invoke() }
    }

    inner class ToolbarComponentCallback : StoryToolbarCallback {
        override val onDetailClick: () -> Unit = { StoryActionFunction(this@StoryActivity, 9).invoke() }
        override val onAnnotationChange: () -> Unit = { StoryActionFunction(this@StoryActivity, 10).invoke() }
        override val onVip2Change: () -> Unit = { StoryActionFunction(this@StoryActivity, 11).invoke() }
        override val onMembershipClick: () -> Unit = { StoryActionFunction(this@StoryActivity, 12).invoke() }
        override val onStoryVipChange: () -> Unit = { StoryActionFunction(this@StoryActivity, 13).invoke() }
    }

    /**
     * What the bottom-bar components (which take a [StoryBottomBarCallback]) and their click
     * listeners cast their callback back to, to reach this activity.
     */
    abstract inner class StoryActivityCallback : StoryBottomBarCallback {
        val activity: StoryActivity
            get() = this@StoryActivity

        /**
         * Delegates to getAdapter, which the concrete subclass supplies.
         */
        fun storyAdapter(): StoryAdapter = getAdapter()

        /** The image colour style needs a background image the reader may use: choose one (or be told why not). */
        fun onStyleUnavailable() = onAlbumChooseClick()
    }

    inner class BottomBarComponentCallback : StoryActivityCallback() {
        /**
         * The bottom bar works on the dialog presenter's adapter, the same one attached to the
         * list in initViewModels.
         */
        override fun getAdapter(): StoryAdapter {
            return presenter.dialogPresenter.adapter
        }

        override fun onAlbumChooseClick() {
            val activity = this@StoryActivity
            // A logged-out reader is sent to the landing screen and nothing else happens.
            if (!AuthStore.getInstance().isLoggedIn) {
                LandingActivity.start(activity)
                return
            }

            val user = AuthStore.getInstance().getCurrentUser()
            // A VIP reader gets the photo-or-AI chooser when the AI image switch is on, and
            // otherwise the system picker limited to images. Anyone else, including a missing
            // user, gets the VIP alert.
            if (user != null && user.isVip) {
                if (ApiConstantsHolder.isShowAiImage()) {
                    val builder = AiPhotoPickerChooseDialog.PhotoPickerDialogBuilder(activity)
                    builder.pickPhotoCallback = { StoryActionFunction(activity, 6).invoke() }
                    builder.pickAiCallback = { StoryActionFunction(activity, 5).invoke() }
                    builder.show()
                    return
                }
                //普通模式
                pickMediaLauncher.launch(PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly))
                return
            }
            DialogUtils.showDialog(
                VipAlertDialog.newInstanceWithText(App.context.getString(R.string.vip_alert_customize_background_image_message)),
                VipAlertDialog::class.java,
                activity.supportFragmentManager,
            )
        }

        override fun onSendChat(request: JsonObjectBuilder2, options: DialogComposite) {
            // The list scrolls to the end before the loading dialog appears and the send starts in
            // lifecycleScope; this callback itself is passed on to sendChat.
            smoothScrollToStoryBottom()

            val dialogFragment = LoadingDialogFragment.newInstance()
            dialogFragment.showDialog(supportFragmentManager)
            lifecycleScope.launch {
                sendChat(request, this@BottomBarComponentCallback, options)
            }
        }

        fun smoothScrollToStoryBottom() {
            // Position right after the last loaded content item
            val adapter = getAdapter()
            // With 2 headers and 10 items the target is 12, the first position past the content.
            val index = adapter.items.size + adapter.headerCount
            // A new RecyclerView.State is passed in, not the list's own state.
            layoutManager.smoothScrollToPosition(binding.recyclerView, RecyclerView.State(), index)
        }
    }
}

/**
 * The reader's header (the toolbar) for the presenters that hold the activity as a StoryHost (its one
 * implementer is StoryActivity, as StoryHost.requestStory casts). ignoreAudioPlaying forces the change
 * even where the list cannot scroll (auto-read start, the story end). shouldShowPlayer and event are
 * not read here: the playback buttons follow updateFloatingButtons.
 */
fun StoryHost.setHeaderVisible(isVisible: Boolean, ignoreAudioPlaying: Boolean, shouldShowPlayer: Boolean, event: String?) {
    (this as StoryActivity).toggleToolbar(isVisible, ignoreAudioPlaying)
}
