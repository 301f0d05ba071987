/*
 * Hosts a full-screen, edge-to-edge dialog where story characters are shown in a grid and can be
 * reordered by dragging, edited, deleted or added. Character lists arrive from the activity-scoped
 * writing view model and are copied into the fragment-scoped manager view model, which feeds the
 * adapter. Drag moves and deletions go back to the manager view model. Saving builds a story from
 * the writing configuration, submits the manager's characters and passes the returned transactions
 * to the writing view model. A characters lock can be requested when adding characters, and it is
 * released when the fragment is destroyed.
 */
package com.velvoto.crucio.feature.ugc_dialog.character_manager

import android.app.Dialog
import android.os.Bundle
import android.view.View
import androidx.activity.ComponentDialog
import androidx.activity.OnBackPressedCallback
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isGone
import androidx.core.view.updatePadding
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.base.network.exception.ApiErrorHandler
import com.velvoto.crucio.base.network.exception.catchApiErrorWith
import com.velvoto.crucio.base.viewmodel.CurrentUserViewModel
import com.velvoto.crucio.databinding.FragmentCharacterManager3Binding
import com.velvoto.crucio.feature.base.BaseActivityViewModel
import com.velvoto.crucio.feature.base.BaseDialog
import com.velvoto.crucio.feature.base.BaseDialogFragment
import com.velvoto.crucio.feature.ugc_dialog.character_manager.adapter.UgcCharacterItemTouchCallback
import com.velvoto.crucio.feature.ugc_dialog.character_manager.adapter.UgcCharacterMangerAdapter
import com.velvoto.crucio.feature.ugc_dialog.character_manager.domain.UgcCharacterEditableModel
import com.velvoto.crucio.feature.ugc_dialog.character_manager.popup.UgcCharacterItemEditorDialog
import com.velvoto.crucio.feature.ugc_dialog.writing.UgcWritingViewModel
import com.velvoto.crucio.ui.dialog.LoadingDialogFragment
import com.velvoto.crucio.ui.recyclerview.layoutmanager.GridLayoutManagerFixed
import com.velvoto.theme.dialog.AppAlertDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import app.lifecycle.collectWithLifecycle
import unnamed.CharacterManagerCallback
import unnamed.DimenUtils
import unnamed.ToastUtils
import unnamed.UgcStoryInfo
import unnamed.UgcStoryResponse
import unnamed.ViewUtils2
import unnamed.createViewBinding
import unnamed.showIfAbsent

class UgcCharacterManagerDialogFragment : BaseDialogFragment(R.layout.fragment_character_manager3) {
    companion object {}
    val binding by createViewBinding(FragmentCharacterManager3Binding::bind)
    /**
     * Holds the latest lock-check coroutine, so each add button can cancel a pending check before
     * it may start a new one.
     */
    private var characterCheckJob: Job? = null
    val characterManagerViewModel by viewModels<UgcCharacterManagerViewModel>()
    private val currentUserViewModel by viewModels<CurrentUserViewModel>()
    internal val writingViewModel by activityViewModels<UgcWritingViewModel>()
    private val activityViewModel by activityViewModels<BaseActivityViewModel>()

    private val adapter = UgcCharacterMangerAdapter(CharacterItemListener())

    /**
     * Drag gestures report positions to the manager view model, which keeps the list order.
     * Because the adapter handles the touch callback, onStartDrag can hand a holder to this
     * helper.
     */
    private val itemTouchHelper = ItemTouchHelper(UgcCharacterItemTouchCallback(adapter) { fromPosition, toPosition ->
        characterManagerViewModel.moveCharacter(fromPosition, toPosition)
    })
    /**
     * Starts at 4 columns. The window-metrics collector in onViewCreated replaces it once metrics
     * arrive.
     */
    private var spanCount = 4
    /**
     * Enabled from the start and registered against the view lifecycle, so it handles back only
     * while the view exists.
     */
    private val backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            if (hasDataChanged()) {
                AppAlertDialog.AlertBuilder(requireActivity())
                    .setMessage("退出会丢失已编辑的内容哦，确定要退出？")
                    .setPositiveButton(R.string.exit) { _, _ -> dismissAllowingStateLoss() }
                    .setNegativeButton(R.string.cancel, null)
                    .show()
                return
            }
            dismissAllowingStateLoss()
        }

        // Reports a change when the two lists differ in size. When the sizes match, it reports a
        // change if any character from getCharacters has a local avatar that is not yet uploaded,
        // and otherwise it compares the order of the UUIDs.
        private fun hasDataChanged(): Boolean {
            val oldCharacters = characterManagerViewModel.getCharacters()
            // Characters with role 0 are left out before the count comparison. For example, three
            // entries where one has role 0 give a size of 2.
            val newCharacters = characterManagerViewModel.characters.filter { it.role != 0 }
            if (oldCharacters.size == newCharacters.size) {
                val hasCharacterAvatarUploaded = oldCharacters.any { character -> character.avatarLocalUri != null && !character.avatarLocalUploaded }
                if (hasCharacterAvatarUploaded) {
                    return true
                }
                // The UUIDs are joined with the default ", " separator, so order matters. For
                // example, [a, b] gives "a, b" and [b, a] gives "b, a", which counts as changed.
                return newCharacters.joinToString { it.characterUuid } != oldCharacters.joinToString { it.characterUuid }
            }
            return true
        }
    }

    /**
     * The lock flow's values are ignored by the empty collect. The user only sees something on an
     * API error: a toast plus an alert saying another co-author is editing.
     */
    fun checkCharactersLock() {
        characterCheckJob = lifecycleScope.launch {
            writingViewModel.acquireStoryCharactersLock()
                .flowOn(Dispatchers.IO)
                .catchApiErrorWith { errorMessage ->
                    ToastUtils.show(errorMessage)
                    AppAlertDialog.AlertBuilder(requireActivity())
                        .setMessage("当前有合写作者正在编辑中，你暂时不能操作哦！请先退出页面，稍后再重新进入试试。")
                        .setPositiveButton(R.string.i_know, null)
                        .show()
                }
                .collect { }
        }
    }

    /**
     * Shows a non-cancelable loading dialog, submits with the manager's bundleVersion, then
     * forwards the transactions to the writing view model before checking isAdded. When the
     * fragment is detached, it returns early without dismissing the loading dialog or itself.
     */
    fun submit(story: UgcStoryResponse, characters: List<UgcCharacterEditableModel>) {
        lifecycleScope.launch {
            LoadingDialogFragment.newInstance(false).show(parentFragmentManager)

            try {
                val transactionsResponse = characterManagerViewModel.submitCharacters(characters, story.storyUuid, characterManagerViewModel.bundleVersion)
                writingViewModel.offerTransactions(transactionsResponse.transactions)
                if (!isAdded) {
                    return@launch
                }
                LoadingDialogFragment.dismiss(parentFragmentManager)
                dismissAllowingStateLoss()
            } catch (e: Throwable) {
                ApiErrorHandler.handleErrorWithCallback(e, { ToastUtils.show(it as? CharSequence) }, null)
                if (isAdded) {
                    LoadingDialogFragment.dismiss(parentFragmentManager)
                }
            }
        }
    }

    override fun getTheme() = com.velvoto.theme.R.style.theme_dialog_not_floating

    override fun createDialogConfig() = BaseDialog.DialogConfig.Builder()
        .setTransparentBackground(true)
        .setDimAmount(0f)
        .build()

    /**
     * Draws edge to edge and makes the status and navigation bar icons dark in light mode and
     * light in dark mode. The insets listener in onViewCreated pads the content to match.
     */
    override fun onDialogCreated(dialog: Dialog) {
        val window = dialog.window
        if (window != null) {
            WindowCompat.enableEdgeToEdge(window)
            val insetsController = WindowCompat.getInsetsController(window, window.decorView)
            insetsController.isAppearanceLightStatusBars = !DimenUtils.isDarkMode(resources)
            insetsController.isAppearanceLightNavigationBars = !DimenUtils.isDarkMode(resources)
            window.setWindowAnimations(com.velvoto.theme.R.style.animation_slide_up)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the characters lock however the dialog closes, including by the toolbar close
        // button, which skips the unsaved-changes check.
        writingViewModel.charactersLockRelease()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (dialog as ComponentDialog).onBackPressedDispatcher.addCallback(viewLifecycleOwner, backPressedCallback)
        // The bottom padding takes the larger of the keyboard and navigation-bar insets. For
        // example, IME 800 and nav 48 gives 800, and with the keyboard hidden, IME 0 and nav 48
        // gives 48.
        ViewUtils2.setInsetsListener(binding.root) { v, insets ->
            val imeHeight = insets.getInsets(WindowInsetsCompat.Type.ime()).bottom
            val navHeight = insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
            v.updatePadding(bottom = maxOf(imeHeight, navHeight))
        }

        binding.toolbar.setNavigationOnClickListener { dismissAllowingStateLoss() }
        binding.toolbar.setNavigationIcon(com.velvoto.theme.R.drawable.ic_theme_close)
        binding.toolbar.title = App.context.getString(R.string.character_manager)
        binding.doneView.text = App.context.getString(R.string.save)
        // Builds the story from the writing configuration's chatWriters first and then submits the
        // manager's characters. Both steps run in one coroutine, so submit starts only after
        // createStory returns.
        binding.doneView.setOnClickListener {
            lifecycleScope.launch {
                val story = characterManagerViewModel.createStory(writingViewModel.getConfiguration().chatWriters)
                val characterEditableModels = characterManagerViewModel.getCharacters()
                submit(story, characterEditableModels)
            }
        }
        // Passing true marks the left button and false the right one. When showAddCharacterDialog
        // returns false, a lock check is started instead.
        binding.leftAddView.setOnClickListener {
            characterCheckJob?.cancel()
            if (!characterManagerViewModel.showAddCharacterDialog(adapter, true)) {
                checkCharactersLock()
            }
        }
        binding.rightAddView.setOnClickListener {
            characterCheckJob?.cancel()
            if (!characterManagerViewModel.showAddCharacterDialog(adapter, false)) {
                checkCharactersLock()
            }
        }
        binding.characterGuideButton.setOnClickListener {
            showIfAbsent(UgcCharacterGuideDialogFragment.newInstance(), UgcCharacterGuideDialogFragment::class.java, childFragmentManager)
        }

        binding.recyclerView.apply {
            (this.itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
            this.layoutManager = GridLayoutManagerFixed(this.context, spanCount)
            this.adapter = this@UgcCharacterManagerDialogFragment.adapter
        }

        itemTouchHelper.attachToRecyclerView(binding.recyclerView)

        // Collected from CREATED, so metric changes are applied even while the view is not
        // started. Each emission swaps in a new grid layout manager with the recomputed span
        // count.
        activityViewModel.windowMetricsState.collectWithLifecycle(viewLifecycleOwner, Lifecycle.State.CREATED) { windowMetrics ->
            val spanCount = UgcCharacterCell.getSpanCount(windowMetrics)
            this.spanCount = spanCount
            binding.recyclerView.layoutManager = GridLayoutManagerFixed(binding.recyclerView.context, spanCount)
        }

        // Each emission overwrites the manager's list and rebinds the adapter from it, so unsaved
        // edits in the manager view model are replaced.
        writingViewModel.chatWriters.collectWithLifecycle(viewLifecycleOwner) { characterModels ->
            characterManagerViewModel.characters = characterModels
            adapter.setCharacterModels(characterManagerViewModel.characters)
        }
        // Only a READY state reloads the characters from the configuration. Every other state
        // closes the dialog without asking for confirmation.
        writingViewModel.eventFlow.collectWithLifecycle(viewLifecycleOwner) { event ->
            if (event.state == UgcWritingViewModel.WritingState.READY) {
                val characterModels = writingViewModel.getConfiguration().chatWriters
                characterManagerViewModel.characters = characterModels
                adapter.setCharacterModels(characterManagerViewModel.characters)
            } else {
                dismissAllowingStateLoss()
            }
        }
        // The limit hint is hidden while the extended count is below sliceCharacterCount. For
        // example, with a limit of 10, a count of 9 hides it and a count of 10 shows it.
        characterManagerViewModel.characterFlow.collectWithLifecycle(viewLifecycleOwner) { _ ->
            val extendedCharacterCount = characterManagerViewModel.countExtendedCharacters()
            binding.characterCountTextView.text = App.context.getString(R.string.character_count, extendedCharacterCount.toString())
            binding.characterLimitHintView.isGone = extendedCharacterCount < characterManagerViewModel.sliceCharacterCount
        }
        currentUserViewModel.currentUserFlow
            .filterNotNull()
            .collectWithLifecycle(viewLifecycleOwner) {
                binding.managerLimitTextView.text = App.context.getString(R.string.platform_manager_limit, it.managerLimit.toString())
            }

        // After the editor dialog posts its result, the adapter's own list is set again so the
        // grid redraws any edits made in place.
        childFragmentManager.setFragmentResultListener("UgcCharacterItemEditorDialog.Key", viewLifecycleOwner) { _, _ ->
            adapter.setCharacterModels(adapter.characterModels)
        }
    }

    /**
     * Links adapter callbacks to this fragment's touch helper, confirmation dialogs and editor
     * dialog.
     */
    inner class CharacterItemListener : CharacterManagerCallback {
        override fun onStartDrag(holder: RecyclerView.ViewHolder) {
            itemTouchHelper.startDrag(holder)
        }

        /**
         * Removal happens only after the user confirms in the dialog. Cancel leaves the list
         * untouched.
         */
        override fun onDelete(model: UgcCharacterEditableModel) {
            AppAlertDialog.AlertBuilder(requireActivity())
                .setMessage(R.string.character_remove_message)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.delete) { _, _ -> characterManagerViewModel.removeCharacter(model) }
                .show()
        }

        /**
         * showIfAbsent keeps a second editor from opening while one is already shown in the child
         * fragment manager.
         */
        override fun onEdit(model: UgcCharacterEditableModel) {
            showIfAbsent(UgcCharacterItemEditorDialog.newInstance(model), UgcCharacterItemEditorDialog::class.java, childFragmentManager)
        }
    }
}
