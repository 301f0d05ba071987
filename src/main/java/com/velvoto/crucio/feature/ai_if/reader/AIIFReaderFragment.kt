/*
 * Runs the reader screen for an interactive AI story: an in-progress dialog list, a history list
 * stacked from the bottom, and the toolbar, actionbar, option bar, ending, next-recommend,
 * recent-progress and payment panels around them. Each panel, both adapter wrappers and the
 * auto-read processor are built lazily by AIIFReaderComponentFactory, once per fragment instance,
 * and bound to the current view binding in onViewCreated. onViewCreated also wires the lists and
 * subscribes collector objects to the view model, auth, voice-player and websocket flows, and it
 * starts the read tracker last. The lifecycle callbacks pair tracker pause and resume with
 * background music, and onDestroyView saves and reports the read position. Inner callback classes
 * give the fragment to components and adapters, and AutoReadCallback maps auto-read events onto
 * four exclusive option-bar states and keeps the background, illustration and history in step.
 */
package com.velvoto.crucio.feature.ai_if.reader

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.graphics.ColorUtils
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.SimpleItemAnimator
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.imagepipeline.request.ImageRequest
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.ShapeAppearanceModel
import com.velvoto.crucio.R
import com.velvoto.crucio.api.base.ApiUrl
import com.velvoto.crucio.base.instances.AuthStore
import com.velvoto.crucio.base.network.ws2.GlobalWebSocketManager
import com.velvoto.crucio.base.network.ws2.WebSocket2Event
import com.velvoto.crucio.base.network.ws2.WebSocketHolder
import com.velvoto.crucio.base.service.BackgroundHttpService
import com.velvoto.crucio.base.tools.media.SimpleAudioPlayer
import com.velvoto.crucio.base.viewmodel.AuthViewModel
import com.velvoto.crucio.data.ai_if.internal.AIIFDialogModel
import com.velvoto.crucio.databinding.FragmentAiifReaderBinding
import com.velvoto.crucio.feature.ai_if.reader.adapter.AIIFDialogAdapter
import com.velvoto.crucio.feature.ai_if.reader.adapter.AIIFInteractiveAdapterWrapper
import com.velvoto.crucio.feature.ai_if.reader.adapter.AIIFHistoryAdapterWrapper
import com.velvoto.crucio.feature.ai_if.reader.component.AIIFReaderActionbarComponent
import com.velvoto.crucio.feature.ai_if.reader.component.AIIFReaderGenerateBarComponent
import com.velvoto.crucio.feature.ai_if.reader.component.AIIFReaderInteractiveAiEndingComponent
import com.velvoto.crucio.feature.ai_if.reader.component.AIIFReaderInteractiveNextRecommendComponent
import com.velvoto.crucio.feature.ai_if.reader.component.AIIFReaderPaymentComponent
import com.velvoto.crucio.feature.ai_if.reader.component.AIIFReaderProgressRecentBarComponent
import com.velvoto.crucio.feature.ai_if.reader.component.AIIFReaderToolbarComponent
import com.velvoto.crucio.feature.ai_if.reader.model.AIIFStoreProgressState
import com.velvoto.crucio.feature.ai_if.reader.repository.AIIFDataRepository
import com.velvoto.crucio.feature.ai_if.reader.tools.AIIFAutoReadProcessor
import com.velvoto.crucio.feature.ai_if.reader.tools.AIIFBgmPlayerManager
import com.velvoto.crucio.feature.ai_if.reader.tools.FloatingOptionButton
import com.velvoto.crucio.feature.ai_if.reader.tools.FloatingOptionPanel
import com.velvoto.crucio.feature.base.BaseFragment
import com.velvoto.crucio.feature.login.LandingActivity
import com.velvoto.crucio.feature.others.AdRewardVideoActivity
import com.velvoto.crucio.feature.others.LargePhotoActivity
import com.velvoto.crucio.ui.recyclerview.animator.AIIFItemAnimator
import com.velvoto.crucio.ui.recyclerview.decoration.GridSpace2ItemDecoration
import com.velvoto.crucio.ui.recyclerview.decoration.ItemSpaceDecoration
import com.velvoto.crucio.ui.recyclerview.layoutmanager.GridLayoutManagerFixed
import com.velvoto.crucio.ui.recyclerview.layoutmanager.LinearLayoutManagerFixed
import com.velvoto.crucio.ui.recyclerview.lookup.GridSpanSizeLookup
import kotlinx.coroutines.launch
import app.lifecycle.collectWithLifecycle as collectIn
import me.relex.largeimage.LargeImageInfo
import unnamed.RewardVideoBean
import unnamed.AIIFActionbarCallback
import unnamed.AiDialogImageCallback
import unnamed.AIIFReaderComponentFactory
import unnamed.AiEndingModel
import unnamed.ToastUtils
import unnamed.ProgressListener
import unnamed.SharedContract
import unnamed.StateListener2
import androidx.fragment.app.FragmentActivity
import android.content.Context
import unnamed.AIIFGenerateBarCallback
import unnamed.PassThroughState
import unnamed.LargeImageCallback
import unnamed.AIIFPaymentCallback
import unnamed.StoryAnalytics
import unnamed.AIIFRecentBarCallback
import unnamed.StoryComposite
import unnamed.AiifToolbarClickListener
import unnamed.ToolbarCallback as ReaderToolbarHost
import unnamed.AiifChatAudioHelper
import unnamed.AuthStateCollector
import unnamed.DialogSegmentCollector
import unnamed.InteractiveCollector
import unnamed.UserStateCollector
import unnamed.WebSocketStateCollector
import unnamed.AIIFChatEventCollector
import unnamed.ViewUtils.setInsetsListener as applyWindowInsets
import unnamed.dpToPx
import unnamed.DimenUtils.dpToPxF
import app.util2.viewBinding
import java.util.Objects

/**
 * The lazy components below live as long as this fragment instance, but the views do not, so each
 * component is bound again to the new binding and viewLifecycleOwner every time onViewCreated
 * runs.
 */
class AIIFReaderFragment : BaseFragment(R.layout.fragment_aiif_reader) {

    val binding by viewBinding(FragmentAiifReaderBinding::bind)
    /**
     * Activity-scoped, so the repository, its store and the tracker outlive this fragment's view
     * and are shared with anything else in the same activity.
     */
    val viewModel: AIIFViewModel by activityViewModels()
    /**
     * The ownerProducer returns the activity, so this gives the same activity-scoped instance that
     * activityViewModels() would.
     */
    val authViewModel: AuthViewModel by viewModels(ownerProducer = { requireActivity() })

    // UI
    val toolbarComponent by lazy(LazyThreadSafetyMode.NONE) { AIIFReaderComponentFactory(this, 6).invoke() as AIIFReaderToolbarComponent }
    /**
     * Each factory selector must match the cast type on its own line, or the first access throws
     * ClassCastException. LazyThreadSafetyMode.NONE takes no lock, so these must first be read
     * from one thread, as onViewCreated does on the main thread.
     */
    val actionbarComponent by lazy(LazyThreadSafetyMode.NONE) { AIIFReaderComponentFactory(this, 7).invoke() as AIIFReaderActionbarComponent }
    val generateBarComponent by lazy(LazyThreadSafetyMode.NONE) { AIIFReaderComponentFactory(this, 8).invoke() as AIIFReaderGenerateBarComponent }
    val progressRecentBarComponent by lazy(LazyThreadSafetyMode.NONE) { AIIFReaderComponentFactory(this, 9).invoke() as AIIFReaderProgressRecentBarComponent }
    val paymentComponent by lazy(LazyThreadSafetyMode.NONE) { AIIFReaderComponentFactory(this, 0).invoke() as AIIFReaderPaymentComponent }

    /**
     * The one reader callback the dialog, header and footer adapters and the interactive components
     * share (AIIFReaderComponentFactory hands it to each of them).
     */
    @JvmField
    val readerActionCallback = ReaderActionCallback()

    /**
     * 进行中对话层级
     */
    val dialogAdapter by lazy(LazyThreadSafetyMode.NONE) { AIIFReaderComponentFactory(this, 2).invoke() as AIIFInteractiveAdapterWrapper }

    /**
     * 历史对话层级
     */
    val dialogListAdapter by lazy(LazyThreadSafetyMode.NONE) { adapterWrapper }

    /**
     * 历史列表的尾部适配器（底部区域、下一篇推荐），随系统栏底部间距更新
     */
    val adapterWrapper by lazy(LazyThreadSafetyMode.NONE) { AIIFReaderComponentFactory(this, 1).invoke() as AIIFHistoryAdapterWrapper }
    /**
     * Both footer panels start hidden in onViewCreated, and resetFooter and onReset hide them
     * again.
     */
    val interactiveNextRecommendComponent by lazy(LazyThreadSafetyMode.NONE) { AIIFReaderComponentFactory(this, 3).invoke() as AIIFReaderInteractiveNextRecommendComponent }
    val interactiveAiEndingComponent by lazy(LazyThreadSafetyMode.NONE) { AIIFReaderComponentFactory(this, 4).invoke() as AIIFReaderInteractiveAiEndingComponent }

    /** The option bar and its two buttons, as an option request resets them (RequestOptionCollector). */
    val floatingPanel get() = FloatingOptionPanel(generateBarComponent)
    /**
     * A getter with no backing field, like floatingPanel above: each read wraps the current
     * binding's view in a new object, and the predicate checks the store's passThrough state when
     * it is evaluated, not when the wrapper is built. Reading it needs a live view binding.
     */
    val primaryFloatingButton
        get() = FloatingOptionButton(binding.generateBarLayout.moreOptionsView) { viewModel.repository.store.passThrough is PassThroughState.Display }
    /**
     * Same predicate as the primary button, wrapped around the clear-options view instead.
     */
    val secondaryFloatingButton
        get() = FloatingOptionButton(binding.generateBarLayout.clearOptionsView) { viewModel.repository.store.passThrough is PassThroughState.Display }

    // 自动播放进度管理
    val autoReadProcessor by lazy(LazyThreadSafetyMode.NONE) { AIIFReaderComponentFactory(this, 5).invoke() as AIIFAutoReadProcessor }

    // 结果回调监听
    val activityResultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
    }

    /**
     * Created disabled, so back presses go to other handlers until isEnabled is set true. While
     * enabled, a back press goes to the actionbar panel and is not passed on.
     */
    val historyBackPressedCallback = object : OnBackPressedCallback(false) {
        override fun handleOnBackPressed() {
            actionbarComponent.setPanelState(false, true)
        }
    }

    //region 生命周期

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Registered against viewLifecycleOwner, so it is removed when the view is destroyed.
        // Re-adding the same field in the next onViewCreated therefore does not stack duplicates.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, historyBackPressedCallback)

        applyWindowInsets(binding.root) { }

        /*--- 1、顶部 ToolBar ---*/

        toolbarComponent.apply {
            val toolbarBinding = this@AIIFReaderFragment.binding.toolbarLayout
            bind(viewLifecycleOwner, toolbarBinding)
            // Top-to-bottom fade from black at alpha 204 of 255 (80 percent) down to fully
            // transparent.
            toolbarBinding.shadowView.background = GradientDrawable(
                GradientDrawable.Orientation.TOP_BOTTOM,
                intArrayOf(ColorUtils.setAlphaComponent(Color.BLACK, 204), 0)
            )
            // Inside apply the receiver is toolbarComponent, so each listener gets the component,
            // not the fragment, plus its action selector.
            toolbarBinding.closeView.setOnClickListener(AiifToolbarClickListener(this, 0))
            toolbarBinding.toolbarTitleLayout.setOnClickListener(AiifToolbarClickListener(this, 1))
            toolbarBinding.subscribeView.setOnClickListener(AiifToolbarClickListener(this, 2))
            toolbarBinding.shareView.setOnClickListener(AiifToolbarClickListener(this, 3))
            toolbarBinding.likeLayout.setOnClickListener(AiifToolbarClickListener(this, 4))
            toolbarBinding.commentLayout.setOnClickListener(AiifToolbarClickListener(this, 6))
            toolbarBinding.authorView.setOnClickListener { }
            toolbarBinding.authorMoreView.setOnClickListener { }
            toolbarBinding.favoriteView.setOnClickListener { }
            toolbarBinding.clearAsideView.setOnClickListener { }
            toolbarBinding.refreshView.setOnClickListener { }
            // AiifToolbarClickListener's actions: close, detail, subscribe, share, like, the more menu (replay, reset, audio), comments.
            toolbarBinding.moreView.setOnClickListener(AiifToolbarClickListener(this, 5))
        }

        /*--- 2、底部 ActionBar ---*/

        actionbarComponent.apply {
            val actionbarBinding = this@AIIFReaderFragment.binding.actionbarLayout
            // Binding first matters: the listener setup below reads the same actionbar binding
            // this component now holds.
            bind(viewLifecycleOwner, actionbarBinding)
            actionbarBinding.historyView.setOnClickListener { }
            actionbarBinding.audioMuteView.setOnClickListener { }
            actionbarBinding.autoReadView.setOnClickListener { }
        }
        // 启动时同步mute状态
        actionbarComponent.refreshActivated()
        // 刷新自动模式状态
        actionbarComponent.setAutoReading(autoReadProcessor.autoReadEnabled)

        /*--- 3、选项栏 ---*/

        val cornerSize = 24f
        generateBarComponent.apply {
            val generateBinding = this@AIIFReaderFragment.binding.generateBarLayout
            // bind comes before the adapter is attached, so the component holds this view's
            // binding before the option list is wired to it.
            bind(viewLifecycleOwner, generateBinding)
            // 24dp is converted to pixels for the top two corners only. The bottom corners stay
            // square because the bar sits against the bottom edge.
            val radius = dpToPxF(cornerSize)
            val shapeAppearanceModel = ShapeAppearanceModel.builder()
                .setTopLeftCornerSize(radius)
                .setTopRightCornerSize(radius)
                .setBottomRightCornerSize(0f)
                .setBottomLeftCornerSize(0f)
                .build()
            // Each panel gets its own MaterialShapeDrawable, because a drawable keeps per-view
            // bounds and state and cannot be shared across views. The tint is black at 80 percent
            // alpha, the same as the toolbar shadow.
            generateBinding.root.background = MaterialShapeDrawable(shapeAppearanceModel).apply {
                setTint(ColorUtils.setAlphaComponent(Color.BLACK, 204))
            }
            // Vertical list of option rows, and change animations are switched off on the next
            // line.
            generateBinding.recyclerView.layoutManager = LinearLayoutManagerFixed(generateBinding.root.context)
            (generateBinding.recyclerView.itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
            generateBinding.recyclerView.addItemDecoration(ItemSpaceDecoration(dpToPx(15), orientation = 2))
            // This optionAdapter is the same instance AutoReadCallback.setOptions and
            // onGenerateOptions refill under a lock on the adapter.
            generateBinding.recyclerView.adapter = optionAdapter
            generateBinding.moreOptionsView.setOnClickListener { }
            generateBinding.clearOptionsView.setOnClickListener { }
        }

        /*--- 4、视图互动下一推荐 ---*/

        interactiveNextRecommendComponent.apply {
            val nextRecommendBinding = this@AIIFReaderFragment.binding.nextRecommendLayout
            bind(viewLifecycleOwner, nextRecommendBinding)
            // Same 24dp top-rounded, 80 percent black shape as the option bar.
            val radius = dpToPxF(cornerSize)
            val shapeAppearanceModel = ShapeAppearanceModel.builder()
                .setTopLeftCornerSize(radius)
                .setTopRightCornerSize(radius)
                .setBottomRightCornerSize(0f)
                .setBottomLeftCornerSize(0f)
                .build()
            nextRecommendBinding.root.background = MaterialShapeDrawable(shapeAppearanceModel).apply {
                setTint(ColorUtils.setAlphaComponent(Color.BLACK, 204))
            }
            // Hidden until a component or callback shows it. Only the recent-progress bar is left
            // visible at setup.
            hide()
        }

        /*--- 5、视图为结局视图 ---*/

        interactiveAiEndingComponent.apply {
            val aiEndingBinding = this@AIIFReaderFragment.binding.aiEndingLayout
            bind(viewLifecycleOwner, aiEndingBinding)
            // Same top-rounded shape and tint as the option bar.
            val radius = dpToPxF(cornerSize)
            val shapeAppearanceModel = ShapeAppearanceModel.builder()
                .setTopLeftCornerSize(radius)
                .setTopRightCornerSize(radius)
                .setBottomRightCornerSize(0f)
                .setBottomLeftCornerSize(0f)
                .build()
            aiEndingBinding.root.background = MaterialShapeDrawable(shapeAppearanceModel).apply {
                setTint(ColorUtils.setAlphaComponent(Color.BLACK, 204))
            }
            // Starts hidden. ReaderActionCallback.onDataLoaded shows it only when the last
            // in-progress dialog is an ending.
            hide()
        }

        /*--- 6、最近进度栏 ---*/

        progressRecentBarComponent.apply {
            val recentBarBinding = this@AIIFReaderFragment.binding.recentBarLayout
            bind(viewLifecycleOwner, recentBarBinding)
            // Same top-rounded shape and tint as the other panels.
            val radius = dpToPxF(cornerSize)
            val shapeAppearanceModel = ShapeAppearanceModel.builder()
                .setTopLeftCornerSize(radius)
                .setTopRightCornerSize(radius)
                .setBottomRightCornerSize(0f)
                .setBottomLeftCornerSize(0f)
                .build()
            recentBarBinding.root.background = MaterialShapeDrawable(shapeAppearanceModel).apply {
                setTint(ColorUtils.setAlphaComponent(Color.BLACK, 204))
            }
        }

        /*--- 7、视图为章节锁定或礼物锁定 ---*/

        paymentComponent.apply {
            val paymentBinding = this@AIIFReaderFragment.binding.paymentLayout
            bind(viewLifecycleOwner, paymentBinding)
            val recyclerView = paymentBinding.paymentRecyclerView
            (recyclerView.itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
            // Two-column grid for the payment items.
            val manager = GridLayoutManagerFixed(paymentBinding.root.context, 2)
            // The view-type lambda asks whatever adapter is attached at lookup time, so it yields
            // null while no adapter is set.
            val lookup = GridSpanSizeLookup({ 2 }, { position -> recyclerView.adapter?.getItemViewType(position) })
            // View types in this list are compared with layout ids, so an item whose view type is
            // this layout is matched by the lookup.
            lookup.loadStateViewTypes.add(R.layout.item_story_unlock_xyg_single)
            manager.spanSizeLookup = lookup
            recyclerView.layoutManager = manager
            recyclerView.overScrollMode = View.OVER_SCROLL_NEVER
            // 15dp spacing between grid cells.
            val decoration = GridSpace2ItemDecoration.Builder().spacing(dpToPx(15), 0).instance
            recyclerView.addItemDecoration(decoration)
            // 拦截面板点击
            paymentBinding.panelLayout.setOnClickListener { }
        }

        /*--- 8、数据加载 ---*/

        // 进行中对话
        binding.dialogRecyclerView.apply {
            layoutManager = LinearLayoutManagerFixed(requireContext())
            // The concat adapter combines the wrapper's sections, and the interactive adapter
            // inside it reports its events to the shared readerActionCallback.
            adapter = dialogAdapter.concatAdapter
            dialogAdapter.interactiveAdapter.eventListener = readerActionCallback
            // AIIFItemAnimator is set on both lists. ReaderActionCallback.onImageInfo checks
            // isAnimating on both before it opens a full-screen image.
            itemAnimator = AIIFItemAnimator()
        }

        // 历史对话
        binding.historyRecyclerView.apply {
            val manager = LinearLayoutManagerFixed(requireContext())
            // stackFromEnd fills the list from the bottom, so a short history hugs the bottom edge
            // and the latest dialog sits lowest.
            manager.stackFromEnd = true

            layoutManager = manager
            adapter = dialogListAdapter.concatAdapter
            // History rows report clicks to the same callback object as the in-progress list.
            dialogListAdapter.dialogAdapter.clickListener = readerActionCallback
            itemAnimator = AIIFItemAnimator()
            // A single tap on the history list skips the dialog being read. See GestureListener.
            setGestureListener(GestureListener())
        }

        binding.interactiveButton.setOnClickListener { }

        // 底部渐变
        binding.bottomShadowView.background = GradientDrawable(
            GradientDrawable.Orientation.TOP_BOTTOM,
            intArrayOf(
                ColorUtils.setAlphaComponent(Color.BLACK, 0),
                ColorUtils.setAlphaComponent(Color.BLACK, 128),
                ColorUtils.setAlphaComponent(Color.BLACK, 128),
                ColorUtils.setAlphaComponent(Color.BLACK, 128),
                ColorUtils.setAlphaComponent(Color.BLACK, 128),
                ColorUtils.setAlphaComponent(Color.BLACK, 128)
            )
        )

        /*--- 9、fragment监听 ---*/

        // VIP支付回调
        childFragmentManager.setFragmentResultListener("VipPaymentDialog.Key", viewLifecycleOwner) { _, _ -> }

        childFragmentManager.setFragmentResultListener("StoryBlockCards.Key", viewLifecycleOwner) { _, _ -> }

        childFragmentManager.setFragmentResultListener("BuyXygFragmentDialog.Key", viewLifecycleOwner) { _, _ -> }

        /*--- 10、viewmodel监听 ---*/

        viewModel.storyFlow.collectIn(viewLifecycleOwner, Lifecycle.State.CREATED, ReaderStateCollector(this))

        // The collectors that pass Lifecycle.State.CREATED state the lifecycle state explicitly.
        // The others take the collectWithLifecycle helper's own default.
        viewModel.storyChangeFlow.collectIn(viewLifecycleOwner, Lifecycle.State.CREATED, InitialStateCollector(this))

        viewModel.userSendMessageFirstEvent.collectIn(this, UserStateCollector(this))

        viewModel.dialogSegment.collectIn(this, DialogSegmentCollector(this))

        viewModel.aiInteractiveDialogModel.collectIn(this, InteractiveDialogSegmentCollector(this))

        viewModel.aiInteractive.collectIn(this, InteractiveCollector(this))

        // Login and logout changes reach AuthStateCollector while this view exists.
        AuthStore.getInstance().userFlow.collectIn(viewLifecycleOwner, AuthStateCollector(this))

        // Voice-playback state from the shared chat audio helper goes to VoicePlayStateCollector.
        AiifChatAudioHelper.playerState.collectIn(viewLifecycleOwner, VoicePlayStateCollector(this))

        // Connection-state changes go to WebSocketStateCollector.
        WebSocketHolder.connectionState.collectIn(this, Lifecycle.State.CREATED, WebSocketStateCollector(this))

        // The AI generations of this story (options, continued dialogs, their TTS audio) go to the
        // auto-read processor.
        WebSocketHolder.chatEvents.collectIn(viewLifecycleOwner, Lifecycle.State.CREATED, AIIFChatEventCollector(this))

        // Both flags are read from the AIIFViewModel type itself, not from this instance. Music is
        // muted when either is set: audioMute false and bgmMute true still mutes it.
        AIIFBgmPlayerManager.setMuted(AIIFViewModel.audioMute || AIIFViewModel.bgmMute)

        /*--- 11、自动播放 ---*/

        lifecycle.addObserver(autoReadProcessor)

        // The read timer starts last, after every collector and the lifecycle observer above are
        // in place.
        viewModel.tracker.start()
    }

    /**
     * Runs after onViewCreated, so viewLifecycleOwner exists when checkOrRegisterWebsocket
     * launches in its scope.
     */
    override fun onStart() {
        super.onStart()
        // No follow-up action is passed here. onDismiss passes a no-op lambda instead.
        checkOrRegisterWebsocket(null)

        val store = viewModel.repository.store
        // Music starts only for a store whose config has no content and that is not Locked.
        // onResume checks the same pair before resuming playback.
        if (!store.config.hasContent && store.progressState != AIIFStoreProgressState.Locked) {
            val storyUuid = viewModel.repository.storyUuid
            // This skips a restart when the manager already holds this story's key. If story A is
            // current and the view comes back, nothing happens; for a new story B the playlist is
            // loaded from the store's items.
            if (storyUuid != AIIFBgmPlayerManager.currentKey) {
                AIIFBgmPlayerManager.playPlaylist(viewModel.repository.storyUuid, viewModel.repository.store.items, 1)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Resumed here and paused in onPause, so time the screen is not in the foreground is left
        // out.
        viewModel.tracker.resume()

        val store = viewModel.repository.store
        if (!store.config.hasContent && store.progressState != AIIFStoreProgressState.Locked) {
            // Resumes music under the same condition onStart used to load it.
            AIIFBgmPlayerManager.setPlaying(true)
        }

        authViewModel.onUserChanged { }
    }

    override fun onPause() {
        super.onPause()
        // Pauses the tracker that onResume resumed.
        viewModel.tracker.pause()
        // Voice playback stops whenever the screen pauses.
        SimpleAudioPlayer.stop()

        // Music pauses without the content and lock check that onResume applies.
        AIIFBgmPlayerManager.setPlaying(false)
    }

    /**
     * The work here uses only the activity-scoped view model and static helpers, and it runs
     * before super.onDestroyView.
     */
    override fun onDestroyView() {
        val repository = viewModel.repository
        // Sends a websocket event that carries this story's uuid.
        GlobalWebSocketManager.getInstance().send(WebSocket2Event.AiInteractiveStory(viewModel.repository.storyUuid))

        // 保存阅读进度
        BackgroundHttpService.aiStorySaveReadlog(repository.store.lastIndex, repository.storyUuid)

        val model = viewModel
        // Reports the composite, the same lastIndex and the tracker's accumulated reading time.
        StoryAnalytics.reportStoryRead(model.repository.storyComposite, model.repository.store.lastIndex, model.tracker)

        // 停止播放音乐
        AIIFBgmPlayerManager.stopIfCurrent(viewModel.repository.storyUuid)

        super.onDestroyView()
    }

    //endregion

    //region 数据相关

    // 按对话位置切换背景与背景音乐
    fun updateBackgroundAndBgm(model: AIIFDialogModel) {
        // Only audio and segment dialogs carry an index. Any other model returns early and leaves
        // the background and music as they are.
        val index = when (model) {
            is AIIFDialogModel.AudioDialogModel -> model.entity.index
            is AIIFDialogModel.DialogSegment -> model.dialog.index
            else -> return
        }
        val repository = viewModel.repository
        val background = repository.store.findPageTitle(index)
        // ceilingEntry(index + 1) finds the first page key strictly after this dialog. With keys
        // 0, 5 and 12, index 3 gets key 5's title. Index 12 finds none, so the current background
        // is passed twice.
        val nextBackground = repository.store.pageTitles.ceilingEntry(index + 1)?.value
        binding.backgroundView.bindBackground(background, if (nextBackground.isNullOrEmpty()) background else nextBackground)
        // floorEntry takes the greatest offset key at or below the index. With keys 0 and 10,
        // index 7 seeks to key 0's value. An index below the first key passes null.
        AIIFBgmPlayerManager.seekToIndex(repository.storyUuid, repository.store.pageOffsets.floorEntry(index)?.value)
    }

    suspend fun bindDialogs() {
        // Sequential because this is a suspend function: the in-progress list finishes loading
        // from the repository before the history list starts.
        dialogAdapter.loadData(viewModel.repository)
        dialogListAdapter.loadData(viewModel.repository)
    }

    fun setCurrentIllustration(model: AIIFDialogModel?) {
        val repository = viewModel.repository
        // A null model leaves the current illustration untouched.
        if (model == null) {
            return
        }
        if (model is AIIFDialogModel.DialogSegment) {
            val role = model.character
            // The character is bound together with the store entry keyed by its uuid. Audio
            // dialogs below take the same path, and every other model type changes nothing.
            binding.illustrationsSwitcher.bind(role, repository.store.getEntryByKey(role.uuid), false)
            return
        }
        if (model is AIIFDialogModel.AudioDialogModel) {
            val role = model.character
            binding.illustrationsSwitcher.bind(role, repository.store.getEntryByKey(role.uuid), false)
        }
    }

    fun checkOrRegisterWebsocket(function: Function0<Unit>?) {
        // This reads viewLifecycleOwner, which throws if there is no view, so it may only be
        // called between onViewCreated and onDestroyView. The launched job is cancelled when the
        // view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            CheckOrRegisterWebsocketAction(this@AIIFReaderFragment, function).run()
        }
    }

    // 预加载下一条未读对话的资源
    fun prefetchNextUnreadDialogResource() {
        val store = viewModel.repository.store
        // peek reads the next dialog without advancing the cursor. An exhausted cursor prefetches
        // nothing.
        val model = store.cursor.peek() ?: return

        if (!AIIFViewModel.audioMute && model is AIIFDialogModel.AudioDialogModel) {
            viewLifecycleOwner.lifecycleScope.launch {
            }
        }

        // Dialogs of the ASIDE role skip the character-portrait lookup below.
        if (model.roleType == AIIFDialogModel.RoleType.ASIDE) {
            return
        }
        // Only audio and segment dialogs map to a character entry. Other types, or a character
        // with no entry, stop here.
        val resource = when (model) {
            is AIIFDialogModel.AudioDialogModel -> store.getEntryByKey(model.character.uuid)
            is AIIFDialogModel.DialogSegment -> store.getEntryByKey(model.character.uuid)
            else -> null
        } ?: return

        // 仅有静态图时预取到内存缓存
        val imageUuid = resource.portraitImageUuid
        // Prefetches only when the entry has a portrait image and neither a spine resource nor a
        // video.
        if (resource.spineResourceUrl.isNullOrEmpty() && resource.videoUuid.isNullOrEmpty() && !imageUuid.isNullOrEmpty()) {
            // The image URL is built for a 480dp size in pixels. If no URL can be built, nothing
            // is fetched.
            val url = ApiUrl.Image.buildUrlOn(imageUuid, dpToPx(480)) ?: return
            val request = ImageRequest.fromUri(url)
            // Checking the bitmap memory cache first avoids sending a second request for an image
            // already decoded.
            if (!Fresco.getImagePipeline().isInBitmapMemoryCache(request)) {
                Fresco.getImagePipeline().prefetchToBitmapCache(request, null)
            }
        }
    }

    //endregion

    inner class ReaderActionCallback : AiDialogImageCallback, LargeImageCallback, SharedContract, StateListener2, ProgressListener {
        /**
         * Hands the fragment to the adapters and components that get this shared callback.
         */
        override fun toFragment(): AIIFReaderFragment = this@AIIFReaderFragment

        override fun requireContext(): Context = this@AIIFReaderFragment.requireContext()

        override fun requireActivity(): FragmentActivity = this@AIIFReaderFragment.requireActivity()

        /**
         * A tap that arrives while either list is running an item animation is dropped, not
         * queued.
         */
        override fun onImageInfo(info: LargeImageInfo) {
            // 全屏预览
            if (!binding.dialogRecyclerView.isAnimating && !binding.historyRecyclerView.isAnimating) {
                LargePhotoActivity.start(requireContext(), info, true)
            }
        }

        override fun onDismiss() {
            // Once a dialog is dismissed, the websocket is checked again, with a no-op follow-up.
            checkOrRegisterWebsocket { }
        }

        override fun onDialogUpdated(model: AIIFDialogModel) {}

        fun aiDialogRetain(text: String) {
            // Runs in the view's lifecycle scope, so retainAiDialog is cancelled if the view is
            // destroyed first.
            viewLifecycleOwner.lifecycleScope.launch {
                retainAiDialog(this@AIIFReaderFragment, text)
            }
        }

        /**
         * The interactive list has shown its last dialog: an ending dialog brings up the ending
         * panel, any other dialog takes it down.
         */
        override fun onDataLoaded(lastDialog: AIIFDialogModel?) {
            // A null lastDialog, or a DialogSegment, takes the hide() branch.
            if (lastDialog is AIIFDialogModel.AudioDialogModel && lastDialog.entity.isEnding) {
                interactiveAiEndingComponent.show(AiEndingModel(lastDialog.entity))
            } else {
                interactiveAiEndingComponent.hide()
            }
        }

        /**
         * The ending row's done button (the same layout as the ending panel): the interaction is
         * over, so the reader closes.
         */
        fun onAiEndingClick(id: String) {
            // Finishing the activity ends the reader. The toast is shown after finish is
            // requested.
            requireActivity().finish()
            ToastUtils.showToast("大结局，本次互动结束啦~")
        }

        fun onNextRecommendClick(story: StoryComposite) {
            // The current storyComposite is read for the report before storyChange runs with the
            // picked story.
            StoryAnalytics.reportRelativeStoryClick(viewModel.repository.storyComposite, story)
            viewModel.storyChange(requireContext(), story)
        }
    }

    /**
     * Gives the actionbar component the fragment.
     */
    inner class ActionbarCallback : AIIFActionbarCallback {
        override fun toFragment(): AIIFReaderFragment = this@AIIFReaderFragment
    }

    /**
     * Implements ReaderHost over this fragment, turning reader events into option-bar states,
     * footer resets and history appends.
     */
    inner class AutoReadCallback : ReaderHost {
        /**
         * Inside this class the name dialogListAdapter means this override, which returns the
         * in-progress wrapper, not the fragment's history wrapper of the same name.
         */
        override val dialogListAdapter: AIIFInteractiveAdapterWrapper
            get() = dialogAdapter

        override fun getFragment(): AIIFReaderFragment = this@AIIFReaderFragment

        /**
         * Shows something only when the store's passThrough is an Error. See onGenerateFailed.
         */
        override fun showGenerateError() = onGenerateFailed()

        override fun showGenerateRetry(model: AIIFDialogModel?) {
            // The illustration follows the model only when one is given. The error bar is then
            // shown as for showGenerateError.
            model?.let { setCurrentIllustration(it) }
            onGenerateFailed()
        }

        override fun showGenerateOptions(model: AIIFDialogModel) = onGenerateOptions(model)

        /**
         * An input request shows the option bar's loading layout.
         */
        override fun showGenerateInput(model: AIIFDialogModel) = onGenerating(model)

        override fun showDialogSegment(model: AIIFDialogModel) = setCurrentIllustration(model)

        override fun refreshIllustration(model: AIIFDialogModel) = setCurrentIllustration(model)

        override fun setOptions(options: List<String>?) {
            val adapter = generateBarComponent.optionAdapter
            // Locks on the adapter, the same lock onGenerateOptions holds, so the two never refill
            // the list at once. A null list leaves it empty.
            synchronized(adapter) {
                adapter.options.clear()
                options?.let { adapter.options.addAll(it) }
                adapter.notifyDataSetChanged()
            }
        }

        /**
         * Hides every part of the option bar.
         */
        override fun resetInteractive() = generateBarComponent.hideAll()

        override fun resetFooter() {
            interactiveAiEndingComponent.hide()
            interactiveNextRecommendComponent.hide()
        }

        override fun refresh() {
            // Brings the redrawn last in-progress row on screen.
            val count = dialogAdapter.concatAdapter.itemCount
            // The count guard avoids scrolling to -1 on an empty list. With 5 rows it scrolls to
            // position 4.
            if (count > 0) binding.dialogRecyclerView.scrollToPosition(count - 1)
        }

        override fun onReadingDialogCompleted(model: AIIFDialogModel?, skip: Boolean) {
            // The next dialog is read when auto-read is on, or when the tap skipped this one.
            if (autoReadProcessor.autoReadEnabled || skip) {
                // Passes null to start.
                autoReadProcessor.start(null)
            }
        }

        override fun onDialogAppended(model: AIIFDialogModel) {
            // The background and music follow the appended dialog, then the next unread dialog's
            // portrait is prefetched.
            updateBackgroundAndBgm(model)
            prefetchNextUnreadDialogResource()
        }

        override suspend fun appendHistoryDialog(model: AIIFDialogModel) {
            // adapterWrapper and the fragment's dialogListAdapter are one object, since the
            // latter's lazy just returns the former.
            this@AIIFReaderFragment.adapterWrapper.addDialog(model)
        }

        override fun getHistoryAdapter(): AIIFHistoryAdapterWrapper {
            // Qualified with the fragment, because the bare name here would resolve to this
            // class's override, the in-progress wrapper.
            return this@AIIFReaderFragment.dialogListAdapter
        }

        override fun getRepository(): AIIFDataRepository {
            return viewModel.repository
        }

        override fun getCoroutineScope(): LifecycleCoroutineScope {
            // Work launched in this scope is cancelled in onDestroyView.
            return viewLifecycleOwner.lifecycleScope
        }

        override fun onDialogRestart(model: AIIFDialogModel) {
            // Replays the illustration view's animation if one is shown. With no current view,
            // nothing happens.
            binding.illustrationsSwitcher.currentView?.replayAnimation()
        }

        override fun onGenerateOptions(model: AIIFDialogModel) {
            setCurrentIllustration(model)
            val state = viewModel.repository.store.passThrough
            // Only a Display state carries options. Any other state leaves the bar as it was.
            if (state is PassThroughState.Display) {
                val component = generateBarComponent
                val adapter = component.optionAdapter
                val result = state.generatedModel
                synchronized(adapter) {
                    adapter.optionListener = result
                    // The correct indexes become a set, so duplicates collapse: [2, 0, 2] becomes
                    // {0, 2}.
                    adapter.selectedPositions = result.data.correctDialogOptionsIndexes.toSet()
                    adapter.options.clear()
                    adapter.options.addAll(result.data.dialogOptions)
                    adapter.notifyDataSetChanged()
                }
                // The four inner layouts are exclusive: options visible, the other three gone.
                // onGenerateFailed, onGenerating and onGenerateIdle each show exactly one of the
                // others.
                component.binding.recyclerView.visibility = View.VISIBLE
                component.binding.idleLayout.visibility = View.GONE
                component.binding.loadingLayout.visibility = View.GONE
                component.binding.errorLayout.visibility = View.GONE
                component.binding.root.visibility = View.VISIBLE
                return
            }
            Objects.toString(state)
        }

        override fun onReset() {
            // The in-progress list is emptied and both footer panels are hidden.
            dialogAdapter.interactiveAdapter.reset(emptyList())
            interactiveAiEndingComponent.hide()
            interactiveNextRecommendComponent.hide()
        }

        override fun onGenerateFailed() {
            val state = viewModel.repository.store.passThrough
            // The error layout shows only for an Error state, with that state's message as text.
            if (state is PassThroughState.Error) {
                val component = generateBarComponent
                component.binding.recyclerView.visibility = View.GONE
                component.binding.idleLayout.visibility = View.GONE
                component.binding.loadingLayout.visibility = View.GONE
                component.binding.errorLayout.visibility = View.VISIBLE
                component.binding.errorView.text = state.message
                component.binding.root.visibility = View.VISIBLE
                return
            }
            Objects.toString(state)
        }

        override fun onGenerating(model: AIIFDialogModel) {
            setCurrentIllustration(model)
            val component = generateBarComponent
            component.binding.recyclerView.visibility = View.GONE
            component.binding.idleLayout.visibility = View.GONE
            // Loading state: only the loading layout and the bar's root are shown.
            component.binding.loadingLayout.visibility = View.VISIBLE
            component.binding.errorLayout.visibility = View.GONE
            component.binding.root.visibility = View.VISIBLE
        }

        override fun onGenerateIdle(model: AIIFDialogModel) {
            setCurrentIllustration(model)
            val component = generateBarComponent
            component.binding.recyclerView.visibility = View.GONE
            // Idle state: only the idle layout and the bar's root are shown.
            component.binding.idleLayout.visibility = View.VISIBLE
            component.binding.loadingLayout.visibility = View.GONE
            component.binding.errorLayout.visibility = View.GONE
            component.binding.root.visibility = View.VISIBLE
        }
    }

    inner class GenerateBarCallback : AIIFGenerateBarCallback {
        // The generate bar's option taps reach the fragment through its callback.
        val fragment: AIIFReaderFragment get() = this@AIIFReaderFragment
    }

    /**
     * Starts the payment flows on behalf of the payment panel.
     */
    inner class PaymentCallback : AIIFPaymentCallback {
        // The payment card reads the fragment through its callback.
        val fragment: AIIFReaderFragment get() = this@AIIFReaderFragment

        override fun payBatchXyg(batch: String) {
            viewLifecycleOwner.lifecycleScope.launch {
                // Fully qualified, so the call plainly targets the package-level function rather
                // than this same-named member. It runs in the view's lifecycle scope and is
                // cancelled with the view.
                com.velvoto.crucio.feature.ai_if.reader.payBatchXyg(this@AIIFReaderFragment, batch)
            }
        }

        override fun payChapterXyg() {
            viewLifecycleOwner.lifecycleScope.launch {
                // Qualified for the same reason as payBatchXyg. It runs in the view's scope.
                com.velvoto.crucio.feature.ai_if.reader.payChapterXyg(this@AIIFReaderFragment)
            }
        }

        /** The payment card's reward-video button (ClickDispatcher 3): plays it through the fragment's result launcher. */
        fun launchAdRewardVideo(video: RewardVideoBean) {
            activityResultLauncher.launch(AdRewardVideoActivity.createIntent(requireContext(), video))
        }
    }

    inner class ProgressRecentBarCallback : AIIFRecentBarCallback {
        // The recent bar's story click reads the fragment through its callback.
        val fragment: AIIFReaderFragment get() = this@AIIFReaderFragment
    }

    /**
     * Attached to the history list.
     */
    inner class GestureListener : GestureDetector.SimpleOnGestureListener() {
        override fun onSingleTapUp(event: MotionEvent): Boolean {
            // Returning true marks the tap as consumed once skipReading has been called.
            autoReadProcessor.skipReading()
            return true
        }
    }

    inner class ToolbarCallback : ReaderToolbarHost {
        // The toolbar's click listener (AiifToolbarClickListener) reads the fragment through its callback.
        val fragment: AIIFReaderFragment get() = this@AIIFReaderFragment

        /**
         * Liking needs a logged-in user.
         */
        fun onLikeClick() {
            val isLoggedIn = AuthStore.getInstance().isLoggedIn
            if (isLoggedIn) {
                viewModel.toggleStoryLike()
                return
            }
            // A logged-out user is sent to LandingActivity, and the like is not toggled.
            LandingActivity.start(requireContext())
        }
    }
}
