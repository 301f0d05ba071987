/*
 * Runs the story reading screen. It builds a StoryDataRepository and a presenter from the
 * launching Intent and saved state, binds the toolbar, bottom bar and collection-enter components
 * to the view binding, and wires StoryViewModel streams and app-wide events to view updates and
 * presenter calls. The presenter calls back through the StoryViewContract overrides to animate the
 * toolbar, op slot, auto-read panel and sliding detail panel. Several views use isActivated as
 * their own shown or hidden flag. The lateinit presenter and repository must be set by
 * initPresenter before any other init step runs, and presenter.start comes last.
 */
package com.velvoto.crucio.ui.story.story

import action.ToolbarActionEvent
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.annotation.SuppressLint
import android.content.Intent
import android.content.res.ColorStateList
import android.content.res.Configuration
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.GestureDetector
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintSet
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.core.graphics.Insets
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.doOnPreDraw
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.core.view.updatePadding
import androidx.core.widget.ImageViewCompat
import androidx.fragment.app.FragmentActivity
import androidx.interpolator.view.animation.LinearOutSlowInInterpolator
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.transition.AutoTransition
import androidx.transition.TransitionManager
import li.etc.skycommons.eventbus.EventBusHelper as EventPoster
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.ActivityStoryBinding
import com.velvoto.crucio.events.CrucioEvents
import com.velvoto.crucio.events.LoginRequiredEvent
import com.velvoto.crucio.events.MoreMenuEvent
import com.velvoto.crucio.events.ShowStoryEvent
import com.velvoto.crucio.events.StorySubscribeEvent as SubscribeEvent
import com.velvoto.crucio.instances.AppPreferences
import com.velvoto.crucio.base.instances.AuthStore
import com.velvoto.crucio.instances.StoryResource
import com.velvoto.crucio.instances.openUri
import com.velvoto.crucio.recycler.animator.StoryItemAnimator
import com.velvoto.crucio.ui.recyclerview.layoutmanager.ScrollLinearLayoutManager
import com.velvoto.crucio.recycler.tools.scrollToPositionWithAnimation
import com.velvoto.crucio.tools.ad.StoryAdLoader
import com.velvoto.crucio.base.viewmodel.AuthViewModel
import com.velvoto.crucio.tools.viewmodel.UserObserverViewModel
import com.velvoto.crucio.ui.base.BaseActivity
import com.velvoto.crucio.feature.login.LandingActivity
import com.velvoto.crucio.ui.story.chapter.StoryChapter2DialogFragment
import com.velvoto.crucio.ui.story.dialogcomment.DialogCommentViewModel
import com.velvoto.crucio.ui.story.popup.StoryPopupMenu
import com.velvoto.crucio.ui.story.share.ScreenRecordHelper
import com.velvoto.crucio.ui.story.story.adapter.StoryAdapter
import com.velvoto.crucio.ui.story.story.block.StoryBlockFragment
import com.velvoto.crucio.ui.story.story.component.CollectionEnterComponent
import com.velvoto.crucio.ui.story.story.component.StoryBottomBarComponent
import com.velvoto.crucio.ui.story.story.component.StoryToolbarComponent
import com.velvoto.crucio.ui.story.story.data.StoryDataRepository
import com.velvoto.crucio.ui.story.story.tools.StoryEventHelper
import com.velvoto.crucio.ui.story.storydetail.StoryDetailFragment3
import ui.tooltip.TipPopup
import common.NavigationOptions
import unnamed.Toaster
import unnamed.dp
import image.ImageUrls
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import li.etc.lifecycle.collectBy
import li.etc.lifecycle.collectEvents
import unnamed.ShareIconPromotion as SharePromotion
import analytics2.StoryTrack as StoryTracker
import utils.getDimensionPixelSize
import utils.getScreenSize
import utils.initSystemBars
import utils.isLandscape
import utils.navigation
import utils.setNavigationBarStyle
import utils.setStatusBarStyle
import viewutil.dpToPx
import viewutil.fadeIn
import viewutil.fadeOut
import viewutil.isInflated
import viewutil.refreshItems
import viewutil.setupWindowInsets
import app.util2.DialogUtils
import app.util2.FragmentNavigator
import com.velvoto.crucio.base.viewmodel.MilerexRefreshViewModel
import unnamed.dpToPx

class StoryActivity : BaseActivity(R.layout.activity_story), StoryViewContract, StoryViewModel.RepositoryEntryPoint {
    /**
     * Binds the first child of android.R.id.content, so it must not be read before the content
     * view exists; every use here comes after super.onCreate. NONE skips locking, so it is meant
     * for main-thread access only.
     */
    val binding: ActivityStoryBinding by lazy(LazyThreadSafetyMode.NONE) {
        ActivityStoryBinding.bind(findViewById<ViewGroup>(android.R.id.content).getChildAt(0))
    }
    private val storyViewModel: StoryViewModel by viewModels()
    val dialogCommentViewModel: DialogCommentViewModel by viewModels()
    private val authViewModel: AuthViewModel by viewModels()
    private val userObserverViewModel: UserObserverViewModel by viewModels()
    private val milerexRefreshViewModel: MilerexRefreshViewModel by viewModels()
    /**
     * Components are created lazily with inner-class callbacks, and those callbacks read presenter
     * and storyDataRepository only when invoked, after initPresenter has set them.
     */
    val collectionEnterComponent: CollectionEnterComponent by lazy(LazyThreadSafetyMode.NONE) {
        CollectionEnterComponent(Callback())
    }
    val bottomBarComponent: StoryBottomBarComponent by lazy(LazyThreadSafetyMode.NONE) {
        StoryBottomBarComponent(StoryBottomBarCallback(this))
    }
    val toolbarComponent: StoryToolbarComponent by lazy(LazyThreadSafetyMode.NONE) {
        StoryToolbarComponent(ToolbarListener())
    }
    /**
     * 60dp converted to pixels, used as the requested size when resizing the op slot image URL.
     */
    private val thumbSizePx: Int = dpToPx(60f)
    /**
     * The lambda reads windowInsetsState each time the helper asks, so it always sees the latest
     * insets published from initViews rather than a snapshot.
     */
    private val toastHelper: ScreenRecordHelper = ScreenRecordHelper {
        storyViewModel.windowInsetsState.value.insets
    }
    val layoutManager: ScrollLinearLayoutManager by lazy(LazyThreadSafetyMode.NONE) {
        ScrollLinearLayoutManager(this)
    }

    /**
     * Starts disabled. The storyDetailShowing collector enables it only while the detail panel is
     * visible, so back closes the panel instead of leaving the screen.
     */
    private val storyDetailBackPressedCallback = object : OnBackPressedCallback(false) {
        override fun handleOnBackPressed() {
            presenter.showStoryDetail(false)
        }
    }
    /**
     * Starts disabled. updateSubscribeBackPressed turns it on only when a subscribe guide should
     * be shown and the fragment back stack is empty.
     */
    private val storySubscribeBackPressedCallback = object : OnBackPressedCallback(false) {
        override fun handleOnBackPressed() {
            presenter.onSubscribeBackPressed()
        }
    }
    /**
     * Launchers are registered as field initializers because registerForActivityResult must be
     * called before the activity reaches STARTED.
     */
    private val loginLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), this::onLoginResult)
    private val redirectLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), this::onRedirectResult)
    private val purchaseLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), this::onPurchaseResult)
    private val adLoader: StoryAdLoader by lazy(LazyThreadSafetyMode.NONE) {
        StoryAdLoader(this, lifecycle)
    }

    private var sharePromotionJob: Job? = null
    private lateinit var presenter: StoryDelegatePresenter
    private lateinit var storyDataRepository: StoryDataRepository

    /**
     * Pairs with updateOpSlot, which starts LandingActivity with type "redirect_url" and the op
     * slot URL. After a successful login, that URL is opened. Any other type, an empty value or a
     * non-OK result does nothing.
     */
    private fun onLoginResult(result: ActivityResult) {
        if (result.resultCode != RESULT_OK) {
            return
        }
        val type = result.data?.getStringExtra("bundle_type")
        val redirectUrl = result.data?.getStringExtra("bundle_url")
        if (!type.isNullOrEmpty() && !redirectUrl.isNullOrEmpty() && type == "redirect_url") {
            val uri = Uri.parse(redirectUrl)
            openUri(this, uri)
        }
    }

    /**
     * A successful redirect reloads the story. Cancelled or failed results leave the screen as is.
     */
    private fun onRedirectResult(result: ActivityResult) {
        if (result.resultCode == RESULT_OK) {
            presenter.reload()
        }
    }

    /**
     * Purchase data reaches the presenter only when the result is OK and carries an Intent. A null
     * Intent is dropped even on success.
     */
    private fun onPurchaseResult(result: ActivityResult) {
        val data = result.data
        if (result.resultCode == RESULT_OK && data != null) {
            presenter.handlePurchaseResult(data)
        }
    }

    /**
     * The order matters. Layout mode is set before the presenter exists, and the presenter and
     * repository are created before any init step reads them. presenter.start runs only after
     * every observer is attached, so nothing it emits is missed.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        //更新横屏设置
        val isLandscape = isLandscape(resources)
        storyViewModel.updateLayoutMode(StoryResource.getLayoutMode(isLandscape))

        // Keeps the screen on while the reading screen is in front.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        // Must run first among the init steps, because they read the lateinit presenter and
        // storyDataRepository; otherwise Kotlin throws UninitializedPropertyAccessException.
        initPresenter(intent, savedInstanceState)

        val colorTheme = StoryResource.getColorTheme()
        val isLight = StoryResource.isLightTheme(colorTheme)
        // A dark theme sets night-mode system bars.
        window.initSystemBars(isNightMode = !isLight)

        initBackPressed()
        initComponents()
        initRecyclerView()
        initAutoReadLayout()
        initViews()
        initFragments()
        initViewModels()

        presenter.start()
    }

    /**
     * The repository reads its initial state from the Intent and, after recreation, from the saved
     * Bundle written in onSaveInstanceState. BUNDLE_IS_FIRST_STORY defaults to false. When it is
     * true, FirstStoryPresenter is chosen, which must be a StoryDelegatePresenter subtype to be
     * assigned here.
     */
    fun initPresenter(intent: Intent, savedInstanceState: Bundle?) {
        storyDataRepository = StoryDataRepository(intent, savedInstanceState, storyViewModel, StoryEventHelper(this, lifecycle))

        val isFirstStory = intent.getBooleanExtra("BUNDLE_IS_FIRST_STORY", false)
        presenter = if (isFirstStory) {
            FirstStoryPresenter(storyViewModel, storyDataRepository, this)
        } else {
            StoryDelegatePresenter(storyViewModel, storyDataRepository, this)
        }
    }

    /**
     * OnBackPressedDispatcher tries enabled callbacks in reverse order of adding. The detail
     * callback, added last, therefore wins over the subscribe-guide callback when both are
     * enabled.
     */
    fun initBackPressed() {
        // 加入返回监听
        onBackPressedDispatcher.addCallback(this, storySubscribeBackPressedCallback)
        onBackPressedDispatcher.addCallback(this, storyDetailBackPressedCallback)
    }

    /**
     * Each component attaches to its included layout. The bottom bar also receives storyViewModel
     * so it can follow story state itself.
     */
    fun initComponents() {
        collectionEnterComponent.bind(binding.collectionEnterLayout, this)
        toolbarComponent.bindView(binding.toolbarLayout, this)
        bottomBarComponent.bind(binding.includeBottomBarLayout, storyViewModel, this)
    }

    private fun initRecyclerView() {
        val recyclerView = binding.recyclerView
        // The bottom padding starts from a dimension resource. The windowInsetsState collector
        // later sets the padding to this same dimension plus the keyboard or navigation bar inset.
        recyclerView.setPadding(0, 0, 0, getDimensionPixelSize(App.context, 2131166378))
        recyclerView.layoutManager = layoutManager
        recyclerView.itemAnimator = StoryItemAnimator()
    }

    /**
     * autoReadView starts with isActivated false. toggleAutoReadView treats isActivated as
     * "shown", so the first call with true animates it in.
     */
    fun initAutoReadLayout() {
        binding.autoReadLayout.autoReadView.isActivated = false
        binding.autoReadLayout.apply {
            autoReadStateView.setOnClickListener {
                presenter.toggleAutoRead()
            }
            speedButton.setOnClickListener {
                // Passing the current visibility makes the button a toggle. A visible speed layout
                // gets isInvisible = true and hides; an invisible one shows.
                toggleSpeedLayout(binding.autoReadLayout.speedLayout.isVisible)
            }
            exitButton.setOnClickListener {
                presenter.exitAutoRead()
            }
            // Each speed view sends its speed as a string. The presenter is expected to call
            // updateAutoReadSpeed back with the matching index 0..4.
            speed05View.setOnClickListener {
                presenter.setAutoReadSpeed("0.5")
            }
            speed10View.setOnClickListener {
                presenter.setAutoReadSpeed("1.0")
            }
            speed15View.setOnClickListener {
                presenter.setAutoReadSpeed("1.5")
            }
            speed20View.setOnClickListener {
                presenter.setAutoReadSpeed("2.0")
            }
            speed25View.setOnClickListener {
                presenter.setAutoReadSpeed("2.5")
            }
        }
    }

    /**
     * The detail container's width is 0 until layout, so the off-screen offset is applied in
     * doOnPreDraw, once the real width is known.
     */
    private fun initViews() {
        val detailContainer = binding.storyDetailFragmentContainer
        // 详情页初始位于屏幕右侧之外
        detailContainer.doOnPreDraw {
            detailContainer.translationX = detailContainer.width.toFloat()
        }

        // The top inset ignores visibility so the toolbar keeps its space even while the status
        // bar is hidden. Left, right and bottom use the currently visible system bars. The
        // combined values go into windowInsetsState, and the collector in initViewModels applies
        // them to the views.
        binding.root.setupWindowInsets { _, windowInsets ->
            val top = windowInsets.getInsetsIgnoringVisibility(WindowInsetsCompat.Type.systemBars()).top
            val systemInsets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())
            val isImeVisible = windowInsets.isVisible(WindowInsetsCompat.Type.ime())
            val imeHeight = windowInsets.getInsets(WindowInsetsCompat.Type.ime()).bottom
            val insets = Insets.of(systemInsets.left, top, systemInsets.right, systemInsets.bottom)
            "isImeVisible = $isImeVisible, imeHeight = $imeHeight"
            storyViewModel.windowInsetsState.value = StoryViewModel.WindowInsetsState(insets, isImeVisible, imeHeight)
        }

        // Gives the screen-record helper its ViewStub, to be inflated when a message is first
        // shown.
        toastHelper.bind(binding.viewStubScreenRecord)

        binding.floatingActionView.setOnClickListener {
            presenter.onFloatingActionClick()
        }
    }

    /**
     * Adds the detail fragment only when the container is empty, so after recreation the restored
     * fragment is reused instead of duplicated. Capping it at STARTED keeps it from resuming while
     * off-screen; toggleStoryDetailView raises the cap to RESUMED when the panel slides in.
     */
    private fun initFragments() {
        if (navigation(supportFragmentManager).isEmpty(binding.storyDetailFragmentContainer.id)) {
            navigation(supportFragmentManager).add(
                FragmentNavigator.create(binding.storyDetailFragmentContainer.id, StoryDetailFragment3.newInstance())
                    .maxLifecycle(Lifecycle.State.STARTED)
            )
        }
        // Listens for results under "BuyXygFragmentDialog.Key" for as long as this activity's
        // lifecycle lasts. Only the request types story_unlock and story_auto_pay trigger
        // onStoryUnlocked; any other type, or a missing type, is ignored.
        supportFragmentManager.setFragmentResultListener("BuyXygFragmentDialog.Key", this) { _, result ->
            when (result.getString("BUNDLE_REQUEST_TYPE")) {
                "story_unlock", "story_auto_pay" -> presenter.onStoryUnlocked()
            }
        }
    }

    private fun initViewModels() {
        // A subscription change also re-evaluates the back callback, because the subscribe guide
        // applies only while the collection is not subscribed.
        storyViewModel.subscribeChanged.observe(this) { _: Boolean ->
            toolbarComponent.updateSubscribed(storyDataRepository.storyComposite.collection.isSubscribed)
            updateSubscribeBackPressed()
        }

        // Both components are rebound from the current composite. The progress bar's maximum
        // becomes the story's dialogCount, so setReadProgress values count dialogs.
        storyViewModel.storyUpdated.observe(this) { _: Boolean ->
            val storyComposite = storyDataRepository.storyComposite
            toolbarComponent.bindStory(storyComposite)
            bottomBarComponent.bindStory(storyComposite)
            setReadProgressMax(storyComposite.story.dialogCount)
        }

        // Showing a story stops the reading controller and hides the collection-enter layout.
        // Hiding only makes the layout visible again and does not restart reading.
        storyViewModel.storyToggleEvent.observe(this) { show: Boolean ->
            if (show) {
                presenter.readingController.stop()
            }
            collectionEnterComponent.setVisible(!show)
        }

        // Both the block fragment and the op slot depend on repository state and the current
        // position, so both are recomputed on every state change.
        storyViewModel.storyStateChanged.observe(this) { _: Boolean ->
            updateBlockFragment()
            updateOpSlot()
        }

        storyViewModel.unitChangedEvent.observe(this) {
            toolbarComponent.updateUnit(storyDataRepository.currentUnit)
        }

        // For stories with restricted screen capture, FLAG_SECURE is lifted while the detail panel
        // shows and restored when it hides, so only the reading view is protected.
        // toggleStoryDetailView reads the back callback's enabled flag as "detail is showing", so
        // this assignment is what keeps repeated toggles from re-running.
        storyViewModel.storyDetailShowing.collectBy(this) { isShowing: Boolean ->
            if (storyDataRepository.storyComposite.isScreenCaptureRestricted()) {
                if (isShowing) {
                    window.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
                } else {
                    window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
                }
            }

            storyDetailBackPressedCallback.isEnabled = isShowing

            if (!isShowing) {
                presenter.storyDetailHelper.onStoryDetailClosed()
            }
        }

        dialogCommentViewModel.optionsFlow.collectBy(this) { options ->
            presenter.updateDialogCommentOptions(options)
        }

        // The order matters because updateTheme also calls updateBackground, and the auto-read
        // panel gets the emitted theme value directly rather than re-reading it.
        storyViewModel.colorTheme.observe(this) { colorTheme: Int ->
            toolbarComponent.updateTheme()
            updateTheme()
            bottomBarComponent.updateTheme()
            updateAutoReadTheme(colorTheme)
        }

        storyViewModel.backgroundChanged.collectBy(this) {
            updateBackground()
        }

        // The event carries no data; the bottom bar re-reads state itself.
        storyViewModel.bottomBarEvent.collectBy(this) {
            bottomBarComponent.handleBottomBarEvent()
        }

        storyViewModel.retryParagraphEvent.collectBy(this) { index: Int ->
            presenter.retryParagraph(index)
        }

        storyViewModel.updateDrawEvent.collectBy(this) { forward: Boolean ->
            presenter.updateDraw(forward)
        }

        // Worked example: with a top inset of 24px, the toolbar gets 24px top padding and the
        // share tip a top margin of 47dp + 24px. The recycler's bottom padding is the dimension
        // resource plus the IME height when the keyboard is visible (say 800px), otherwise plus
        // the navigation bar inset (say 48px). The op slot floats at 100dp plus the system bottom
        // inset.
        storyViewModel.windowInsetsState.collectBy(this) { state ->
            val systemBottomInset = state.insets.bottom
            val toolbarTopInset = state.insets.top

            binding.toolbarLayout.root.apply {
                updatePadding(top = toolbarTopInset)
            }
            binding.sharePromotionTip.apply {
                val params = layoutParams as CoordinatorLayout.LayoutParams
                params.topMargin = 47.dp + toolbarTopInset
                params.rightMargin = 13.dp
                layoutParams = params
            }
            binding.recyclerView.updatePadding(
                top = toolbarTopInset,
                bottom = getDimensionPixelSize(App.context, 2131166378) +
                    (if (state.isImeVisible) state.imeHeight else systemBottomInset)
            )
            binding.storyOpSlotLayout.apply {
                val params = layoutParams as ViewGroup.MarginLayoutParams
                params.bottomMargin = 100.dp + systemBottomInset
                layoutParams = params
            }

            bottomBarComponent.updateInsets(state)

            listOf(binding.autoReadLayout.root, binding.viewStubError).forEach {
                it.updatePadding(bottom = systemBottomInset)
            }
        }

        // Tool actions are made visible again before the refresh, since updateBlockFragment may
        // have hidden them.
        storyViewModel.refreshEvent.collectBy(this) {
            toggleToolbarAction(true)
            presenter.refresh()
        }

        // Null or empty messages are dropped, and each non-empty message opens a new TipPopup
        // anchored to the root.
        storyViewModel.tipMessage.collectBy(this) { message: String? ->
            if (!message.isNullOrEmpty()) {
                TipPopup.make(this, binding.root, message)
                    .show()
            }
        }

        storyViewModel.storyEventFlow.collectEvents(this, Lifecycle.State.CREATED) { storyComposite ->
            presenter.showStoryEvent(ShowStoryEvent(storyComposite))
        }

        // Ad display is a suspend call, so each list emitted while RESUMED starts a coroutine in
        // lifecycleScope.
        storyViewModel.pendingListEvent.collectEvents(this, Lifecycle.State.RESUMED) { list ->
            lifecycleScope.launch {
                adLoader.show(list)
            }
        }

        // Does nothing when the current story has no milerex. Otherwise it refreshes only if this
        // story's milerex uuid is among the updated uuids.
        milerexRefreshViewModel.observeRefresh(this) { uuids ->
            val milerexUuid = storyDataRepository.milerexInfo?.milerex?.uuid ?: return@observeRefresh
            if (milerexUuid in uuids) {
                presenter.refreshMilerex()
            }
        }

        userObserverViewModel.observeUsers(this) { map ->
            presenter.updateUsers(map)
        }

        CrucioEvents.Story.events.collectEvents(this, Lifecycle.State.CREATED) {
            presenter.storyEvent(it)
        }

        CrucioEvents.Profile.updates.collectEvents(this, Lifecycle.State.RESUMED) {
            presenter.onProfileUpdated()
        }
    }

    /**
     * Sets the upper bound that setReadProgress values are measured against.
     */
    private fun setReadProgressMax(maxReadProgress: Int) {
        binding.readProgressBar.max = maxReadProgress
    }

    /**
     * The block fragment is shown only when blockInfo exists and the reader is at position 0, and
     * the toolbar actions are hidden while it shows. Example: blockInfo present but position 3
     * removes the fragment from flCollection and shows the actions again.
     */
    fun updateBlockFragment() {
        val blockInfo = storyDataRepository.blockInfo
        val position = storyDataRepository.currentPosition

        if (blockInfo != null && position == 0) {
            val navigator = FragmentNavigator.of(supportFragmentManager)
            navigator.add(
                FragmentNavigator.instantiate(R.id.flCollection, classLoader, StoryBlockFragment::class.java)
                    .options(NavigationOptions.DEFAULT)
            )
            toggleToolbarAction(false)
        } else {
            toggleToolbarAction(true)
            FragmentNavigator.of(supportFragmentManager)
                .remove(R.id.flCollection)
        }
    }

    /**
     * The op slot is shown only when it is not disabled and one exists. Setting isActivated
     * records it as shown for toggleOpSlot. The image URL is resized to thumbSizePx.
     */
    fun updateOpSlot() {
        val opSlot = storyDataRepository.opSlot
        if (!storyDataRepository.isOpSlotDisabled() && opSlot != null) {
            binding.storyOpSlotImageView.setImageURI(ImageUrls.Cdn.resize(opSlot.image.url, thumbSizePx))

            binding.storyOpSlotLayout.apply {
                alpha = 1f
                isActivated = true
                visibility = View.VISIBLE

                // A login-gated action for a guest goes through loginLauncher with the URL, and
                // onLoginResult opens it after a successful login. In every other case the click
                // is tracked and then opened.
                setOnClickListener {
                    if (opSlot.action.needLogin && !AuthStore.instance.isLoggedIn) {
                        loginLauncher.launch(LandingActivity.newIntent(this@StoryActivity, "redirect_url", opSlot.action.url))
                        return@setOnClickListener
                    }
                    StoryTracker.trackOpSlotClick(storyDataRepository.storyComposite, opSlot.action.url)
                    openUri(this@StoryActivity, Uri.parse(opSlot.action.url))
                }
            }
        } else {
            // Hiding also clears the listener, so a gone slot keeps no reference to the previous
            // opSlot.
            binding.storyOpSlotLayout.apply {
                isActivated = false
                visibility = View.GONE
                setOnClickListener(null)
            }
        }
    }

    /**
     * Throttling applies only when the promotion has a non-empty icon: at most once per 86,400,000
     * ms (24 hours), with the time recorded in AppPreferences. Example: last shown 10 hours ago,
     * so the method returns and nothing changes. A null promotion or empty icon skips the check
     * and still runs the job.
     */
    override fun bindToolbarSharePromotion(sharePromotion: SharePromotion?) {
        if (!sharePromotion?.icon.isNullOrEmpty()) {
            val lastTimestamp = AppPreferences.getLong("story_share_promotion_timestamp", 0L)
            val nowTimestamp = System.currentTimeMillis()
            if (System.currentTimeMillis() - lastTimestamp < 86400000L) {
                return
            }
            AppPreferences.putLong("story_share_promotion_timestamp", nowTimestamp)
        }

        // Any earlier pending show is cancelled first. The new job waits 500 ms, then shows the
        // toolbar icon. The tip text fades in only if the icon was shown and the text is
        // non-empty. After 6 s everything is hidden. Because the job runs in lifecycleScope, it is
        // cancelled when the activity is destroyed.
        sharePromotionJob?.cancel()
        sharePromotionJob = lifecycleScope.launch {
            delay(500L)
            val shown = toolbarComponent.showSharePromotion(sharePromotion)
            val tip = sharePromotion?.text
            if (shown && !tip.isNullOrEmpty()) {
                binding.sharePromotionTip.text = tip
                binding.sharePromotionTip.fadeIn { }
            }
            delay(6000L)
            hideSharePromotion()
        }
    }

    /**
     * Serves StoryViewModel.RepositoryEntryPoint. It returns the lateinit repository, so it is
     * only valid after initPresenter.
     */
    override fun getRepository(): StoryDataRepository {
        return storyDataRepository
    }

    override fun showScreenRecordMessage(message: Int, extra: Long) {
        toastHelper.show(message, extra)
    }

    override fun clearScrollListeners() {
        binding.recyclerView.clearOnScrollListeners()
    }

    /**
     * Picks one of two drawables depending on whether auto-read is running.
     */
    override fun updateAutoReadButton(isAutoRead: Boolean) {
        binding.autoReadLayout.autoReadStateView.setImageDrawable(
            ContextCompat.getDrawable(
                App.context,
                if (isAutoRead) 2131231642 else 2131231645
            )
        )
    }

    override fun setAutoReadAlpha(alpha: Float) {
        binding.autoReadLayout.autoReadView.animate().alpha(alpha)
            .setDuration(200)
            .start()
    }

    /**
     * beginDelayedTransition animates the visibility change that follows. isInvisible uses
     * INVISIBLE rather than GONE, so the layout keeps its space. The arrow's target angle is read
     * after the change: 180 degrees when the layout is now visible, 0 otherwise.
     */
    override fun toggleSpeedLayout(isInvisible: Boolean) {
        TransitionManager.beginDelayedTransition(
            binding.autoReadLayout.root,
            AutoTransition().setDuration(150)
        )

        binding.autoReadLayout.speedLayout.isInvisible = isInvisible
        binding.autoReadLayout.speedArrow.animate()
            .rotation(if (binding.autoReadLayout.speedLayout.isVisible) 180f else 0f)
            .setDuration(200)
            .start()
    }

    /**
     * The detail back callback's enabled state serves as "detail is showing", so showing an
     * already shown panel, or hiding a hidden one, skips the animation. With immediately true, the
     * duration is 0 and the panel jumps. The fragment's max lifecycle follows: RESUMED on screen,
     * STARTED off screen. The bottom bar is updated in every case.
     */
    override fun toggleStoryDetailView(show: Boolean, immediately: Boolean) {
        val detailContainer = binding.storyDetailFragmentContainer
        val animDuration = if (immediately) 0L else 300L

        if (show && !storyDetailBackPressedCallback.isEnabled) {
            detailContainer.animate()
                .translationX(0f)
                .setInterpolator(LinearOutSlowInInterpolator())
                .setDuration(animDuration)
                .start()
            FragmentNavigator.of(supportFragmentManager).setMaxLifecycle(R.id.fl_story_detail_area, Lifecycle.State.RESUMED)
            storyViewModel.setStoryDetailShowing(true)
        } else if (!show && storyDetailBackPressedCallback.isEnabled) {
            detailContainer.animate()
                .translationX(detailContainer.width.toFloat())
                .setInterpolator(LinearOutSlowInInterpolator())
                .setDuration(animDuration)
                .start()
            FragmentNavigator.of(supportFragmentManager).setMaxLifecycle(R.id.fl_story_detail_area, Lifecycle.State.STARTED)
            storyViewModel.setStoryDetailShowing(false)
        }

        bottomBarComponent.update(true)
    }

    /**
     * Clears the toolbar icon, fades the tip out and cancels the timer job. This also runs as the
     * last step of that job itself.
     */
    override fun hideSharePromotion() {
        toolbarComponent.showSharePromotion(null)
        binding.sharePromotionTip.fadeOut { }
        sharePromotionJob?.cancel()
    }

    override fun smoothScrollTo(position: Int, offset: Int) {
        layoutManager.smoothScrollToPositionWithOffset(position, offset)
    }

    override fun toast(message: String) {
        Toaster.show(message)
    }

    /**
     * Enabled only when the collection is unsubscribed, the repository allows the guide, and no
     * fragment back stack entry exists, so back pops fragments first. Example: unsubscribed, guide
     * allowed, one back stack entry, so it stays disabled.
     */
    override fun updateSubscribeBackPressed() {
        val isSubscribed = storyDataRepository.storyComposite.collection.isSubscribed
        val subscribeGuideEnabled = if (!isSubscribed) {
            storyDataRepository.shouldShowSubscribeGuide()
        } else {
            false
        }

        if (supportFragmentManager.backStackEntryCount > 0) {
            storySubscribeBackPressedCallback.isEnabled = false
        } else {
            storySubscribeBackPressedCallback.isEnabled = subscribeGuideEnabled
        }
    }

    /**
     * isActivated holds the target state, so repeated calls with the same value do nothing. When
     * showing, the view becomes visible as the 300 ms fade-in starts. When hiding, it becomes gone
     * only after the 200 ms fade-out ends, so the fade stays visible.
     */
    override fun toggleAutoReadView(show: Boolean) {
        val autoReadView = binding.autoReadLayout.autoReadView
        if (autoReadView.isActivated == show) {
            return
        }
        autoReadView.isActivated = show
        autoReadView.animate()
            .alpha(if (show) 1f else 0f)
            .setDuration(if (show) 300L else 200L)
            .setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationStart(animation: Animator) {
                    if (show) {
                        autoReadView.isVisible = true
                    }
                }

                override fun onAnimationEnd(animation: Animator) {
                    if (!show) {
                        autoReadView.isVisible = false
                    }
                }
            })
            .start()
    }

    /**
     * Here isActivated means the toolbar is hidden, the opposite of the other views. When hiding,
     * the toolbar stays put if the content fits without scrolling, unless
     * ignoreVerticalScrollExtent is set. Example: scroll range 1200 and extent 1200 give 0, so it
     * returns. Otherwise the toolbar slides up by its own height and the share tip fades out.
     */
    override fun toggleToolbar(show: Boolean, ignoreVerticalScrollExtent: Boolean) {
        val toolbarView = binding.toolbarLayout.root

        if (show && toolbarView.isActivated) {
            toolbarView.isActivated = false
            toolbarView.animate()
                .translationY(0f)
                .setDuration(200)
                .start()
        } else if (!show && !toolbarView.isActivated) {
            // RecyclerView内容高度小于或者等于RecyclerView，不隐藏顶部栏
            if (!ignoreVerticalScrollExtent
                && binding.recyclerView.computeVerticalScrollRange() - binding.recyclerView.computeVerticalScrollExtent() == 0
            ) {
                return
            }
            toolbarView.isActivated = true
            toolbarView.animate()
                .translationY(-toolbarView.height.toFloat())
                .setDuration(200)
                .start()

            binding.sharePromotionTip.fadeOut()
        }
    }

    override fun setAdapter(adapter: StoryAdapter) {
        binding.recyclerView.adapter = adapter
    }

    /**
     * Animated progress needs API 24 (N). Older versions set the value directly.
     */
    override fun setReadProgress(progress: Int) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            binding.readProgressBar.setProgress(progress, true)
        } else {
            binding.readProgressBar.progress = progress
        }
    }

    override fun getCoroutineScope(): LifecycleCoroutineScope = lifecycleScope

    override fun getPurchaseLauncher(): ActivityResultLauncher<Intent> = purchaseLauncher

    /**
     * The speed layout and exit button colors depend on whether the theme uses the IMAGE style.
     * The indicator and speed button take the current card color. Each speed view re-applies its
     * style.
     */
    fun updateAutoReadTheme(colorTheme: Int) {
        binding.autoReadLayout.apply {
            val style = StoryResource.styleFromColorTheme(colorTheme)
            speedLayout.updateBackgroundColor(if (style == StoryResource.Style.IMAGE) 2131099869 else 2131099849)
            speedIndicator.updateBackgroundColor(StoryResource.StoryPlaceholderHolder.cardColor())

            speed05View.refreshStyle()
            speed10View.refreshStyle()
            speed15View.refreshStyle()
            speed20View.refreshStyle()
            speed25View.refreshStyle()

            speedButton.updateBackgroundColor(StoryResource.StoryPlaceholderHolder.cardColor())
            speedText.refreshStyle()

            autoReadStateView.refreshImageTheme()
            ImageViewCompat.setImageTintList(
                autoReadStateView,
                ColorStateList.valueOf(ContextCompat.getColor(this@StoryActivity, 2131099851))
            )
            ImageViewCompat.setImageTintList(
                speedArrow,
                ColorStateList.valueOf(ContextCompat.getColor(this@StoryActivity, 2131099840))
            )

            val buttonColor = if (style == StoryResource.Style.IMAGE) 2131099864 else 2131099841
            exitButton.setBackgroundColors(buttonColor, pressedColor = buttonColor)
                .setTextColors(2131100821)
                .applyStyle()
        }
    }

    /**
     * Clones the speed layout's constraints and pins the indicator's left and right edges to the
     * chosen tab's edges, which centers it over that tab. The change animates over 200 ms.
     */
    fun moveSpeedIndicator(tabId: Int) {
        TransitionManager.beginDelayedTransition(
            binding.autoReadLayout.speedLayout,
            AutoTransition().setDuration(200)
        )

        ConstraintSet().apply {
            clone(binding.autoReadLayout.speedLayout)
            connect(binding.autoReadLayout.speedIndicator.id, ConstraintSet.LEFT, tabId, ConstraintSet.LEFT)
            connect(binding.autoReadLayout.speedIndicator.id, ConstraintSet.RIGHT, tabId, ConstraintSet.RIGHT)
            applyTo(binding.autoReadLayout.speedLayout)
        }
    }

    /**
     * Opens the chapter dialog through DialogUtils, keyed by its class.
     */
    override fun showChapterDialog() {
        val fragment = StoryChapter2DialogFragment.newInstance()
        DialogUtils.showDialog(fragment, StoryChapter2DialogFragment::class.java, supportFragmentManager, false)
    }

    /**
     * A background image is used only in the IMAGE style with a non-empty user background. It is
     * resized to the screen's smaller dimension. In any other case the image is cleared with
     * Uri.EMPTY and null is passed to the same hierarchy call.
     */
    fun updateBackground() {
        val colorTheme = StoryResource.getColorTheme()
        val style = StoryResource.styleFromColorTheme(colorTheme)
        val backgroundImage = AuthStore.instance.userSettings.backgroundImage

        if (style == StoryResource.Style.IMAGE && !backgroundImage.isNullOrEmpty()) {
            binding.backgroundImageView.apply {
                val url = ImageUrls.Cdn.resize(backgroundImage, getScreenSize(this@StoryActivity).min)
                setImageURI(url)
                hierarchy.x(ColorDrawable(ContextCompat.getColor(context, 2131099846)))
            }
        } else {
            binding.backgroundImageView.apply {
                setImageURI(Uri.EMPTY, context)
                hierarchy.x(null)
            }
        }
    }

    /**
     * Only the first call inflates the error view and sets its title. Later calls return without
     * changes, because the stub already reports as inflated. Padding uses the status bar top
     * (ignoring visibility) and the navigation bar bottom, and the close button finishes the
     * activity.
     */
    override fun showErrorView(msg: String?) {
        if (!binding.viewStubError.isInflated) {
            val view = binding.viewStubError.inflate()
            view.setupWindowInsets { _, windowInsetsCompat ->
                val top = windowInsetsCompat.getInsetsIgnoringVisibility(WindowInsetsCompat.Type.statusBars()).top
                val bottom = windowInsetsCompat.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
                view.setPadding(view.paddingLeft, top, view.paddingRight, bottom)
            }
            view.setBackgroundColor(ContextCompat.getColor(view.context, StoryResource.StoryTextColor.colorRes()))

            view.findViewById<ImageView>(R.id.tbClose).setOnClickListener {
                finish()
            }
            view.findViewById<TextView>(R.id.tvTitle).text = msg
        }
    }

    /**
     * System bar icon styles follow the theme's lightness. Items are refreshed, the root
     * background is set, and the background image is re-evaluated for the new theme.
     */
    fun updateTheme() {
        val colorTheme = StoryResource.getColorTheme()
        val isLight = StoryResource.isLightTheme(colorTheme)

        val textColor = ContextCompat.getColor(this, StoryResource.StoryTextColor.colorRes())

        window.setStatusBarStyle(0, !isLight)
        window.setNavigationBarStyle(0, !isLight)

        binding.recyclerView.refreshItems()
        binding.root.setBackgroundColor(textColor)
        updateBackground()

        collectionEnterComponent.setBackgroundColor(textColor)
    }

    override fun addOnScrollListener(listener: RecyclerView.OnScrollListener) {
        binding.recyclerView.addOnScrollListener(listener)
    }

    override fun showCollectionEnterMessage(message: String?) {
        collectionEnterComponent.showMessage(message)
    }

    override fun scrollToPositionWithOffset(position: Int, offset: Int) {
        layoutManager.scrollToPositionWithOffset(position, offset)
    }

    /**
     * Shows or hides the toolbar's action buttons. updateBlockFragment and the refresh event both
     * drive it.
     */
    fun toggleToolbarAction(isShow: Boolean) {
        toolbarComponent.setActionVisible(isShow)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun setGestureListener(gestureListener: GestureDetector.OnGestureListener) {
        binding.recyclerView.setGestureListener(gestureListener)
    }

    override fun scrollToPositionSmoothly(position: Int) {
        binding.recyclerView.scrollToPositionWithAnimation(position)
    }

    override fun isRecyclerViewAnimating(): Boolean = binding.recyclerView.isAnimating

    /**
     * Item 1 posts a MoreMenuEvent on the event bus. Item 2 opens the chapter dialog from a
     * coroutine in lifecycleScope. Any other item id is ignored.
     */
    override fun showMorePopupWindow() {
        StoryPopupMenu(this).show(
            binding.toolbarLayout.more, StoryResource.StoryPlaceholderHolder.cardColor(), storyDataRepository
        ) { itemId: Int, _: Int ->
            when (itemId) {
                1 -> EventPoster.post(MoreMenuEvent())
                2 -> lifecycleScope.launch {
                    showChapterDialog()
                }
            }
        }
    }

    override fun onStoryLoaded() {
    }

    /**
     * Results from older startActivityForResult calls are passed to the presenter along with their
     * request codes.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        presenter.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * If the detail panel is off-screen (translationX > 0) and its width changed, the offset snaps
     * to the new width so the panel stays fully hidden. Example: 1080 before rotation and 2340
     * after, so translationX becomes 2340. A showing panel (0) is left alone.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        //更新横屏设置
        val isLandscape = isLandscape(resources)
        storyViewModel.updateLayoutMode(StoryResource.getLayoutMode(isLandscape))

        val from = binding.storyDetailFragmentContainer.translationX
        val to = binding.storyDetailFragmentContainer.width.toFloat()
        if (from > 0f && to > 0f && from != to) {
            binding.storyDetailFragmentContainer.translationX = to
        }
    }

    /**
     * The presenter is released after the activity's own teardown.
     */
    override fun onDestroy() {
        super.onDestroy()
        presenter.destroy()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray,
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        presenter.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    /**
     * On each resume, the presenter refreshes if the check reports a non-empty user uuid or SVIP
     * status. Otherwise nothing happens.
     */
    override fun onResume() {
        super.onResume()
        authViewModel.checkUserLoginAndSvip { currentUserUuid: String?, isCurrentSVip: Boolean ->
            if (!currentUserUuid.isNullOrEmpty() || isCurrentSVip) {
                "checkUserLoginAndSvip  currentUserUuid = $currentUserUuid, isCurrentSVip =$isCurrentSVip , \u89e6\u53d1\u5237\u65b0"
                presenter.refresh()
            }
        }
    }

    /**
     * Writes repository state that the StoryDataRepository constructor reads back in initPresenter
     * after recreation.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        storyDataRepository.saveInstanceState(outState)
    }

    /**
     * The presenter stops before the activity's own onStop.
     */
    override fun onStop() {
        presenter.onStop()
        super.onStop()
    }

    override fun setListScrollEnabled(enable: Boolean) {
        layoutManager.setScrollEnabled(enable)
    }

    override fun toggleReadingGuide(isShow: Boolean) {
    }

    /**
     * isActivated marks the op slot as shown. A show request is dropped unless the adapter is a
     * StoryAdapter that allows the slot. A hide request follows the same fits-on-screen rule as
     * toggleToolbar. Visibility turns on as the fade-in starts and off after the fade-out ends.
     */
    override fun toggleOpSlot(show: Boolean, ignoreVerticalScrollExtent: Boolean) {
        val storyOpSlotView = binding.storyOpSlotLayout
        val recyclerView = binding.recyclerView

        if (show && !storyOpSlotView.isActivated) {
            val adapter = recyclerView.adapter
            if (adapter is StoryAdapter) {
                if (adapter.shouldHideOpSlot()) {
                    return
                }
                storyOpSlotView.isActivated = true
                storyOpSlotView.animate()
                    .alpha(1f)
                    .setDuration(200)
                    .setListener(object : AnimatorListenerAdapter() {
                        override fun onAnimationStart(animation: Animator) {
                            storyOpSlotView.isVisible = true
                        }
                    })
                    .start()
            }
        } else if (!show && storyOpSlotView.isActivated) {
            if (!ignoreVerticalScrollExtent && recyclerView.computeVerticalScrollRange() - recyclerView.computeVerticalScrollExtent() == 0) {
                return
            }
            storyOpSlotView.isActivated = false
            storyOpSlotView.animate()
                .alpha(0f)
                .setDuration(200)
                .setListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        storyOpSlotView.isVisible = false
                    }
                })
                .start()
        }
    }

    override fun setTouchViewClickable(clickable: Boolean) {
        binding.touchView.isClickable = clickable
    }

    /**
     * The bottom bar gets the RecyclerView so it can apply the same scroll-extent check itself.
     */
    override fun toggleBottomBar(
        show: Boolean,
        ignoreVerticalScrollExtent: Boolean,
        ignoreFooterBarVisible: Boolean,
        preferExitChat: Boolean,
    ) {
        bottomBarComponent.toggle(show, ignoreVerticalScrollExtent, binding.recyclerView, ignoreFooterBarVisible, preferExitChat)
    }

    override fun getRedirectLauncher(): ActivityResultLauncher<Intent> = redirectLauncher

    /**
     * Maps index 0..4 to a button id, a speed label and which of the five views is selected.
     * Example: 2 gives btnSpeed15, "1.5", with only speed15View selected. Any other index selects
     * none but still shows "0.5" and moves the indicator to the 0.5 button.
     */
    override fun updateAutoReadSpeed(index: Int) {
        val (viewId, speed, speedSelectedStates) = when (index) {
            0 -> Triple(R.id.btnSpeed05, "0.5", booleanArrayOf(true, false, false, false, false))
            1 -> Triple(R.id.btnSpeed10, "1.0", booleanArrayOf(false, true, false, false, false))
            2 -> Triple(R.id.btnSpeed15, "1.5", booleanArrayOf(false, false, true, false, false))
            3 -> Triple(R.id.btnSpeed20, "2.0", booleanArrayOf(false, false, false, true, false))
            4 -> Triple(R.id.btnSpeed25, "2.5", booleanArrayOf(false, false, false, false, true))
            else -> Triple(R.id.btnSpeed05, "0.5", booleanArrayOf(false, false, false, false, false))
        }

        binding.autoReadLayout.speed05View.isSelected = speedSelectedStates[0]
        binding.autoReadLayout.speed10View.isSelected = speedSelectedStates[1]
        binding.autoReadLayout.speed15View.isSelected = speedSelectedStates[2]
        binding.autoReadLayout.speed20View.isSelected = speedSelectedStates[3]
        binding.autoReadLayout.speed25View.isSelected = speedSelectedStates[4]
        binding.autoReadLayout.speedText.text = App.context.getString(2131888283, speed)
        moveSpeedIndicator(viewId)
    }

    override fun updateBottomBar(preferExitChat: Boolean) {
        bottomBarComponent.update(preferExitChat)
    }

    /**
     * Marks the reread button as selected while reread mode is on.
     */
    override fun setRereadMode(rereadMode: Boolean) {
        binding.includeBottomBarLayout.rereadButton.isSelected = rereadMode
    }

    override fun getActivity(): FragmentActivity = this

    /**
     * The enter action goes to the presenter, and the close action finishes the activity.
     */
    inner class Callback : CollectionEnterComponent.Callback {
        override val onEnterClick: () -> Unit = {
            presenter.onCollectionEnterClick()
        }

        override val onCloseClick: () -> Unit = {
            finish()
        }
    }

    /**
     * Back goes through the dispatcher, so the enabled detail or subscribe-guide callbacks handle
     * it before the activity closes.
     */
    inner class ToolbarListener : StoryToolbarComponent.Listener {
        override val onDetailClick: () -> Unit = {
            presenter.showStoryDetail(true)
        }

        override val onBackClick: () -> Unit = {
            onBackPressedDispatcher.onBackPressed()
        }

        override val onShareClick: () -> Unit = {
            presenter.onShareClick()
        }

        override val onEventClick: () -> Unit = {
            EventPoster.post(ToolbarActionEvent())
        }

        /**
         * Guests only trigger a LoginRequiredEvent. For a logged-in user, the click is tracked
         * with the target state, the inverse of isSubscribed, and a SubscribeEvent with that new
         * state is posted. The flag itself is not changed here.
         */
        override val onSubscribeClick: () -> Unit = {
            if (!AuthStore.instance.isLoggedIn) {
                EventPoster.post(LoginRequiredEvent())
            } else {
                val collectionUuid = storyDataRepository.storyComposite.collection.uuid
                StoryTracker.trackSubscribeClick(
                    collectionUuid,
                    !storyDataRepository.storyComposite.collection.isSubscribed,
                    "\u4f5c\u54c1\u9876\u90e8"
                )
                val subscribe = !storyDataRepository.storyComposite.collection.isSubscribed
                EventPoster.post(SubscribeEvent(subscribe))
            }
        }
    }

    /**
     * Hands the bottom bar the repository, view model and activity. The repository is read at call
     * time, after initPresenter has set it.
     */
    private inner class StoryBottomBarCallback(private val activity: StoryActivity) :
        StoryBottomBarComponent.Callback {
        override fun getRepository(): StoryDataRepository = storyDataRepository

        override fun getStoryViewModel(): StoryViewModel = storyViewModel

        override fun getActivity(): StoryActivity = activity
    }
}
