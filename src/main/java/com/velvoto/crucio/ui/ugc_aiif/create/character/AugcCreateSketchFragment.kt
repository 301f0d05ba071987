/*
 * Lets the user pick characters for a sketch, then hands off either to a style chooser dialog or
 * to the next step of a creation flow held in an activity-scoped view model. The lazy paging
 * helper triggers fetchData, which starts two independent coroutines: one fills the adapter with
 * characters, the other caches sketch styles in the repository. Selection changes refresh the
 * toolbar title. The next button and an empty character list both lead to openStyleChooser, which
 * records the selected ids in the view model. A result from the style dialog stores the chosen
 * style id and advances the flow.
 */
package com.velvoto.crucio.ui.ugc_aiif.create.character

import android.os.Bundle
import android.view.View
import androidx.activity.addCallback
import androidx.core.view.updatePadding
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.SimpleItemAnimator
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.FragmentAugcCreateSketchBinding
import com.velvoto.crucio.api.AugcApi
import com.velvoto.crucio.network.exception.catchApiError
import com.velvoto.crucio.recycler.layoutmanager.LinearLayoutManagerFixed
import com.velvoto.crucio.ui.base.dispatchWindowInsets
import com.velvoto.crucio.ui.ugc_aiif.create.character.adapter.AugcCreateSketchAdapter
import com.velvoto.theme.dialog.AppAlertDialog
import unnamed.dp
import state.EmptyStateChecker
import unnamed.DimenUtils
import app.util2.DialogUtils as DialogHelper
import app.util2.viewBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import li.etc.paging.common.LazyDataHelper
import li.etc.skycommons.view.ViewUtil2
import com.velvoto.crucio.feature.base.BaseLazyFetchFragment
import com.velvoto.crucio.feature.ugc_aiif.create.AugcCreateViewModel
import unnamed.InsetsHelper

class AugcCreateSketchFragment : BaseLazyFetchFragment(R.layout.fragment_augc_create_sketch) {
    private val binding by viewBinding(FragmentAugcCreateSketchBinding::bind)
    private val viewModel: AugcCreateViewModel by activityViewModels()

    /**
     * Built in onCreate from the fragment arguments, so it exists before any view callback or
     * fetchData uses it.
     */
    private lateinit var repository: SketchRepository

    private val adapter: AugcCreateSketchAdapter by lazy {
        AugcCreateSketchAdapter().apply {
            // Each selection toggle recomputes the toolbar count.
            setSelectionChangedListener { updateTitle() }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // requireArguments throws if the fragment was created without arguments.
        repository = SketchRepository(requireArguments())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initWindowInsets()
        initRecyclerView()
        registerStyleResultListener()
        updateTitle()
    }

    override fun createPagingHelper(): LazyDataHelper {
        return LazyDataHelper({ fetchData() })
    }

    /**
     * Reports empty only when the adapter holds no items; it also shows load errors.
     */
    private val emptyCallback = EmptyStateChecker {
        adapter.isEmpty()
    }

    private fun fetchData() {
        viewLifecycleOwner.lifecycleScope.launch {
            repository.fetchCharacters()
                .flowOn(Dispatchers.IO)
                .catchApiError {
                    // Loading is finished on both the error and the success path, so the paging
                    // helper never stays in its loading state.
                    pagingHelper.finishLoading()
                    emptyCallback.showError(it)
                }
                .collect { list ->
                    pagingHelper.finishLoading()
                    // join waits until the list is applied, so itemCount reflects the new data
                    // before the title and empty checks read it.
                    adapter.submitItems(list).join()
                    updateTitle()
                    emptyCallback.checkEmpty()
                    // Nothing to pick: move straight on to the style step
                    if (adapter.itemCount == 0) {
                        openStyleChooser()
                    }
                }
        }
        // Styles load separately, and failures are only printed, so sketchStyles can stay null;
        // openStyleChooser then passes an empty list.
        viewLifecycleOwner.lifecycleScope.launch {
            AugcApi.draftSketchStyles()
                .flowOn(Dispatchers.IO)
                .catch { it.printStackTrace() }
                .collect { list ->
                    repository.sketchStyles = list
                }
        }
    }

    private fun registerStyleResultListener() {
        // The key must match the one the style dialog posts under; a result without a string id is
        // ignored.
        childFragmentManager.setFragmentResultListener(
            "AugcSketchStyleChooseDialog.Key",
            viewLifecycleOwner
        ) { _, args ->
            val id = args.getString("bundle_extra_data") ?: return@setFragmentResultListener
            viewModel.setSketchStyleId(id)
            viewModel.toNextStep()
        }
    }

    private fun initRecyclerView() {
        // While any character is selected, back asks for confirmation before finishing the
        // activity; with no selection it finishes at once.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, true) {
            if (adapter.selectedIds.isNotEmpty()) {
                AppAlertDialog
                    .Builder(requireActivity())
                    .setTitle("放弃选择吗？")
                    .setNegativeButton(R.string.cancel, null)
                    .setPositiveButton("放弃") { _, _ ->
                        requireActivity().finish()
                    }
                    .show()
            } else {
                requireActivity().finish()
            }
        }

        binding.toolbar.setNavigationOnClickListener {
            // Routing the toolbar arrow through the dispatcher gives it the same confirmation as
            // the system back action.
            requireActivity().onBackPressedDispatcher.onBackPressed()
        }

        binding.emptyView
            .Builder()
            .setEmpty(R.drawable.icon_state_empty, "没有可选择的角色，请直接下一步")
            .setRetryListener { fetchData() }
            .attach(emptyCallback)

        binding.recyclerView.apply {
            (itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
            layoutManager = LinearLayoutManagerFixed(requireContext())
            adapter = this@AugcCreateSketchFragment.adapter
        }

        binding.nextButton.run {
            setOnClickListener {
                openStyleChooser()
            }
        }
    }

    private fun initWindowInsets() {
        val isLight = !DimenUtils.isDarkMode(resources)
        InsetsHelper.setupEdgeToEdge(requireActivity().window, lightStatusBar = isLight)
        ViewUtil2.setInsetsCallback(binding.root) { _, insets ->
            val statusBar = InsetsHelper.getSystemBars(insets)
            binding.root.updatePadding(top = statusBar.top)
            // Keeps the last items 40dp clear of the bottom system bar.
            binding.recyclerView.updatePadding(bottom = statusBar.bottom + 40.dp)
            dispatchWindowInsets(insets)
        }
    }

    private fun updateTitle() {
        // With 2 of 5 items selected the title becomes the base text plus " 2/5"; with none
        // selected it shows only the base text.
        val selectedCount = adapter.selectedIds.size
        val totalCount = adapter.itemCount
        binding.toolbar.title = buildString {
            append("角色选择")
            if (selectedCount > 0) {
                append(" ")
                append(selectedCount)
                append("/")
                append(totalCount)
            }
        }
    }

    private fun openStyleChooser() {
        val selectedIds = adapter.selectedIds
        // Ids are stored even when empty, so the view model holds the current, possibly empty,
        // selection.
        viewModel.setSelectedCharacterIds(selectedIds)
        // The style dialog opens only when at least one character is picked; otherwise the flow
        // skips straight to the next step.
        if (selectedIds.isNotEmpty()) {
            DialogHelper.showDialog(
                AugcSketchStyleChooseDialog.newInstance(repository.sketchStyles ?: emptyList()),
                AugcSketchStyleChooseDialog::class.java,
                childFragmentManager,
                false
            )
        } else {
            viewModel.toNextStep()
        }
    }
}
