/*
 * Hosts a reader screen that steps through a story's dialogs one at a time, with a history list,
 * character avatars and a background illustration. All state comes from the activity-scoped view
 * model's repository, whose currentIndex marks the dialog on screen. Navigation from taps, the
 * action bar and history jumps funnels through moveToDialogView, and the shared dialogJob allows
 * only one move at a time. onViewCreated wires insets, toolbars and lists before starting the
 * collectors, so bindData only runs once views exist. Audio events and websocket pushes trigger
 * partial or full reloads, and onStart asks for the story's websocket topic to be registered.
 */
package com.velvoto.crucio.ui.ugc_aiif.reader

import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.core.view.updatePadding
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import character.CharacterEntry
import com.velvoto.crucio.R
import com.velvoto.crucio.data.ai_if.internal.AIIFDialogModel
import com.velvoto.crucio.data.ai_if.internal.AIIFDialogModel.DialogSegment as DialogModelCurrent
import com.velvoto.crucio.databinding.FragmentAugcReaderBinding
import com.velvoto.crucio.events.AppEvents
import com.velvoto.crucio.base.instances.AuthStore
import com.velvoto.crucio.network.api.WebSocket2Api
import com.velvoto.crucio.network.exception.catchApiError
import com.velvoto.crucio.base.network.ws2.GlobalWebSocketManager
import com.velvoto.crucio.network.ws2.WebSocketEventBus
import com.velvoto.crucio.network.ws2.WebSocketTopics
import com.velvoto.crucio.recycler.animator.AIIFItemAnimator
import com.velvoto.crucio.recycler.layoutmanager.LinearLayoutManagerFixed
import com.velvoto.crucio.ui.ai_if.reader.tools.AIIFAudioPlayerManager
import com.velvoto.crucio.ui.base.BaseFragment
import com.velvoto.crucio.ui.others.LargePhotoActivity
import com.velvoto.crucio.feature.ugc_aiif.character.AugcCharacterManagerFragment
import com.velvoto.crucio.feature.ugc_aiif.character.adapter.AugcCharacterAvatarAdapter
import com.velvoto.crucio.ui.ugc_aiif.reader.adapter.AugcChatAdapterWrapper
import com.velvoto.crucio.ui.ugc_aiif.reader.adapter.AugcInteractiveAdapterWrapper
import com.velvoto.crucio.ui.ugc_aiif.reader.component.AugcReaderActionbarComponent
import com.velvoto.crucio.ui.ugc_aiif.reader.component.AugcReaderToolbarComponent
import com.velvoto.theme.dialog.AppAlertDialog
import commend.CommendResponse
import unnamed.DimensionUtils
import li.etc.skycommons.os.ViewBindingUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import li.etc.lifecycle.collectWithLifecycle as collectIn
import li.etc.lifecycle.collectInFragment
import li.etc.skycommons.view.ViewUtil2
import me.relex.largeimage.LargeImageInfo
import unnamed.ToastHelper as ToastUtil
import kotlin.math.max
import com.velvoto.crucio.feature.ugc_aiif.reader.AugcReaderViewModel
import unnamed.InsetsHelper

class AugcReaderFragment : BaseFragment(R.layout.fragment_augc_reader) {

    /**
     * Bound lazily against the fragment's view, so it is only usable between view creation and
     * destruction.
     */
    private val binding by ViewBindingUtils.viewBinding(this, FragmentAugcReaderBinding::bind)
    /**
     * Scoped to the activity, so the repository and its currentIndex are shared with anything else
     * in that activity using the same view model.
     */
    private val viewModel by activityViewModels<AugcReaderViewModel>()

    /**
     * The components and adapters below are built on first use without synchronization, since only
     * UI callbacks and main-scope coroutines touch them.
     */
    private val toolbarComponent by lazy(LazyThreadSafetyMode.NONE) {
        createToolbarComponent()
    }

    private val actionbarComponent by lazy(LazyThreadSafetyMode.NONE) {
        createActionbarComponent()
    }

    private val avatarAdapter by lazy(LazyThreadSafetyMode.NONE) {
        createAvatarAdapter()
    }
    /**
     * One listener instance serves both the interactive and the chat adapter wrappers, so image
     * clicks, loaded models and switch requests from either list take the same path.
     */
    private val interactiveCallback = AugcInteractiveCallback()

    private val interactiveAdapter by lazy(LazyThreadSafetyMode.NONE) {
        createInteractiveAdapter()
    }
    private val chatAdapter by lazy(LazyThreadSafetyMode.NONE) {
        createChatAdapter()
    }

    /**
     * Enabled from construction but only attached to the dispatcher while history is shown; back
     * then calls setToggleState(false, true) on the action bar instead of leaving the screen.
     */
    private val historyBackPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            actionbarComponent.setToggleState(false, true)
        }
    }

    /**
     * Registered as a field initializer because the Activity Result API requires registration
     * before the fragment is created; results go to onActivityResult.
     */
    private val activityResultLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { onActivityResult(it) }

    /**
     * Holds the running navigation coroutine; callers skip a new move while it is active, and it
     * is cleared to null when the move completes.
     */
    private var dialogJob: Job? = null

    private fun createToolbarComponent(): AugcReaderToolbarComponent {
        return AugcReaderToolbarComponent(ToolbarCallback())
    }

    private fun createActionbarComponent(): AugcReaderActionbarComponent {
        return AugcReaderActionbarComponent(ActionbarCallback())
    }

    private fun createAvatarAdapter(): AugcCharacterAvatarAdapter {
        return AugcCharacterAvatarAdapter(false).apply {
            setOnAvatarClickListener { character -> onAvatarClicked(character) }
        }
    }

    /**
     * A removed story blocks editing with a toast; otherwise only the main author may open the
     * character manager, whose result comes back through activityResultLauncher.
     */
    private fun onAvatarClicked(character: CharacterEntry) {
        val repository = viewModel.repository
        if (repository.storyComposite.story.removed == true) {
            ToastUtil.show("作品已下架，不能编辑了哦～")
        } else {
            val canEdit = repository.authorInfo.permission.isMainAuthor
            if (canEdit) {
                val intent = AugcCharacterManagerFragment.newIntent(requireContext(), repository.storyUuid, character.uuid, false)
                activityResultLauncher.launch(intent)
            } else {
                ToastUtil.show("只有主作者才可以编辑哦")
            }
        }
    }

    /**
     * Only a DialogSegment changes the switcher: a character missing from the repository hides the
     * illustration, a known one shows its illustrationUrl.
     */
    private fun updateIllustrationSwitcher(dialogModel: AIIFDialogModel) {
        val repository = viewModel.repository
        if (dialogModel is DialogModelCurrent) {
            if (null == repository.findCharacter(dialogModel.character.uuid)) {
                binding.illustrationsSwitcher.hideIllustration()
            } else {
                val characterEntry = repository.findCharacter(dialogModel.character.uuid)
                binding.illustrationsSwitcher.updateCharacter(dialogModel.character, characterEntry?.illustrationUrl)
            }
        }
    }

    private fun createChatAdapter(): AugcChatAdapterWrapper {
        return AugcChatAdapterWrapper().apply {
            setListener(interactiveCallback)
        }
    }

    private fun bindToolbars() {
        toolbarComponent.bindView(binding.toolbarLayout, viewLifecycleOwner)
        actionbarComponent.bindView(binding.actionbarLayout, viewLifecycleOwner)
    }

    private fun initViewModels() {
        // Emits true once the repository is ready, which binds all data; false hides the whole
        // content group until the next true.
        viewModel.storyReadyState.collectIn(viewLifecycleOwner, Lifecycle.State.CREATED) { show ->
            if (show) {
                bindData(viewModel.repository)
            } else {
                binding.contentGroup.isVisible = false
            }
        }
        // Null or empty ids, and ids that AIIFAudioPlayerManager does not report as current, are
        // ignored so stale audio events cannot affect either list.
        AppEvents.Audio.eventFlow.collectInFragment(this, Lifecycle.State.CREATED) { id ->
            if (id.isNullOrEmpty()) return@collectInFragment
            if (!AIIFAudioPlayerManager.isCurrentAudio(id)) return@collectInFragment
            interactiveAdapter.awaitDialogJob(id)
            chatAdapter.awaitDialogJob(id)
        }

        // A push for this story refreshes either the whole story or only its characters
        WebSocketEventBus.messageFlow.collectInFragment(this, Lifecycle.State.CREATED) { event ->
            if (!viewModel.isRepositoryInitialized()) return@collectInFragment
            val repository = viewModel.repository
            if (event.storyUuid != repository.storyUuid) return@collectInFragment
            // Parsing runs on the IO dispatcher; the when below runs back in the collector's
            // context, where the UI updates happen.
            val commend = withContext(Dispatchers.IO) {
                CommendResponse.parse(event.data)
            }
            when (commend) {
                is CommendResponse.SuccessResult -> {
                    updateStoryFullData()
                }

                is CommendResponse.FailureResult -> {
                    updateCharacterData()
                }
            }
        }
    }

    private fun initRecyclerViews() {
        binding.historyRecyclerView.also {
            // Both wrappers expose their own adapter objects; the history list uses the
            // concatenated one from the chat wrapper.
            it.layoutManager = LinearLayoutManagerFixed(requireContext())
            it.adapter = chatAdapter.getConcatAdapter()
            it.itemAnimator = AIIFItemAnimator()
        }
        binding.interactiveRecyclerView.also {
            it.layoutManager = LinearLayoutManagerFixed(requireContext()).apply {
                // Items are laid out from the bottom, so new dialogs appear at the lower edge of
                // the interactive list.
                stackFromEnd = true
            }
            it.adapter = interactiveAdapter.getAdapter()
            it.itemAnimator = AIIFItemAnimator()
            // A single tap anywhere on the interactive list advances like a tap on the bottom
            // area.
            it.setGestureListener(TapGestureListener())
        }
        binding.avatarRecyclerView.also {
            (it.itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
            it.layoutManager = LinearLayoutManagerFixed(requireContext(), RecyclerView.HORIZONTAL, false)
            it.adapter = avatarAdapter
        }
        binding.interactiveBottomArea.setOnClickListener {
            moveNextDialog()
        }
        // Six evenly spaced stops with only the first transparent, so the fade occupies the top
        // fifth of the history panel and the rest is one solid color.
        binding.historyLayout.background = GradientDrawable(
            GradientDrawable.Orientation.TOP_BOTTOM,
            intArrayOf(
                Color.TRANSPARENT,
                0x80000000.toInt(),
                0x80000000.toInt(),
                0x80000000.toInt(),
                0x80000000.toInt(),
                0x80000000.toInt(),
            )
        )
    }

    private fun applyInsetsListener() {
        ViewUtil2.setInsetsCallback(binding.root) { _, insets ->
            applyWindowInsets(insets)
        }
    }

    /**
     * Safe insets are spread across views: for example a bottom inset of 48 px makes the tap area
     * 200dp plus 48 px tall and pads the avatar row by 48 px.
     */
    private fun applyWindowInsets(insets: WindowInsetsCompat) {
        val safe = InsetsHelper.getSafeInsets(insets)
        ViewUtil2.setHeight(binding.interactiveBottomArea, DimensionUtils.dp(200) + safe.bottom)
        binding.avatarsLayout.updatePadding(bottom = safe.bottom)
        toolbarComponent.applySystemInset(safe)
        chatAdapter.applySystemInset(safe)
    }

    private fun createInteractiveAdapter(): AugcInteractiveAdapterWrapper {
        return AugcInteractiveAdapterWrapper().apply {
            setListener(interactiveCallback)
        }
    }

    /**
     * RESULT_OK is passed on to the host activity so its caller also sees a change; characters are
     * only refetched when the returned action is "result_sketch_update".
     */
    private fun onActivityResult(it: ActivityResult) {
        if (it.resultCode == Activity.RESULT_OK) {
            requireActivity().setResult(Activity.RESULT_OK)
            val resultAction = it.data?.action
            if (resultAction == "result_sketch_update") {
                updateCharacterData()
            }
        }
    }

    /**
     * Called on ready state and after a full story refetch; the avatar loading view stays visible
     * until the repository reports characters loaded, and the illustration is cleared before both
     * list adapters reload.
     */
    suspend fun bindData(repository: AugcReaderRepository) {
        binding.contentGroup.isVisible = true
        toolbarComponent.updateInfo(viewModel.repository)
        actionbarComponent.updateHistoryMode(false)

        if (repository.isCharactersLoaded) {
            binding.avatarRecyclerView.isVisible = true
            binding.avatarLoadingView.isGone = true
        } else {
            binding.avatarRecyclerView.isGone = true
            binding.avatarLoadingView.isVisible = true
        }
        binding.illustrationsSwitcher.clearIllustration()
        avatarAdapter.updateCharacters(repository.characters)
        chatAdapter.loadData(repository)
        interactiveAdapter.loadData(repository)
    }

    /**
     * Despite the name, this loads the background image that the repository returns for the
     * dialog's index.
     */
    fun showIllustrationName(dialogModel: AIIFDialogModel) {
        if (dialogModel is DialogModelCurrent) {
            val uuid = dialogModel.dialog.index
            val characterEntry = viewModel.repository.getBackgroundUrl(uuid)
            binding.backgroundView.loadImage(characterEntry, null)
        }
    }

    /**
     * Runs on each onStart in the view's lifecycle scope; it stops if the user is not logged in or
     * the manager reports the topic needs no registration, fetches a token on IO, prints errors,
     * and registers only while the view lifecycle is still at least CREATED.
     */
    private fun checkOrRegisterWebsocket() {
        viewLifecycleOwner.lifecycleScope.launch {
            val uuid = viewModel.repository.storyUuid
            val topic = WebSocketTopics.Topic(uuid)
            if (!AuthStore.instance.isLoggedIn || !GlobalWebSocketManager.instance.shouldRegister(topic)) return@launch
            val token = WebSocket2Api.getUgcStoryCreatingToken(uuid)
            token.flowOn(Dispatchers.IO)
                .catch { it.printStackTrace() }
                .collect {
                    if (viewLifecycleOwner.lifecycle.currentState.isAtLeast(Lifecycle.State.CREATED)) {
                        GlobalWebSocketManager.instance.register(topic, it)
                    }
                }
        }
    }

    /**
     * The ending view shows only for the last dialog: with 5 dialogs, index 4 gives 4 + 1 == 5 and
     * shows it, index 3 hides it.
     */
    private fun showDialogModel(dialogModel: DialogModelCurrent) {
        val count = viewModel.repository.dialogs.size
        updateIllustrationSwitcher(dialogModel)
        showIllustrationName(dialogModel)
        val isShowEnd = (dialogModel.dialog.index) + 1 == count
        binding.interactiveEndingView.isVisible = isShowEnd
        actionbarComponent.updatePreviousVisibility(dialogModel)
    }

    override fun onPause() {
        super.onPause()
        // Audio stops whenever the screen loses focus.
        AIIFAudioPlayerManager.pause()
    }

    override fun onStart() {
        super.onStart()
        checkOrRegisterWebsocket()
    }

    /**
     * Order matters: the collectors in initViewModels may call bindData immediately, which needs
     * the components and lists bound first.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        applyInsetsListener()
        bindToolbars()
        initRecyclerViews()
        initViewModels()
    }

    /**
     * Both moves run in the fragment's lifecycle scope and are dropped while a previous move is
     * still active.
     */
    private fun moveNextDialog() {
        if (dialogJob?.isActive == true) return
        dialogJob = lifecycleScope.launch {
            moveToDialogView(viewModel.repository.currentIndex + 1)
            dialogJob = null
        }
    }

    private fun movePreviousDialog() {
        if (dialogJob?.isActive == true) return
        dialogJob = lifecycleScope.launch {
            moveToDialogView(viewModel.repository.currentIndex - 1)
            dialogJob = null
        }
    }

    /**
     * Out-of-range targets are ignored without changing state: with 5 dialogs, moving next from
     * index 4 targets 5 and returns, and moving back from 0 targets -1 and returns. Otherwise the
     * index is stored first so currentDialog reflects the target.
     */
    private suspend fun moveToDialogView(targetDialogIndex: Int) {
        if (targetDialogIndex < 0) return
        val repository = viewModel.repository
        val totalDialogCount = repository.dialogs.size
        if (targetDialogIndex >= totalDialogCount) return
        repository.updateCurrentIndex(targetDialogIndex)
        val dialogModel = repository.currentDialog ?: return
        interactiveAdapter.submitDialog(dialogModel)
        showDialogModel(dialogModel)
    }

    /**
     * Refetches only the characters, refreshes the avatar row, then resubmits the current dialog
     * so its character data and illustration reflect the update; API errors surface as a toast.
     */
    private fun updateCharacterData() {
        if (!viewModel.isRepositoryInitialized()) return
        viewLifecycleOwner.lifecycleScope.launch {
            val repository = viewModel.repository
            repository.fetchCharacters().flowOn(Dispatchers.IO)
                .catchApiError { ToastUtil.show(it) }
                .collect {
                    avatarAdapter.updateCharacters(repository.characters)
                    repository.currentDialog?.let { dialog ->
                        interactiveAdapter.submitDialog(dialog)
                        showDialogModel(dialog)
                    }
                }
        }
    }

    /**
     * Refetches the whole story and rebinds everything through bindData, resetting the
     * illustration and both lists.
     */
    private fun updateStoryFullData() {
        if (!viewModel.isRepositoryInitialized()) return
        viewLifecycleOwner.lifecycleScope.launch {
            val repository = viewModel.repository
            repository.fetchStoryFull()
                .flowOn(Dispatchers.IO)
                .catchApiError { ToastUtil.show(it) }
                .collect {
                    bindData(viewModel.repository)
                }
        }
    }

    /**
     * Consumes the single tap so the interactive list treats it as handled.
     */
    private inner class TapGestureListener : GestureDetector.SimpleOnGestureListener() {
        override fun onSingleTapUp(e: MotionEvent): Boolean {
            moveNextDialog()
            return true
        }
    }

    /**
     * Back finishes the hosting activity; the menu click has no effect here.
     */
    private inner class ToolbarCallback : AugcReaderToolbarComponent.ToolbarListener {
        override fun onBackClick() {
            requireActivity().finish()
        }

        override fun onMenuClick(anchorView: View) {
        }
    }

    private inner class ActionbarCallback : AugcReaderActionbarComponent.ActionbarListener {
        override fun onBackClick() {
            movePreviousDialog()
        }

        /**
         * History and the interactive area are mutually exclusive. When history opens, the back
         * callback is tied to this fragment's lifecycle and the list scrolls to the current
         * dialog, with max clamping a currentIndex of -1 to position 0.
         */
        override fun onStateChanged(enableHistory: Boolean, autoReadWhenExit: Boolean) {
            binding.historyLayout.isVisible = enableHistory
            binding.interactiveLayout.isVisible = !enableHistory
            binding.avatarsLayout.isVisible = !enableHistory
            if (enableHistory) {
                requireActivity().onBackPressedDispatcher.addCallback(this@AugcReaderFragment, historyBackPressedCallback)
                val manager = binding.historyRecyclerView.layoutManager as LinearLayoutManager
                manager.scrollToPositionWithOffset(max(0, viewModel.repository.currentIndex), 0)
            } else {
                historyBackPressedCallback.remove()
            }
        }
    }

    private inner class AugcInteractiveCallback : AugcInteractiveAdapterWrapper.InteractiveAdapterListener, AugcChatAdapterWrapper.ChatAdapterListener {
        override fun onImageClicked(info: LargeImageInfo) {
            // Clicks are ignored while either list is animating.
            if (binding.historyRecyclerView.isAnimating || binding.interactiveRecyclerView.isAnimating) return
            LargePhotoActivity.start(requireContext(), info)
        }

        override fun onEmptyAction() {
        }

        /**
         * The adapters report the current segment once loaded; a null model leaves the screen as
         * it is.
         */
        override fun onModelLoaded(currentModel: DialogModelCurrent?) {
            currentModel?.let {
                showDialogModel(it)
            }
        }

        /**
         * Only DialogSegment models can be jumped to, and only after the user confirms in the
         * alert.
         */
        override fun onSwitchRequested(model: AIIFDialogModel) {
            if (model !is DialogModelCurrent) return
            AppAlertDialog.AlertBuilder(requireActivity())
                .setMessage("切换成这条场景？")
                .setPositiveButton(R.string.ok) { _, _ ->
                    moveToTargetDialog(model)
                }
                .setNegativeButton(R.string.cancel, null)
                .show()
        }

        /**
         * History mode is switched off before the jump, even though the jump itself may then be
         * skipped because another move is still running.
         */
        private fun moveToTargetDialog(model: DialogModelCurrent) {
            if (dialogJob?.isActive == true) return
            actionbarComponent.updateHistoryMode(false)
            dialogJob = lifecycleScope.launch {
                moveToDialogView(model.dialog.index)
                dialogJob = null
            }
        }
    }
}
