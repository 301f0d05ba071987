/*
 * Runs the character-setup screen that comes before a story exists: users add left- or right-side
 * characters, drag to reorder them, edit or delete them, and then submit. The view model owns the
 * list, and each emission of its flow updates the count text and the two add buttons and reloads
 * the adapter. Window width sets the grid's span count, and the current user's creator settings
 * can overwrite the shared limits in Constants. Submitting creates the story, opens the writing
 * screen and finishes the activity. Back presses ask for confirmation while characters exist.
 */
package com.velvoto.crucio.feature.ugc_dialog.character_manager

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import androidx.core.view.WindowInsetsCompat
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
import com.velvoto.crucio.base.viewmodel.CurrentUserViewModel
import com.velvoto.crucio.base.viewmodel.global.UgcCollectionPublishActionViewModel
import com.velvoto.crucio.databinding.FragmentCharacterManager3Binding
import com.velvoto.crucio.feature.base.BaseActivityViewModel
import com.velvoto.crucio.feature.base.BaseFragment
import com.velvoto.crucio.feature.ugc_dialog.character_manager.adapter.UgcCharacterItemTouchCallback
import com.velvoto.crucio.feature.ugc_dialog.character_manager.adapter.UgcCharacterMangerAdapter
import com.velvoto.crucio.feature.ugc_dialog.character_manager.domain.UgcCharacterEditableModel
import com.velvoto.crucio.feature.ugc_dialog.character_manager.popup.UgcCharacterItemEditorDialog
import com.velvoto.crucio.feature.ugc.character.UgcCreatingAlertDialog
import com.velvoto.crucio.feature.ugc_dialog.writing.UgcWritingContainerActivity
import com.velvoto.crucio.ui.dialog.LoadingDialogFragment
import com.velvoto.crucio.ui.recyclerview.layoutmanager.GridLayoutManagerFixed
import com.velvoto.theme.dialog.AppAlertDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.lifecycle.collectWithLifecycle
import unnamed.ApiConstantsHolder
import unnamed.CharacterManagerCallback
import unnamed.DialogUtil
import unnamed.ToastUtils
import unnamed.autoLightStyle
import unnamed.createViewBinding
import unnamed.setInsetsListener
import li.etc.lifecycle.collectWithState

/**
 * UGC: 角色创建
 */
class UgcCharacterCreatorFragment : BaseFragment(R.layout.fragment_character_manager3) {
    val binding: FragmentCharacterManager3Binding by createViewBinding {
        FragmentCharacterManager3Binding.bind(it)
    }
    val viewModel: UgcCharacterManagerViewModel by viewModels()
    private val currentUserViewModel: CurrentUserViewModel by viewModels()
    private val activityViewModel: BaseActivityViewModel by activityViewModels()
    /**
     * The adapter reports drag starts, deletes and edit requests through ItemActionListener, which
     * forwards them to the touch helper, the view model or an editor dialog.
     */
    private val adapter = UgcCharacterMangerAdapter(ItemActionListener())
    /**
     * The drag lambda refers to itemTouchHelper itself; this resolves because it only runs on a
     * drag, after the property has been assigned.
     */
    private val itemTouchHelper: ItemTouchHelper = ItemTouchHelper(
        UgcCharacterItemTouchCallback(adapter) { viewHolder ->
            itemTouchHelper.startDrag(viewHolder)
        }
    )
    /**
     * Holds the latest adapter-load coroutine so that a newer list emission cancels a load that is
     * still running.
     */
    private var job: Job? = null
    /**
     * Starts at 4 and is replaced by the window-width calculation; it sets both the grid columns
     * and the fillDivider call.
     */
    private var spanCount = 4

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // edgeToEdge
        requireActivity().enableEdgeToEdge(navigationBarStyle = SystemBarStyle.autoLightStyle())
        // 返回
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, backPressedCallback)

        // inset
        binding.root.setInsetsListener { _, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())

            binding.apply {
                toolbar.updatePadding(top = systemBars.top)
                recyclerView.post {
                    // Bottom padding is 16dp plus the system bar inset; for example, density 3 and
                    // a 48px bar give 48 + 48 = 96px.
                    recyclerView.updatePadding(bottom = (16f * resources.displayMetrics.density).toInt() + systemBars.bottom)
                }
                buttonLayout.updatePadding(bottom = systemBars.bottom)
            }
        }

        // toolbar
        binding.toolbar.setNavigationOnClickListener {
            // Routing the toolbar arrow through the dispatcher makes it go through
            // backPressedCallback's confirmation, just like the system back gesture.
            requireActivity().onBackPressedDispatcher.onBackPressed()
        }
        binding.toolbar.setNavigationIcon(com.velvoto.theme.R.drawable.ic_theme_arrow_back)
        binding.toolbar.title = App.getContext().getString(R.string.character_add)
        // 提交
        binding.doneView.text = App.getContext().getString(R.string.next_step)
        binding.doneView.setOnClickListener {
            // Submits whatever list the view model holds at the moment of the click.
            submit(viewModel.getCharacters())
        }

        // 添加角色模块
        binding.leftAddView.setOnClickListener {
            viewModel.addCharacter(UgcCharacterManagerViewModel.CharacterType.LEFT)
        }
        binding.rightAddView.setOnClickListener {
            viewModel.addCharacter(UgcCharacterManagerViewModel.CharacterType.RIGHT)
        }
        // 指南
        binding.characterGuideButton.setOnClickListener {
            UgcCharacterGuideDialogFragment.show(childFragmentManager)
        }

        // 列表
        binding.recyclerView.apply {
            (itemAnimator as? SimpleItemAnimator)?.apply {
                // With change animations off, items rebound on each reload are not cross-faded.
                supportsChangeAnimations = false
            }
            layoutManager = GridLayoutManagerFixed(context, spanCount)
            adapter = this@UgcCharacterCreatorFragment.adapter
        }
        itemTouchHelper.attachToRecyclerView(binding.recyclerView)
        // The collector starts at the CREATED state, so the span count can be updated before the
        // view is resumed.
        activityViewModel.windowMetricsState.collectWithState(viewLifecycleOwner, Lifecycle.State.CREATED) { metrics ->
            val maxItemWidth = (72f * resources.displayMetrics.density).toInt()
            // Columns equal the window width divided by 72dp, using integer division; 1080px at
            // density 3 gives 1080 / 216 = 5. A null metrics value leaves everything unchanged.
            val currentSpanCount = (metrics ?: return@collectWithState).bounds.width() / maxItemWidth
            if (currentSpanCount != spanCount) {
                spanCount = currentSpanCount
                (binding.recyclerView.layoutManager as? GridLayoutManagerFixed)?.spanCount = spanCount
                // Reassigning the same adapter makes the RecyclerView drop its views and lay them
                // out again with the new span count.
                binding.recyclerView.adapter = binding.recyclerView.adapter
            }
        }
        // 监听角色变化
        viewModel.characterFlow.collectWithLifecycle(viewLifecycleOwner, characterFlow@{ models ->
            job?.cancel()

            // Divider entries are left out of the counts. For example, five real entries with two
            // on the right give 3 on the left and 2 on the right.
            val filterModels = models.filter { !it.isDivider }
            val rightCount = filterModels.filter { it.isRightPosition }.size.toLong()
            val leftCount = filterModels.size - rightCount

            binding.textCount.text = getString(R.string.character_reach_num, leftCount, rightCount)
            // Each side's add button is disabled once that side reaches MAX_UGC_CHARACTER_LIMIT, a
            // value the user-flow collector below can change.
            binding.leftAddView.isEnabled = leftCount < Constants.MAX_UGC_CHARACTER_LIMIT
            binding.rightAddView.isEnabled = rightCount < Constants.MAX_UGC_CHARACTER_LIMIT

            job = lifecycleScope.launch {
                adapter.load(withContext(Dispatchers.IO) {
                    // The models are copied and passed through fillDivider off the main thread,
                    // and the adapter receives those copies.
                    models.map { it.copy() }.fillDivider(spanCount)
                })
                // Once the load finishes, the delete tip dialog appears if the list content is
                // taller than the visible RecyclerView.
                if (binding.recyclerView.computeVerticalScrollRange() > binding.recyclerView.height) {
                    CharacterDeleteTipDialog.show(childFragmentManager)
                }
            }
        })
        // 获取创作者限制
        currentUserViewModel.userFlow.filterNotNull().collectWithLifecycle(viewLifecycleOwner) {
            val max = it.creator.max_character_limit
            // Only positive creator limits overwrite the shared values; zero or negative keeps the
            // current limits.
            if (max > 0) {
                Constants.MAX_UGC_CHARACTER_LIMIT = max
            }
            if (it.creator.max_character_limit_withdraw > 0) {
                Constants.MAX_UGC_CHARACTER_LIMIT_WITHDRAW = it.creator.max_character_limit_withdraw
            }
        }
        // The editor dialog returns edits as a fragment result under this key on
        // childFragmentManager; onResult passes the edited model to updateCharacter.
        childFragmentManager.setFragmentResultListener("UgcCharacterItemEditorDialog.Key", viewLifecycleOwner) { _, result ->
            UgcCharacterItemEditorDialog.onResult(result) {
                viewModel.updateCharacter(it)
            }
        }

        // 显示创作弹窗
        val alertText = ApiConstantsHolder.getConstants().ugcCreatingAnnouncement
        // The announcement dialog appears only when the configured text is non-empty, and it uses
        // parentFragmentManager.
        if (alertText.isNotEmpty()) {
            DialogUtil.showDialog(
                UgcCreatingAlertDialog.create(alertText),
                UgcCreatingAlertDialog::class.java,
                parentFragmentManager
            )
        }
    }

    /**
     * Shows a loading dialog, suspends on createStory, and then registers the new story UUID with
     * UgcCollectionPublishActionViewModel. On success it opens the writing activity and finishes
     * this one. On failure it hands the error to ApiErrorHandler and closes the loader.
     */
    fun submit(characters: List<UgcCharacterEditableModel>) {
        lifecycleScope.launch {
            LoadingDialogFragment.newInstance(false).show(parentFragmentManager)
            try {
                val storyUuid = viewModel.createStory(characters).storyUuid
                UgcCollectionPublishActionViewModel.add(storyUuid)
                // The fragment may detach while createStory is suspended, and requireContext or
                // requireActivity would throw then, so UI work runs only while it is still added.
                if (isAdded) {
                    LoadingDialogFragment.dismiss(parentFragmentManager)

                    UgcWritingContainerActivity.start(requireContext(), storyUuid)
                    requireActivity().finish()
                }
            } catch (e: Throwable) {
                ApiErrorHandler.handleErrorWithCallback(e, {
                    // The handler's message is shown as a toast only if it is a CharSequence;
                    // otherwise null is passed.
                    ToastUtils.showToast(it as? CharSequence)
                }, null)
                if (isAdded) {
                    LoadingDialogFragment.dismiss(parentFragmentManager)
                }
            }
        }
    }

    /**
     * As an inner class it can reach the fragment's touch helper, view model and
     * childFragmentManager.
     */
    private inner class ItemActionListener : CharacterManagerCallback {
        override fun onStartDrag(viewHolder: RecyclerView.ViewHolder) {
            itemTouchHelper.startDrag(viewHolder)
        }

        override fun onDelete(model: UgcCharacterEditableModel) {
            viewModel.removeCharacter(model)
        }

        override fun onEdit(model: UgcCharacterEditableModel) {
            // The editor is shown in childFragmentManager, the same manager whose result listener
            // receives its edits.
            DialogUtil.showDialog(
                UgcCharacterItemEditorDialog.newInstance(model),
                UgcCharacterItemEditorDialog::class.java,
                childFragmentManager
            )
        }
    }

    /**
     * The callback is always enabled, and it is registered with viewLifecycleOwner so it goes away
     * with the view.
     */
    private val backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            // With a non-empty list, a dialog warns that leaving discards the edits. Exit finishes
            // the activity and Cancel just closes the dialog. An empty list finishes the activity
            // immediately.
            if (viewModel.getCharacters().isNotEmpty()) {
                AppAlertDialog.AlertBuilder(requireActivity())
                    .setMessage("退出会丢失已编辑的内容哦，确定要退出？")
                    .setPositiveButton(R.string.exit, DialogInterface.OnClickListener { dialog: DialogInterface?, which: Int ->
                        requireActivity().finish()
                    })
                    .setNegativeButton(R.string.cancel, null)
                    .show()
                return
            }
            requireActivity().finish()
        }
    }
}
