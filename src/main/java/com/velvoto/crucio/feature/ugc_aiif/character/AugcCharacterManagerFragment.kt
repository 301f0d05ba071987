/*
 * Runs the screen for managing a story's characters: a horizontal avatar list, a pager of portrait
 * sketches, a voice panel and a button panel. Character data flows from repository.fetchCharacters
 * through fetchData into bindCharacterData, which picks the layout from repository.state. Draft
 * sketches for one character go from fetchDraftSketches into the sketch pager, and the pager's
 * page callback drives the button panel. The repository is built in onCreate and must exist before
 * any fetch. Each start registers the story's websocket channel, and destroying the view removes
 * it when the launch flag asks for that.
 */
package com.velvoto.crucio.feature.ugc_aiif.character

import app.model.DraftSketch
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.core.view.updatePadding
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import androidx.viewpager2.widget.ViewPager2
import com.velvoto.crucio.R
import com.velvoto.crucio.api.AugcApi
import com.velvoto.crucio.api.WebSocketTokenApi
import com.velvoto.crucio.base.instances.AuthStore
import com.velvoto.crucio.base.network.exception.catchApiErrorWith
import com.velvoto.crucio.base.network.ws2.GlobalWebSocketManager
import com.velvoto.crucio.base.network.ws2.WebSocket2Event
import com.velvoto.crucio.base.network.ws2.WebSocketHolder
import com.velvoto.crucio.base.tools.media.SimpleAudioPlayer
import com.velvoto.crucio.base.viewmodel.AuthViewModel
import com.velvoto.crucio.databinding.FragmentAugcCharacterManagerBinding
import com.velvoto.crucio.feature.base.BaseActivity
import com.velvoto.crucio.feature.base.BaseLazyFetchFragment
import com.velvoto.crucio.feature.ugc_aiif.character.adapter.AugcCharacterAvatarAdapter
import com.velvoto.crucio.feature.ugc_aiif.character.adapter.AugcCharacterSketchAdapter
import com.velvoto.crucio.feature.ugc_aiif.character.component.AugcCharacterManagerButtonComponent
import com.velvoto.crucio.feature.ugc_aiif.character.component.AugcCharacterManagerVoiceComponent
import com.velvoto.crucio.feature.pay.vipdialog.VipPaymentDialog
import unnamed.DialogUtil
import com.velvoto.crucio.ui.recyclerview.layoutmanager.LinearLayoutManagerFixed
import com.velvoto.theme.R as ThemeR
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import app.lifecycle.collectWithLifecycle
import app.lifecycle.collectWithViewLifecycle
import unnamed.AIIFCharacterSketchBean
import unnamed.ActivityLauncher
import unnamed.AudioStatePlayingCollector
import unnamed.ButtonCallback
import unnamed.CharacterManagerCollector
import unnamed.JsonObjectBuilder2
import unnamed.LazyLoadController
import unnamed.LoadingStateController
import unnamed.PreviewState
import unnamed.RefreshEventCollector
import unnamed.VoiceCallback
import unnamed.autoLightStyle
import unnamed.doOnApplyWindowInsets
import unnamed.dp
import unnamed.showIfAbsent
import unnamed.showToast
import app.util2.viewBinding

/**
 * The first load is deferred to the LazyLoadController from createDataHelper. Any later reload
 * goes through fetchData, which replaces the previous load job.
 */
class AugcCharacterManagerFragment : BaseLazyFetchFragment(R.layout.fragment_augc_character_manager) {
    companion object {
        /**
         * Builds an intent that hosts this fragment by class name. It carries the default
         * BaseActivity arguments plus a bundle with the story uuid, the optional character uuid
         * (null is stored as is) and the websocket flag.
         */
        fun createIntent(
            context: Context,
            storyUuid: String,
            characterUuid: String?,
            autoCloseWebsocket: Boolean,
        ): Intent {
            return ActivityLauncher.createIntent(
                context,
                AugcCharacterManagerFragment::class.java.name,
                BaseActivity.createDefaultArgs(),
                Bundle().apply {
                    putString("bundle_story_uuid", storyUuid)
                    putString("bundle_character_uuid", characterUuid)
                    putBoolean("bundle_auto_close_websocket", autoCloseWebsocket)
                },
            )
        }
    }

    /**
     * Bound to the fragment's view, so it may only be read between onViewCreated and
     * onDestroyView.
     */
    val binding by viewBinding(FragmentAugcCharacterManagerBinding::bind)
    /**
     * Assigned in onCreate from the fragment arguments. Any read before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var repository: AugcCharacterManagerRepository
    /**
     * Scoped to the host activity, so the activity and its other fragments see the same instance
     * and repository.
     */
    val viewModel: AugcCharacterManagerViewModel by activityViewModels()
    /**
     * Scoped to this fragment itself; it holds the SVIP status that onResume compares against the
     * stored account.
     */
    private val authViewModel: AuthViewModel by viewModels({ this })
    /**
     * Lazy without synchronization, so it must only be touched on the main thread, as are the
     * other lazy members below.
     */
    val voiceComponent by lazy(LazyThreadSafetyMode.NONE) {
        AugcCharacterManagerVoiceComponent(CharacterManagerCallback())
    }
    private val avatarAdapter by lazy(LazyThreadSafetyMode.NONE) {
        AugcCharacterAvatarAdapter().apply {
            // A tapped avatar becomes the selection; each selection rebinds the voice, sketch and button panels.
            clickCallback = { selectedModel(it) }
            // The index 0 passed here is handed to AugcCharacterManagerCallback along with the
            // fragment.
            selectionListener = AugcCharacterManagerCallback(this@AugcCharacterManagerFragment, 0)
        }
    }
    val buttonComponent by lazy(LazyThreadSafetyMode.NONE) {
        AugcCharacterManagerButtonComponent(ButtonComponentCallback())
    }
    val sketchAdapter by lazy(LazyThreadSafetyMode.NONE) { AugcCharacterSketchAdapter().apply { listener = CharacterSketchCallback() } }
    /**
     * Keeps the button panel in step with the visible sketch page. fetchDraftSketches also calls
     * it directly after replacing the list.
     */
    val characterPagerChangeCallback by lazy(LazyThreadSafetyMode.NONE) {
        object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // The count and the position together feed the page indicator. For example, the
                // third of four sketches gives count 4 and position 2.
                val count = sketchAdapter.differ.currentList.size
                val previewState = sketchAdapter.differ.getItem(position)
                buttonComponent.bindState(previewState)
                buttonComponent.updatePageIndicator(previewState, count, position)
            }
        }
    }
    /**
     * Reports the screen as empty while the avatar list has no items. In the "init" state the list
     * is reset to empty, so it counts as empty then too.
     */
    val placeholderHelper = LoadingStateController { avatarAdapter.itemCount == 0 }
    /**
     * Registered as a property initializer, because result launchers must be registered before the
     * fragment is created. A RESULT_OK from the sketch prompt page triggers a full reload.
     */
    private val promptLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        if (it.resultCode == Activity.RESULT_OK) {
            fetchData()
        }
    }
    private val previewLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        if (it.resultCode == Activity.RESULT_OK) {
            fetchData()
        }
    }
    /** The voice page (ClickActionListener 1): same rule as promptLauncher. */
    val launcher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        if (it.resultCode == Activity.RESULT_OK) {
            fetchData()
        }
    }

    override fun createDataHelper(): LazyLoadController {
        // The base class calls fetchData through this controller on the first lazy fetch.
        // fetchData later clears the controller's pending flag on success or error.
        return LazyLoadController({ fetchData() })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before the view is created, because the view setup, onStart and fetchData all
        // read repository.
        repository = AugcCharacterManagerRepository(requireArguments())
        // Shares the repository with the activity-scoped view model so that other users of that
        // model see the same story data.
        viewModel.repository = repository
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // The flag comes from the launch arguments. When it is false, the creating channel stays
        // open after this view is gone.
        if (repository.autoCloseWebsocket) {
            GlobalWebSocketManager.instance.removeChannelsById("ugc_ai_interactive_story_creating")
        }
    }

    override fun onPause() {
        super.onPause()
        // Stops any audio preview when the screen leaves the foreground.
        SimpleAudioPlayer.stop()
    }

    override fun onResume() {
        super.onResume()

        // Compares the live SVIP flag with the stored account. If no value exists yet, it records
        // one with INIT. If the account flag changed, for example from false to true after paying,
        // it records OBSERVE. Either way the VIP button is redrawn; when the value is unchanged,
        // nothing happens.
        val userSVipStatusLiveData = authViewModel.svipStatus
        val isSVip = AuthStore.instance.getAccount()?.svip ?: false
        val userSVipStatus = userSVipStatusLiveData.value
        if (userSVipStatus == null) {
            updateVipButton()
            userSVipStatusLiveData.value = AuthViewModel.UserSVipStatus(isSVip, AuthViewModel.Status.INIT)
        } else if (userSVipStatus.isSVip != isSVip) {
            updateVipButton()
            userSVipStatusLiveData.value = AuthViewModel.UserSVipStatus(isSVip, AuthViewModel.Status.OBSERVE)
        }

        // Characters are refetched on every resume while the current character has showDraftSketches set.
        val currentCharacter = repository.currentCharacter
        if (currentCharacter != null && currentCharacter.showDraftSketches) {
            fetchData()
        }
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, so the channel is restored after returning from another screen. The
        // check inside skips work when the channel is already connected.
        checkOrRegisterWebsocket()
    }

    fun checkOrRegisterWebsocket() {
        // Uses the view lifecycle scope, so the token request is cancelled when the view is
        // destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            val storyUuid = repository.storyUuid
            val channel = WebSocket2Event.UgcStoryCreating(storyUuid)
            // 未登录或频道已连接时无需再注册
            if (!AuthStore.instance.isLoggedIn || GlobalWebSocketManager.instance.isChannelConnected(channel)) {
                return@launch
            }

            // Token errors are only printed, so a failure leaves the screen without live updates
            // and does not show an error.
            WebSocketTokenApi
                .getAugcToken(storyUuid)
                .flowOn(Dispatchers.IO)
                .catch { ex -> ex.printStackTrace() }
                .collect { pushInfo ->
                    if (viewLifecycleOwner.lifecycle.currentState.isAtLeast(Lifecycle.State.CREATED)) {
                        GlobalWebSocketManager.instance.addChannel(channel, pushInfo)
                    }
                }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // 布局全屏
        requireActivity().enableEdgeToEdge(
            navigationBarStyle = SystemBarStyle.autoLightStyle(),
        )

        // With edge-to-edge enabled, the root takes the system bar heights as top and bottom
        // padding so the content stays clear of the bars.
        binding.root.doOnApplyWindowInsets { insetsView, windowInsets ->
            val systemBars = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())
            insetsView.updatePadding(top = systemBars.top, bottom = systemBars.bottom)
        }
        binding.toolbar.setNavigationOnClickListener {
            requireActivity().onBackPressedDispatcher.onBackPressed()
        }

        voiceComponent.bind(viewLifecycleOwner, binding.voiceManagerLayout)

        buttonComponent.bind(viewLifecycleOwner, binding.buttonPanel)

        binding.emptyView.setReconnectClickListener { fetchData() }
        // The empty view follows placeholderHelper's content, error and empty states. Its
        // reconnect button simply reloads.
        binding.emptyView.StateBinder().bindDataSource(placeholderHelper)

        // 角色列表
        binding.avatarRecyclerView.apply {
            (itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
            // Change animations are off so that rebinding a selected avatar does not flash.
            layoutManager = LinearLayoutManagerFixed(requireContext(), RecyclerView.HORIZONTAL, false)
            adapter = avatarAdapter
        }

        // 立绘
        binding.viewPager.apply {
            (getChildAt(0) as RecyclerView).apply {
                overScrollMode = RecyclerView.OVER_SCROLL_NEVER
                clipChildren = false
                clipToPadding = false
                (itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false

                // With clipToPadding off, the 40dp padding on each side leaves the edges of the
                // neighbouring sketches visible beside the current one.
                val horizontalMargin = 40.dp()
                updatePadding(left = horizontalMargin, right = horizontalMargin)
            }

            // Keeps up to three pages on each side of the current page attached to the window.
            offscreenPageLimit = 3
            registerOnPageChangeCallback(characterPagerChangeCallback)
            adapter = sketchAdapter
        }

        // The VIP dialog posts its result to the parent manager: when it closes the button is refreshed and the view
        // model told (the sketch animation dialog fetches its preflight again).
        parentFragmentManager.setFragmentResultListener("VipPaymentDialog.Key", viewLifecycleOwner, AugcCharacterManagerResultListener(this))
        // Audio state, websocket events and view-model refresh requests are each handled by a
        // collector that holds this fragment. They are collected only for the view's lifetime.
        SimpleAudioPlayer.currentAudioFlow.collectWithLifecycle(viewLifecycleOwner, AudioStatePlayingCollector(this))
        WebSocketHolder.webSocketEventFlow.collectWithViewLifecycle(this, Lifecycle.State.CREATED, CharacterManagerCollector(this))
        viewModel.refreshEvents.collectWithLifecycle(viewLifecycleOwner, RefreshEventCollector(this))

        // Draws the VIP line once at view creation. onResume redraws it only when the SVIP status
        // first appears or changes.
        updateVipButton()
    }

    /**
     * Suspends because it waits for the avatar list diff to finish before looking up the scroll
     * position.
     */
    private suspend fun bindCharacterData() {
        // Each repository.state selects one of three hint texts: "init", "draft", and every other
        // state.
        binding.messageView.text = when (repository.state) {
            "init" -> "生成耗时，你可以随时通过“我的作品”查看制作状态"
            "draft" -> "每位角色会生成最多4张立绘供你挑选"
            else -> "上架后，立绘只能修改不能删除，配音不可修改哦"
        }
        // In "init" the characters are still being generated. The avatar list gives way to a
        // loading view, the voice panel shows its init view with no click handlers, the buttons
        // are hidden, and the pager holds a single Generating page.
        if (repository.state == "init") {
            binding.avatarRecyclerView.isGone = true
            binding.avatarLoadingView.isVisible = true
            voiceComponent.binding.apply {
                voiceInitView.isVisible = true
                statusView.alpha = 0.3f
                arrowView.isGone = true
                nameView.isGone = true
                root.setOnClickListener(null)
                statusView.setOnClickListener(null)
            }
            voiceComponent.resetToIdle()
            buttonComponent.hideAll()
            avatarAdapter.reset(emptyList())
            sketchAdapter.reset(listOf(PreviewState.Generating))
        } else {
            // Outside "init", the voice and button panels are reset the same way. They stay idle
            // until a character is selected and rebinds them.
            voiceComponent.binding.apply {
                voiceInitView.isVisible = false
                statusView.alpha = 0.3f
                arrowView.isGone = true
                nameView.isGone = true
                root.setOnClickListener(null)
                statusView.setOnClickListener(null)
            }
            voiceComponent.resetToIdle()
            buttonComponent.hideAll()
            binding.avatarLoadingView.isGone = true
            binding.avatarRecyclerView.isVisible = true

            // A scroll target is set only when the current selection has no characterUuid. A
            // non-empty selection is kept as is and causes no scroll.
            var scrollTitle: CharSequence? = null
            val currentCharacter = repository.currentCharacter
            if (currentCharacter != null) {
                val selectedTitle = avatarAdapter.selected?.characterUuid
                if (selectedTitle.isNullOrEmpty()) {
                    if (avatarAdapter.selected == null) {
                        avatarAdapter.selected = currentCharacter
                    }
                    scrollTitle = currentCharacter.characterUuid
                }
            }

            // Waiting on the diff matters here, because the index lookup below must see the new
            // list and not the old one.
            avatarAdapter.reset(repository.characters).join()

            if (!scrollTitle.isNullOrEmpty()) {
                // Items are matched by characterUuid; if no item matches, the index is -1 and no
                // scroll happens.
                val scrollPosition = avatarAdapter.differ.currentList.indexOfFirst { it.characterUuid == scrollTitle }
                if (scrollPosition >= 0) {
                    binding.avatarRecyclerView.smoothScrollToPosition(scrollPosition)
                }
            }
        }
    }

    /**
     * Cancelling the previous job makes sure only the latest request binds data, even when resume,
     * results and websocket events trigger reloads close together.
     */
    fun fetchData() {
        fetchDataJob?.cancel()
        fetchDataJob = viewLifecycleOwner.lifecycleScope.launch {
            // On an API error, only the error placeholder is shown and the current bindings stay
            // as they were. On success, the view model gets the current character before the list
            // is bound.
            repository.fetchCharacters()
                .flowOn(Dispatchers.IO)
                .catchApiErrorWith { message ->
                    dataHelper.disablePendingData()
                    placeholderHelper.showError(message)
                }
                .collect {
                    repository.currentCharacter?.let { viewModel.setupCurrentCharacter(it) }
                    dataHelper.disablePendingData()
                    placeholderHelper.showContent()
                    bindCharacterData()
                }
        }
    }

    private var fetchDataJob: Job? = null

    /**
     * Replaces the sketch pager's pages with this character's drafts. With keepPosition set, the
     * page index from before the reload is kept when it is still in range.
     */
    fun fetchDraftSketches(characterUuid: String, keepPosition: Boolean) {
        fetchDraftJob?.cancel()
        fetchDraftJob = viewLifecycleOwner.lifecycleScope.launch {
            AugcApi
                .draftSketches(repository.storyUuid, characterUuid)
                .flowOn(Dispatchers.IO)
                .catchApiErrorWith { message -> showToast(message) }
                .collect { draftSketches ->
                    val lastPosition = binding.viewPager.currentItem
                    val previewStates = draftSketches.map { draftSketch ->
                        // The same draft (uuid, image_uuid, content, description) in the model PreviewState holds.
                        PreviewState.Draft(characterUuid, DraftSketch().apply {
                            uuid = draftSketch.uuid
                            imageUuid = draftSketch.imageUuid
                            content = draftSketch.content
                            description = draftSketch.description
                        })
                    }

                    sketchAdapter.reset(previewStates).join()

                    // Example: if page 2 was showing and three drafts return, page 2 stays. If
                    // only two return, the pager stays wherever the reset left it.
                    if (keepPosition && lastPosition < previewStates.size) {
                        binding.viewPager.setCurrentItem(lastPosition, false)
                    }

                    // Called by hand, because restoring the same index or resetting the list may
                    // not fire onPageSelected. The button panel would otherwise describe the old
                    // page.
                    characterPagerChangeCallback.onPageSelected(binding.viewPager.currentItem)
                }
        }
    }

    private var fetchDraftJob: Job? = null

    /**
     * Handles the button panel's actions for the character whose sketch is showing.
     */
    inner class ButtonComponentCallback : ButtonCallback {
        /** Opens the character's animated-portrait sheet (AugcSketchAnimationDialog reads "bundle_character_uuid"). */
        override fun onAnimationSketchClick(characterUuid: String) {
            AugcSketchAnimationDialog().apply {
                arguments = Bundle().apply { putString("bundle_character_uuid", characterUuid) }
            }.showIfAbsent<AugcSketchAnimationDialog>(parentFragmentManager)
        }

        /**
         * When the prompt page returns RESULT_OK, promptLauncher reloads the characters.
         */
        override fun onCreateSketchClick(characterUuid: String) {
            val storyUuid = repository.storyUuid
            promptLauncher.launch(AugcSketchPromptCreateFragment.createIntent(requireContext(), storyUuid, characterUuid))
        }

        /**
         * Sends the chosen draft's uuid as draft_sketch_uuid for that character. On success it
         * marks the activity result OK with the "result_sketch_update" action, so the caller can
         * refresh, and then reloads this screen.
         */
        override fun draftConfirmClick(draft: PreviewState.Draft) {
            viewLifecycleOwner.lifecycleScope.launch {
                val json = JsonObjectBuilder2().apply {
                    putString("draft_sketch_uuid", draft.sketch.uuid)
                }

                AugcApi
                    .patchCharacter(repository.storyUuid, draft.characterUuid, json)
                    .flowOn(Dispatchers.IO)
                    .catchApiErrorWith { message -> showToast(message) }
                    .collect {
                        requireActivity().setResult(Activity.RESULT_OK, Intent("result_sketch_update"))
                        fetchData()
                    }
            }
        }
    }

    /** The name AugcCharacterDeleteClickListener uses for the sketch list's callback. */
    typealias SketchAdapterCallback = CharacterSketchCallback

    /** The sketch list's callback (adapter, holders and their click listeners). */
    inner class CharacterSketchCallback {
        /**
         * Gives the holders and click listeners that get this callback a way to reach the
         * fragment.
         */
        val fragment: AugcCharacterManagerFragment get() = this@AugcCharacterManagerFragment

        /**
         * Shows the animated preview for one sketch, but only if no such dialog is already
         * showing.
         */
        fun showPreviewDialog(sketchUuid: String, characterUuid: String) {
            val bean = AIIFCharacterSketchBean(sketchUuid, characterUuid)
            AugcSketchAnimatedPreviewDialog.Factory
                .newInstance(bean)
                .showIfAbsent<AugcSketchAnimatedPreviewDialog>(parentFragmentManager)
        }

        /**
         * Deletes by story and character uuid only; no sketch id is sent. Success reports the same
         * activity result as confirming a draft and then reloads.
         */
        fun deleteSketch(characterUuid: String) {
            viewLifecycleOwner.lifecycleScope.launch {
                AugcApi
                    .deleteCharacterSketch(repository.storyUuid, characterUuid)
                    .flowOn(Dispatchers.IO)
                    .catchApiErrorWith { message -> showToast(message) }
                    .collect {
                        requireActivity().setResult(Activity.RESULT_OK, Intent("result_sketch_update"))
                        fetchData()
                    }
            }
        }
    }

    inner class CharacterManagerCallback : VoiceCallback {
        /**
         * Lets the voice component reach the fragment through its callback.
         */
        val fragment: AugcCharacterManagerFragment get() = this@AugcCharacterManagerFragment
    }

    /**
     * Reads the stored account each time it runs. A missing account is treated as non-SVIP, which
     * shows an arrow icon and opens VipPaymentDialog on tap unless one is already showing.
     */
    internal fun updateVipButton() {
        val userBean = AuthStore.instance.getAccount()
        if (userBean != null && userBean.svip) {
            // SVIP users get no icon and no click action, only the priority notice.
            binding.vipView.setDrawableEnd(null)
            binding.vipView.text = "正享受VIP优先生成通道"
            binding.vipView.setOnClickListener(null)
        } else {
            binding.vipView.setDrawableEndResource(
                icon = ThemeR.drawable.ic_theme_arrow_right,
                iconWidth = 12.dp(),
                iconHeight = 12.dp(),
                tint = ContextCompat.getColorStateList(binding.root.context, ThemeR.color.v5_vip)
            )
            binding.vipView.text = "开通VIP可专享优先生成通道，去开通"
            binding.vipView.setOnClickListener {
                DialogUtil.showIfAbsent(VipPaymentDialog.newInstance(null), VipPaymentDialog::class.java, parentFragmentManager)
            }
        }
    }
}
