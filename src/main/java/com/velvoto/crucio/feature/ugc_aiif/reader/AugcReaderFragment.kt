/*
 * Shows an AI-generated interactive story one dialog at a time, driven by the activity-scoped
 * AugcReaderViewModel. The view model's loading state switches the content and progress views, and
 * on data bindData fills the toolbar, the avatar list and both dialog lists. Taps on the
 * interactive list or the bottom area, the actionbar's previous button and a confirmed scene
 * switch all go through moveToDialogView, which appends the segment to the interactive adapter and
 * then lets bindDialog update the illustration, background and end marker. The shared dialogJob
 * lets only one move run at a time. Socket events and an OK activity result reload the characters
 * or the whole story.
 */
package com.velvoto.crucio.feature.ugc_aiif.reader

import android.app.Activity
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isVisible
import androidx.core.view.updatePadding
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import com.velvoto.crucio.R
import com.velvoto.crucio.api.WebSocket2Api
import com.velvoto.crucio.base.instances.AuthStore
import com.velvoto.crucio.base.network.exception.catchApiErrorWith
import com.velvoto.crucio.base.network.ws2.GlobalWebSocketManager
import com.velvoto.crucio.base.network.ws2.WebSocket2Event
import com.velvoto.crucio.base.network.ws2.WebSocketHolder
import com.velvoto.crucio.data.ai_if.internal.AIIFDialogModel
import com.velvoto.crucio.databinding.FragmentAugcReaderBinding
import com.velvoto.crucio.feature.base.BaseFragment
import com.velvoto.crucio.feature.others.LargePhotoActivity
import com.velvoto.crucio.feature.ugc_aiif.character.adapter.AugcCharacterAvatarAdapter
import com.velvoto.crucio.feature.ugc_aiif.reader.adapter.AugcChatAdapterWrapper
import com.velvoto.crucio.feature.ugc_aiif.reader.adapter.AugcInteractiveAdapterWrapper
import com.velvoto.crucio.feature.ugc_aiif.reader.component.AugcReaderActionbarComponent
import com.velvoto.crucio.feature.ugc_aiif.reader.component.AugcReaderToolbarComponent
import com.velvoto.crucio.ui.ai_illustration.AIIFIllustrationView
import com.velvoto.crucio.ui.recyclerview.animator.AIIFItemAnimator
import com.velvoto.crucio.ui.recyclerview.layoutmanager.LinearLayoutManagerFixed
import com.velvoto.theme.dialog.AppAlertDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import app.lifecycle.collectWithLifecycle as collectStateWithLifecycle
import app.lifecycle.collectWithLifecycle
import app.lifecycle.collectWithViewLifecycle
import me.relex.largeimage.LargeImageInfo
import unnamed.AiDialogImageCallback
import unnamed.AiifChatAudioHelper
import unnamed.ReaderActionbarCallback
import unnamed.ReaderToolbarCallback
import unnamed.SimpleCallback
import unnamed.StoryReaderState
import unnamed.ToastUtils
import unnamed.ViewUtils
import unnamed.createViewBinding
import kotlin.LazyThreadSafetyMode

class AugcReaderFragment : BaseFragment(R.layout.fragment_augc_reader) {
    /**
     * Shared with the host activity, so every fragment of that activity sees the same repository
     * and currentIndex.
     */
    val viewModel by activityViewModels<AugcReaderViewModel>()
    val binding by createViewBinding(FragmentAugcReaderBinding::bind)

    /**
     * The lazy members skip synchronisation, so they must first be touched on the main thread, as
     * onViewCreated does.
     */
    val toolbarComponent by lazy(LazyThreadSafetyMode.NONE) { AugcReaderToolbarComponent(EmptyCallback()) }
    private val actionbarComponent by lazy(LazyThreadSafetyMode.NONE) { AugcReaderActionbarComponent(PreviousDialogListener()) }
    private val avatarAdapter by lazy(LazyThreadSafetyMode.NONE) { AugcCharacterAvatarAdapter() }
    /**
     * One instance serves both wrappers, so a tap in the history list and a tap in the interactive
     * list reach the same image and scene-switch handling.
     */
    private val interactiveCallback = AugcInteractiveCallback()
    val interactiveAdapterWrapper by lazy(LazyThreadSafetyMode.NONE) { AugcInteractiveAdapterWrapper().apply { callback = interactiveCallback } }
    val chatAdapterWrapper by lazy(LazyThreadSafetyMode.NONE) { AugcChatAdapterWrapper().apply { dialogAdapter.value.clickListener = interactiveCallback } }

    /**
     * When this callback handles a back press, immersive mode is turned off instead of leaving the
     * screen. It starts enabled.
     */
    val historyBackPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            actionbarComponent.setImmersive(false, true)
        }
    }

    /**
     * The move that is running now. Each navigation path checks it, so a second tap while one
     * segment is still being added is dropped rather than queued.
     */
    private var dialogJob: Job? = null

    /**
     * Registered while the fragment is being constructed, as the Activity Result API requires.
     * Only RESULT_OK reloads the full story, so a cancelled screen changes nothing.
     */
    val activityLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            updateStoryFullData()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The top system-bar inset pads the toolbar and the bottom inset pads the actionbar, so
        // both stay clear of the system bars.
        ViewUtils.setInsetsListener(binding.rootLayout) { insets ->
            binding.toolbarBinding.root.updatePadding(top = insets.getInsets(WindowInsetsCompat.Type.systemBars()).top)
            binding.actionbarBinding.root.updatePadding(bottom = insets.getInsets(WindowInsetsCompat.Type.systemBars()).bottom)
        }

        toolbarComponent.bind(viewLifecycleOwner, binding.toolbarBinding)
        actionbarComponent.bind(viewLifecycleOwner, binding.actionbarBinding)

        binding.historyRecyclerView.apply {
            layoutManager = LinearLayoutManagerFixed(requireContext())
            adapter = chatAdapterWrapper.chatAdapter.value
            itemAnimator = AIIFItemAnimator()
        }

        binding.interactiveRecyclerView.apply {
            layoutManager = LinearLayoutManagerFixed(requireContext()).apply {
                // New dialog rows stay pinned to the bottom edge, and the list grows upward from
                // there.
                stackFromEnd = true
            }
            adapter = interactiveAdapterWrapper.interactiveAdapter.value
            itemAnimator = AIIFItemAnimator()
            // A single tap anywhere on the interactive list advances one dialog, the same as
            // tapping the bottom area.
            setGestureListener(TapListener())
        }

        binding.avatarRecyclerView.apply {
            (itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
            layoutManager = LinearLayoutManagerFixed(requireContext(), LinearLayoutManager.HORIZONTAL, false)
            adapter = avatarAdapter
        }

        binding.interactiveBottomArea.setOnClickListener {
            moveNextDialog()
        }

        // The six colours are spread evenly down the layout. The only change happens between the
        // first two stops, over the top fifth, and the other four-fifths keep one colour.
        binding.historyLayout.background = GradientDrawable(
            GradientDrawable.Orientation.TOP_BOTTOM,
            intArrayOf(0, Int.MIN_VALUE, Int.MIN_VALUE, Int.MIN_VALUE, Int.MIN_VALUE, Int.MIN_VALUE)
        )

        // Collection stays active while the view is at least CREATED, so state changes are applied
        // even while the fragment is stopped. Error hides both the content and the spinner,
        // leaving the screen empty.
        viewModel.loading.collectWithLifecycle(viewLifecycleOwner, Lifecycle.State.CREATED) { state ->
            when (state) {
                StoryReaderState.Loading -> {
                    binding.contentGroup.visibility = View.GONE
                    binding.progressBar.visibility = View.VISIBLE
                }

                StoryReaderState.Init -> {
                    binding.contentGroup.visibility = View.VISIBLE
                    binding.progressBar.visibility = View.GONE
                }

                StoryReaderState.Error -> {
                    binding.contentGroup.visibility = View.GONE
                    binding.progressBar.visibility = View.GONE
                }

                is StoryReaderState.Data -> {
                    // Binds from viewModel.repository and not from the Data value, so the
                    // repository must already hold the loaded story.
                    bindData(viewModel.repository)
                }
            }
        }

        AiifChatAudioHelper.playerState.collectStateWithLifecycle(viewLifecycleOwner) { state ->
            // The row of the playing chat audio is rebound with its new state.
            state?.let { interactiveAdapterWrapper.interactiveAdapter.value.audioStateUpdate(it.key) }
        }

        // Only events of this story's creating channel matter (WsMessageCollector): a character
        // update refreshes the characters, a story update reloads the whole story.
        WebSocketHolder.webSocketEventFlow.collectWithViewLifecycle(this, Lifecycle.State.CREATED, WsMessageCollector(this))
    }

    /**
     * Toolbar title: the story's name; subtitle: its collection's name, or "已下架" once the story
     * is offline (as the ui reader's toolbar shows a taken-down story).
     */
    private fun AugcReaderToolbarComponent.refreshTitle(repository: StoryReaderState) {
        binding.titleView.text = repository.storyModel.story.name
        binding.subtitleView.text = if (repository.storyModel.info.status == "offline") {
            "已下架"
        } else {
            repository.storyMeta?.composite?.ugcCollection?.name
        }
    }

    private suspend fun bindData(repository: StoryReaderState) {
        binding.contentGroup.visibility = View.VISIBLE

        // Toolbar:
        toolbarComponent.refreshTitle(viewModel.repository)

        // Actionbar:
        actionbarComponent.setImmersive(false, false)

        // Avatar:
        if (repository.storyModel.info.status == "init") {
            // While the story's status is "init" its characters are still being made, so a loading
            // view stands in for the avatar list.
            binding.avatarRecyclerView.isVisible = false
            binding.avatarLoadingView.isVisible = true
        } else {
            binding.avatarRecyclerView.isVisible = true
            binding.avatarLoadingView.isVisible = false
        }

        // Character:
        // Clears the previous character and resets the primary view, so nothing from the old
        // data stays on screen.
        binding.illustrationsSwitcher.clearIllustration()

        // Character avatar list:
        avatarAdapter.reset(repository.items)

        // Dialog:
        chatAdapterWrapper.loadData(repository)
        interactiveAdapterWrapper.loadData(repository)
    }

    /**
     * Returns at once for a null segment or one without a dialog. Otherwise it syncs the
     * illustration, background, end marker and previous button to that dialog.
     */
    fun bindDialog(model: AIIFDialogModel.DialogSegment?) {
        val episodeSize = viewModel.repository.episodes.size
        val dialog = model?.dialog ?: return

        // 底部背景和主图：
        with(viewModel.repository) {
            if (model != null) {
                val character = model.character
                // A character that the repository cannot find by uuid hides the illustration
                // instead of showing stale art.
                if (findByUuid(character.uuid) == null) {
                    binding.illustrationsSwitcher.hideIllustration()
                } else {
                    binding.illustrationsSwitcher.bind(character, findByUuid(character.uuid)?.buildInfo(), false)
                }
            }

            with(binding.backgroundView) {
                // floorEntry picks the background with the greatest key not above the index. With
                // keys 0 and 4, indices 0 to 3 show the first image and index 4 onward shows the
                // second. With no key at or below the index, null is passed.
                val url = sortedMap.floorEntry(dialog.index)?.value
                loadImage(url, null)
            }

            // 是否看完的文本显示：
            binding.interactiveEndingView.isVisible = (dialog.index + 1) == episodeSize

            // 上一页显示：
            val actionbarBinding = actionbarComponent.binding
            // There is no previous dialog at index 0, so the button is hidden there.
            actionbarBinding.previousView.isVisible = dialog.index != 0
        }
    }

    // 底部点击下一页：
    private fun moveNextDialog() {
        val job = dialogJob
        if (job != null && job.isActive) {
            return
        }

        // Runs in the fragment's own lifecycleScope, not the view's.
        dialogJob = lifecycleScope.launch {
            moveToDialogView(viewModel.repository.currentIndex + 1)
            dialogJob = null
        }
    }

    // 底部点击上一页：
    inner class PreviousDialogListener : ReaderActionbarCallback {
        val fragment: AugcReaderFragment
            get() = this@AugcReaderFragment

        override fun onPreviousClick() {
            val job = dialogJob
            if (job != null && job.isActive) {
                return
            }

            dialogJob = lifecycleScope.launch {
                moveToDialogView(viewModel.repository.currentIndex - 1)
                dialogJob = null
            }
        }
    }

    /**
     * Indices below 0 or at or past episodes.size do nothing, so "next" on the last dialog and
     * "previous" on the first are no-ops. currentIndex is set before the adapter adds the row.
     */
    private suspend fun moveToDialogView(index: Int) {
        if (index < 0) {
            return
        }

        with(viewModel.repository) {
            if (index >= episodes.size) {
                return
            }

            currentIndex = index

            val dialogSegment = episodes.getOrNull(index) ?: return
            // join waits until the adapter has finished adding the row, so the illustration and
            // background change only after the new dialog is shown.
            interactiveAdapterWrapper.interactiveAdapter.value.addDialog(dialogSegment).join()
            // A segment of any other type is passed on as null, and bindDialog then returns
            // without changes.
            bindDialog(dialogSegment as? AIIFDialogModel.DialogSegment)
        }
    }

    fun updateCharacterData() {
        // Does nothing until the repository exists, for example when an event arrives before the
        // story has loaded.
        viewModel.repositoryOrNull ?: return

        viewLifecycleOwner.lifecycleScope.launch {
            val repository = viewModel.repository

            repository.updateCharacterData()
                .flowOn(Dispatchers.IO)
                .catchApiErrorWith { ToastUtils.showToast(it) }
                .collect {
                    // Each emission rebuilds the avatars and re-adds the current dialog, so the
                    // illustration is rebound with the updated character data.
                    avatarAdapter.reset(repository.items)

                    val dialogSegment = repository.episodes.getOrNull(repository.currentIndex)
                    if (dialogSegment != null) {
                        interactiveAdapterWrapper.interactiveAdapter.value.addDialog(dialogSegment).join()
                        bindDialog(dialogSegment as? AIIFDialogModel.DialogSegment)
                    }
                }
        }
    }

    fun updateStoryFullData() {
        viewLifecycleOwner.lifecycleScope.launch {
            val repository = viewModel.repository

            // Network work runs on IO, and API errors become a toast. Every emitted value rebinds
            // the whole screen through bindData.
            repository.fetchFullData()
                .flowOn(Dispatchers.IO)
                .catchApiErrorWith { ToastUtils.showToast(it) }
                .collect {
                    bindData(viewModel.repository)
                }
        }
    }

    override fun onStart() {
        super.onStart()

        // Runs on every start. The channel is added only for a logged-in user and only if it is
        // not connected yet, so coming back to the screen does not open it twice.
        viewLifecycleOwner.lifecycleScope.launch {
            val uuid = viewModel.repository.storyUuid
            val channelId = WebSocket2Event.UgcStoryCreating(uuid)

            if (AuthStore.instance.isLoggedIn && !GlobalWebSocketManager.getInstance().isChannelConnected(channelId)) {
                WebSocket2Api.getAugcToken(uuid)
                    .flowOn(Dispatchers.IO)
                    .catch { e -> e.printStackTrace() }
                    .collect { token ->
                        if (viewLifecycleOwner.lifecycle.currentState.isAtLeast(Lifecycle.State.CREATED)) {
                            GlobalWebSocketManager.getInstance().addChannel(channelId, token)
                        }
                    }
            }
        }
    }

    override fun onPause() {
        super.onPause()

        // Any chat audio stops as soon as the reader is no longer in the foreground.
        AiifChatAudioHelper.stop()
    }

    /** The toolbar's menu entry (TaggedClickListener2 25): this reader has no menu, as the older reader's onMenuClick. */
    fun showMenu() {
    }

    /**
     * Overrides nothing, so the toolbar gets the interface's default behaviour.
     */
    private inner class EmptyCallback : ReaderToolbarCallback

    inner class AugcInteractiveCallback : SimpleCallback, AiDialogImageCallback {
        val fragment: AugcReaderFragment
            get() = this@AugcReaderFragment

        override fun onImageInfo(info: LargeImageInfo) {
            // Image taps are ignored while either list is running item animations.
            if (binding.historyRecyclerView.isAnimating || binding.interactiveRecyclerView.isAnimating) {
                return
            }

            LargePhotoActivity.start2(requireContext(), info, true)
        }

        override fun onDialogUpdated(model: AIIFDialogModel) {
            // Only dialog segments can be switched to. The user confirms first, and cancelling
            // leaves the position unchanged.
            if (model !is AIIFDialogModel.DialogSegment) {
                return
            }

            val builder = AppAlertDialog.AlertBuilder(requireActivity())
            builder.setMessage("切换成这条场景？")
            builder.setPositiveButton(R.string.ok) { _, _ ->
                moveToTargetDialog(model)
            }
            builder.setNegativeButton(R.string.cancel, null)
            builder.show()
        }

        override fun onDismiss() {}

        /**
         * Jumps straight to the segment's own index through the same dialogJob guard as next and
         * previous.
         */
        internal fun moveToTargetDialog(model: AIIFDialogModel.DialogSegment) {
            val job = dialogJob
            if (job != null && job.isActive) {
                return
            }

            dialogJob = lifecycleScope.launch {
                moveToDialogView(model.dialog.index)
                dialogJob = null
            }
        }
    }

    private inner class TapListener : GestureDetector.SimpleOnGestureListener() {
        override fun onSingleTapUp(e: MotionEvent): Boolean {
            moveNextDialog()
            // Returning true consumes the tap, so the list does not also treat it as a click.
            return true
        }
    }
}
