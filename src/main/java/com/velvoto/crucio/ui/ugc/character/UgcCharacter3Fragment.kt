/*
 * Manages a story's characters in one of two modes, create or edit, which the repository reads
 * from the fragment arguments. Two UgcCharacter3Adapter instances, one VIP and one normal, share
 * one item callback. They sit behind a page-loader adapter in a four-column grid and are reordered
 * by drag through one ItemTouchHelper. Editor dialogs report back through events on the
 * activity-scoped UgcCharacter3ViewModel, and each event inserts or updates a row in the adapter
 * that matches the character type. Submitting checks both lists and uploads avatars. It then
 * either creates a story and opens the publish activity, or applies the returned transactions to
 * the publish view model and pops the fragment stack.
 */
package com.velvoto.crucio.ui.ugc.character

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.os.VibrationEffect
import android.os.Vibrator
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isVisible
import androidx.core.view.updatePadding
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import androidx.transition.AutoTransition
import androidx.transition.TransitionManager
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.FragmentCharacterManager3Binding
import com.velvoto.crucio.instances.MmkvSettings
import com.velvoto.crucio.network.exception.ApiErrorHandler
import com.velvoto.crucio.network.exception.catchApiErrorWithCallback
import com.velvoto.crucio.recycler.layoutmanager.GridLayoutManagerFixed
import com.velvoto.crucio.service.BackgroundHttpService
import com.velvoto.crucio.ui.base.BaseActivity
import com.velvoto.crucio.ui.base.BaseFragment
import com.velvoto.crucio.ui.base.applyInsets
import com.velvoto.crucio.ui.ugc.character.adapter.UgcCharacter3Adapter
import com.velvoto.crucio.ui.ugc.character.adapter.UgcCharacterItemTouchHelperCallback
import com.velvoto.crucio.ui.ugc.publish.UgcPublish2Repository
import com.velvoto.crucio.ui.ugc.publish.UgcPublish2ViewModel
import com.velvoto.crucio.ui.ugc.publish.UgcPublishContainerActivity2
import com.velvoto.crucio.view.dialog.LoadingDialogFragment
import com.velvoto.theme.dialog.AppAlertDialog
import unnamed.ApiConstantsHolder as ServiceConfigManager
import density.DensityUtils
import entity.CharacterDraft
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import li.etc.lifecycle.collectWithLifecycle
import li.etc.lifecycle.launchWhenStarted
import li.etc.lifecycle.observeWithLifecycle
import app.paging.common.AsyncPageDataDiffer
import li.etc.paging.pageloader3.adapter.PageLoaderAdapter
import app.util2.DialogUtils as DialogHelper
import screen.clearFlags
import screen.fragmentStack
import screen.isNightMode
import screen.setStatusBar
import screen.setStatusBarColor
import app.util2.viewBinding
import unnamed.FragmentLauncher
import unnamed.ToastUtils
import com.velvoto.crucio.feature.ugc.character.UgcCharacter3ViewModel
import com.velvoto.crucio.feature.ugc.character.UgcCharacterVipAlertDialog
import com.velvoto.crucio.feature.ugc.character.UgcCreatingAlertDialog
import unnamed.setWindowInsetsListener

class UgcCharacter3Fragment : BaseFragment(R.layout.fragment_character_manager_3) {

    /**
     * The binding is only usable between view creation and view destruction, so every use of it
     * sits in view-lifecycle code or in listeners attached to views.
     */
    private val binding by viewBinding(FragmentCharacterManager3Binding::bind)
    /**
     * One callback instance serves both adapters, so drag, edit and delete from either list all go
     * through the same ItemTouchHelper and the same dialogs.
     */
    private val itemCallback = ItemActionCallback()
    private val normalAdapter = UgcCharacter3Adapter(
        itemCallback = itemCallback,
        isVip = false
    )

    private val vipAdapter = UgcCharacter3Adapter(
        itemCallback = itemCallback,
        isVip = true
    )
    /**
     * Non-null only while the first-use guide still has to be shown. Clearing it on close turns
     * the already-attached list listener into a no-op.
     */
    private var guideAction: (() -> Unit)? = null
    private var guideListener: AsyncPageDataDiffer.ListChangeListener? = null
    /**
     * Resolves to null when the device reports no vibrator, so the vibrate calls are skipped
     * through the safe call. NONE lazy mode is used because the value is only read from UI
     * callbacks.
     */
    private val vibrator by lazy(LazyThreadSafetyMode.NONE) {
        val vibrator = requireActivity().applicationContext.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        vibrator.takeIf { it.hasVibrator() }
    }
    /**
     * Adapter order sets row order: page-loader rows first, then all VIP rows, then all normal
     * rows.
     */
    private val concatAdapter = ConcatAdapter(PageLoaderAdapter.create(), vipAdapter, normalAdapter)
    private val viewModel: UgcCharacter3ViewModel by activityViewModels()
    /**
     * Created on first access, either in setupRecyclerView or by a drag start. The callback
     * receives both adapters so it can move items within each one.
     */
    private val itemTouchHelper by lazy(LazyThreadSafetyMode.NONE) {
        ItemTouchHelper(UgcCharacterItemTouchHelperCallback(normalAdapter, vipAdapter))
    }
    /**
     * Stays null when the host activity is not UgcPublishContainerActivity2. In that case
     * edit-mode preparation returns early, and the transaction step after an update is skipped.
     */
    private var publishViewModel: UgcPublish2ViewModel? = null
    private lateinit var repository: UgcCharacter3Repository

    /**
     * repository is lateinit and is assigned in onViewCreated. This override relies on
     * onViewCreated having run first for the same view.
     */
    override fun onDestroyView() {
        super.onDestroyView()

        // In edit mode, leaving restores the black status bar, with its light or dark icons chosen
        // by night mode, and asks the background service to release the characters lock held for
        // this publish id.
        if (repository.isEditMode) {
            requireActivity().window.setStatusBarColor(
                ContextCompat.getColor(requireContext(), R.color.black_100),
                !isNightMode(resources)
            )
            repository.publishId?.let {
                BackgroundHttpService.ugcReleaseCharactersLock(it)
            }
        }
    }

    override fun onResume() {
        super.onResume()

        // isReady is only set by the view model's readyEvent. Resumes before that event skip the
        // limit refresh, and later resumes refetch the limits each time.
        if (repository.isReady) {
            fetchCharacterLimit()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        publishViewModel = (requireActivity() as? UgcPublishContainerActivity2)?.let {
            ViewModelProvider(it).get(UgcPublish2ViewModel::class.java)
        }
        // The repository reads the live adapter contents through these lambdas instead of holding
        // copies: leftValue gives the normal list and rightValue gives the VIP list.
        repository = UgcCharacter3Repository(
            arguments = requireArguments(),
            leftValue = { normalAdapter.items },
            rightValue = { vipAdapter.items }
        )
        // State is restored before the publish repository is attached and before any setup step
        // reads the mode flags.
        repository.restoreState(savedStateRegistry)
        repository.setPublishRepository(publishViewModel?.repository)

        // Setup must follow repository creation, because the insets, toolbar texts and click
        // handlers all branch on isCreateMode.
        setupWindowInsets()
        setupViews()
        setupRecyclerView()
        observeEvents()

        if (repository.isCreateMode) {
            showCreatingDialog()
        } else if (repository.isEditMode) {
            // A non-null savedInstanceState means the view is being recreated, so the characters
            // are fetched again from the publish repository.
            prepareForEditMode(isRecreated = savedInstanceState != null)
        }
    }

    private fun fetchCharacterLimit() {
        // The flow is collected only for its side effects. The repository is expected to store the
        // fetched limits itself, and any failure is shown as a toast with its message or an empty
        // string.
        viewLifecycleOwner.lifecycle.launchWhenStarted {
            repository.fetchCharacterLimit()
                .flowOn(Dispatchers.IO)
                .catch {
                    ToastUtils.show(it.message.orEmpty())
                }.collect()
        }
    }

    /**
     * The adapters are filled immediately from the repository's initial data. When recreated, a
     * fetch also runs and pushes any non-null character list into the publish view model.
     */
    private fun prepareForEditMode(isRecreated: Boolean) {
        val publishViewModel = publishViewModel ?: return
        val publishRepository = publishViewModel.repository

        // 页面重建时重新拉取角色数据
        if (isRecreated) {
            val lifecycle = viewLifecycleOwner.lifecycle
            lifecycle.launchWhenStarted {
                publishRepository
                    .observeCharacters()
                    .flowOn(Dispatchers.IO)
                    .catchApiErrorWithCallback {
                        ToastUtils.show(it)
                        DialogHelper.dismissDialog(UgcCharacterEditorDialog::class.java, parentFragmentManager)
                        requireActivity().supportFragmentManager.fragmentStack.popTo(UgcCharacter3Fragment::class.java)
                    }.collect { list ->
                        if (list != null) {
                            publishViewModel.setCharacters(list)
                        }
                    }
            }
        }

        applyCharacterLists()
    }

    private fun showCreatingDialog() {
        // The creating alert is shown only when the server constants carry a non-empty message.
        // The lists are applied either way.
        val successDrama = ServiceConfigManager.getConstants().creatingAlertMessage
        if (!successDrama.isNullOrEmpty()) {
            val dialog = UgcCreatingAlertDialog.newInstance(successDrama)
            DialogHelper.showDialog(dialog, UgcCreatingAlertDialog::class.java, parentFragmentManager, false)
        }
        applyCharacterLists()
    }

    private fun applyCharacterLists() {
        val initEditableData = repository.getInitEditableData()
        // The repository's right list feeds the VIP adapter and its left list feeds the normal
        // adapter, the same mapping the constructor lambdas use.
        vipAdapter.submitList(initEditableData.rightList)
        normalAdapter.submitList(initEditableData.leftList)
    }

    /**
     * Callers pass the VIP list as rightList and the normal list as leftList. The server receives
     * them concatenated with VIP first.
     */
    private suspend fun createNewStory(
        rightList: List<CharacterDraft>,
        leftList: List<CharacterDraft>
    ) {
        LoadingDialogFragment.create(false).show(parentFragmentManager)
        try {
            // Items are removed from an adapter only when uploadAvatarList returns true for that
            // list. The upload of the second list and the story creation still run regardless.
            if (repository.uploadAvatarList(leftList)) {
                normalAdapter.removeItems(leftList)
            }
            if (repository.uploadAvatarList(rightList)) {
                vipAdapter.removeItems(rightList)
            }
            val result = repository.createNewStory(rightList + leftList)

            // 上传成功后，将参数回传到下一个页面
            LoadingDialogFragment.dismiss(parentFragmentManager)
            // The new story's uuid and the goDetailFinished flag become the arguments of the
            // publish container, and this activity then finishes.
            val args = UgcPublish2Repository.createStoryArgs(result.currentStoryUuid, repository.goDetailFinished)
            UgcPublishContainerActivity2.start(requireContext(), args)
            requireActivity().finish()
        } catch (e: Exception) {
            LoadingDialogFragment.dismiss(parentFragmentManager)
            ApiErrorHandler.handleWithCallback(e) { ToastUtils.show(it) }
        }
    }

    /**
     * Mirrors createNewStory, but it hands the result back to the existing publish screen instead
     * of starting a new one.
     */
    private suspend fun updateCharacters(
        rightList: List<CharacterDraft>,
        leftList: List<CharacterDraft>
    ) {
        LoadingDialogFragment.create(false).show(parentFragmentManager)
        try {
            if (repository.uploadAvatarList(leftList)) {
                normalAdapter.removeItems(leftList)
            }
            if (repository.uploadAvatarList(rightList)) {
                vipAdapter.removeItems(rightList)
            }
            val result = repository.updateCharacters(rightList + leftList)

            LoadingDialogFragment.dismiss(parentFragmentManager)
            // Window flags are cleared before the transactions are applied and the stack is popped
            // back to this fragment's class.
            requireActivity().window.clearFlags()
            // 把事务应用于UgcPublish2ViewModel类
            publishViewModel?.applyTransactions(result.transactions)
            // dismiss自身
            requireActivity().supportFragmentManager.fragmentStack.popTo(UgcCharacter3Fragment::class.java)
        } catch (e: Exception) {
            LoadingDialogFragment.dismiss(parentFragmentManager)
            ApiErrorHandler.handleWithCallback(e) { ToastUtils.show(it) }
        }
    }

    private fun setupViews() {
        binding.toolbar.setNavigationOnClickListener { requireActivity().onBackPressedDispatcher.onBackPressed() }
        binding.toolbar.title = App.getContext().getString(
            if (repository.isCreateMode) R.string.publish_create_characters2 else R.string.ugc_edit_character
        )

        binding.submitView.text = App.getContext().getString(
            if (repository.isCreateMode) R.string.publish_create2 else R.string.action_complete
        )
        binding.submitView.setOnClickListener { submit() }

        binding.addNormalCharacterView.setOnClickListener {
            // Taps that come before the lateinit repository is initialized are ignored.
            if (!repository.isInitialized) {
                return@setOnClickListener
            }
            val size = normalAdapter.itemCount
            // The normal list is capped by rightLimit. With a limit of 10 and 10 rows, the tap
            // toasts the limit message instead of opening the editor.
            if (size >= repository.rightLimit) {
                ToastUtils.showRes(R.string.hit_character_limit)
            } else {
                val args = UgcCharacterEditorDialog.newNormalArgs()
                DialogHelper.showDialog(args, UgcCharacterEditorDialog::class.java, parentFragmentManager, false)
            }
        }

        binding.addVipCharacterView.setOnClickListener {
            if (!repository.isInitialized) {
                return@setOnClickListener
            }
            val size = vipAdapter.itemCount
            // The VIP list is capped by leftLimit. At the cap, the VIP alert is offered only when
            // canAddCharacter is true; otherwise the limit toast is shown.
            if (size >= repository.leftLimit) {
                if (repository.canAddCharacter) {
                    val args = UgcCharacterVipAlertDialog.createArgs()
                    DialogHelper.showDialog(args, UgcCharacterVipAlertDialog::class.java, parentFragmentManager, false)
                } else {
                    ToastUtils.showRes(R.string.hit_character_limit)
                }
            } else {
                val args = UgcCharacterEditorDialog.newVipArgs()
                DialogHelper.showDialog(args, UgcCharacterEditorDialog::class.java, parentFragmentManager, false)
            }
        }

        binding.guideCloseView.setOnClickListener {
            // Persisting this flag keeps the guide hidden on every later visit.
            MmkvSettings.putBoolean2("ugc_character_guide_v6", true)
            guideAction = null

            val transition = AutoTransition().apply {
                duration = 200
            }
            TransitionManager.beginDelayedTransition(binding.root, transition)
            binding.characterGuideLayout.isVisible = false
        }

        val hasShowGuideView = MmkvSettings.getBoolean2("ugc_character_guide_v6", false)
        if (hasShowGuideView) {
            binding.characterGuideLayout.isVisible = false
        } else {
            // The guide shows only while the concat adapter holds at least one row, and this is
            // re-evaluated on each list change of either adapter.
            guideAction = {
                binding.characterGuideLayout.isVisible = concatAdapter.itemCount > 0
            }
        }
        // The null check on guideListener keeps the listener from being added to the adapters
        // twice when the view is created again. The adapters are fields that outlive the view.
        if (guideAction != null && guideListener == null) {
            val listener = AsyncPageDataDiffer.ListChangeListener { _, _ -> guideAction?.invoke() }
            guideListener = listener
            normalAdapter.addListener(listener)
            vipAdapter.addListener(listener)
        }
    }

    private fun setupRecyclerView() {
        binding.recyclerView.apply {
            (itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
            layoutManager = GridLayoutManagerFixed(context, 4)
            adapter = concatAdapter
        }
        itemTouchHelper.attachToRecyclerView(binding.recyclerView)
    }

    private fun observeEvents() {
        // Events are collected while the fragment is at least CREATED. Type 0 is ignored, type 1
        // goes to the VIP adapter and any other type goes to the normal adapter.
        viewModel.updateCharacterEvent.collectWithLifecycle(this, Lifecycle.State.CREATED) {
            if (!repository.isInitialized) {
                return@collectWithLifecycle
            }
            when (it.type) {
                0 -> {}
                1 -> vipAdapter.updateItem(it)
                else -> normalAdapter.updateItem(it)
            }
        }

        viewModel.addCharacterEvent.collectWithLifecycle(this, Lifecycle.State.CREATED) {
            if (!repository.isInitialized) {
                return@collectWithLifecycle
            }
            when (it.type) {
                // The type routing for additions matches the routing for updates, so an added
                // character lands in the same adapter that later updates it.
                0 -> {}
                1 -> vipAdapter.insertItem(it)
                else -> normalAdapter.insertItem(it)
            }
        }

        viewModel.readyEvent.observeWithLifecycle(this) {
            // This flag gates the limit refresh done in onResume.
            repository.isReady = true
        }
    }

    private fun setupWindowInsets() {
        // Only create mode sets the status bar here. Edit mode leaves it as it is, and
        // onDestroyView resets its colour later.
        if (repository.isCreateMode) {
            requireActivity().window.setStatusBar(lightStatusBar = !isNightMode(resources))
        }
        binding.root.setWindowInsetsListener { view, insets ->
            val statusBarInsets = insets.getInsetsIgnoringVisibility(WindowInsetsCompat.Type.statusBars())
            view.updatePadding(top = statusBarInsets.top)
            // The list keeps an 18 dp side margin. Its bottom padding follows the navigation bar
            // so the last rows can scroll clear of it.
            binding.recyclerView.updatePadding(
                left = DensityUtils.dp(18),
                right = DensityUtils.dp(18),
                bottom = insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
            )
            applyInsets(insets)
        }
    }

    /**
     * Checks run in order and the first failure stops the submit: the repository's own message,
     * the normal limit, then the VIP limit. These use greater-than, so a list exactly at its limit
     * still submits.
     */
    private fun submit() {
        if (!repository.isInitialized) {
            return
        }
        // The work runs in the view's lifecycle scope, so destroying the view cancels any upload
        // or request still in progress.
        viewLifecycleOwner.lifecycleScope.launch {
            val normalList = normalAdapter.items
            val vipList = vipAdapter.items
            val message = repository.checkSubmitLists(normalList, vipList)
            if (!message.isNullOrEmpty()) {
                ToastUtils.show(message)
                return@launch
            }
            if (normalList.size > repository.rightLimit) {
                ToastUtils.showRes(R.string.hit_character_limit)
                return@launch
            }
            if (vipList.size > repository.leftLimit) {
                if (repository.canAddCharacter) {
                    // Going over the VIP limit at submit opens the second variant of the VIP
                    // alert, which is separate from the variant opened by the add button.
                    val args = UgcCharacterVipAlertDialog.createSecondArgs()
                    DialogHelper.showDialog(args, UgcCharacterVipAlertDialog::class.java, parentFragmentManager, false)
                } else {
                    ToastUtils.showRes(R.string.hit_character_limit)
                }
                return@launch
            }
            if (repository.isCreateMode) {
                createNewStory(vipList, normalList)
            } else if (repository.isEditMode) {
                updateCharacters(vipList, normalList)
            }
        }
    }

    inner class ItemActionCallback : UgcCharacter3Adapter.ItemActionListener {
        /**
         * Drag starts on request from the adapter. It is followed by a 100 ms vibration, using the
         * VibrationEffect API from Android O onward and the older duration overload below it.
         */
        override fun onDragStart(holder: RecyclerView.ViewHolder) {
            itemTouchHelper.startDrag(holder)

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                vibrator?.vibrate(VibrationEffect.createOneShot(100, 2))
            } else {
                vibrator?.vibrate(100)
            }
        }

        override fun onEdit(editable: CharacterDraft) {
            val bundle = UgcCharacterEditorDialog.editArgs(editable)
            DialogHelper.showDialog(bundle, UgcCharacterEditorDialog::class.java, parentFragmentManager, false)
        }

        /**
         * Deletion only happens after confirmation. Type 1 removes from the VIP adapter, type 2
         * from the normal adapter, and any other type leaves both unchanged.
         */
        override fun delete(editable: CharacterDraft) {
            AppAlertDialog.AlertBuilder(requireActivity())
                .setTitle(R.string.editable_delete_prompt)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.ok) { _, _ ->
                    when (editable.type) {
                        1 -> vipAdapter.removeItem(editable)
                        2 -> normalAdapter.removeItem(editable)
                    }
                }
                .show()
        }
    }

    companion object {
        /**
         * Opens this fragment through FragmentLauncher by class name. The extra data and the
         * go-to-detail flag are packed into arguments by the repository's buildArgs.
         */
        fun launch(context: Context, extraData: String? = null, gotoDetail: Boolean = true) {
            FragmentLauncher.launchFragment(
                context,
                UgcCharacter3Fragment::class.java.name,
                BaseActivity.IntentBundles.createBundle(),
                UgcCharacter3Repository.buildArgs(extraData, gotoDetail)
            )
        }
    }
}
