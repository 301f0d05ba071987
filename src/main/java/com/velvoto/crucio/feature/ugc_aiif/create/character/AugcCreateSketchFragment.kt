/*
 * Shows a list of characters to select for a sketch creation, then moves on to a style choice and
 * the payment page held by the activity-scoped view model. The lazy load controller calls
 * fetchData, which fills the adapter from the preflight response and, in parallel, stores the
 * style list in the argument holder. The done button, or an empty character list, leads to
 * showStyleChooseDialog. That method copies the selection into the view model and either opens the
 * style dialog, whose result sets pendingUuid before the payment page opens, or opens the payment
 * page directly.
 */
package com.velvoto.crucio.feature.ugc_aiif.create.character

import android.os.Bundle
import android.view.View
import androidx.activity.SystemBarStyle
import androidx.activity.addCallback
import androidx.activity.enableEdgeToEdge
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePaddingRelative
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.SimpleItemAnimator
import com.velvoto.crucio.R
import com.velvoto.crucio.api.AugcApi
import com.velvoto.crucio.base.network.exception.catchApiErrorWith
import com.velvoto.crucio.feature.base.BaseLazyFetchFragment
import com.velvoto.crucio.feature.ugc_aiif.create.AugcCreateViewModel
import com.velvoto.crucio.feature.ugc_aiif.create.character.adapter.AugcCreateSketchAdapter
import com.velvoto.crucio.ui.recyclerview.layoutmanager.LinearLayoutManagerFixed
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import kotlinx.serialization.encodeToString
import li.etc.widget.placeholder.BaseEmptyView
import unnamed.CollectionArgs
import app.util2.DialogUtils as DialogHelper
import unnamed.AiSketchStyleBean
import unnamed.JsonHolder
import unnamed.LazyLoadController
import unnamed.LoadingStateController
import unnamed.autoLightStyle
import unnamed.setInsetsListener
import app.util2.viewBinding
import com.velvoto.crucio.databinding.FragmentAugcCreateSketchBinding

class AugcCreateSketchFragment : BaseLazyFetchFragment(R.layout.fragment_augc_create_sketch) {
    /**
     * Built in onCreate from the fragment arguments, so fetchData and showStyleChooseDialog must
     * not run before onCreate; it also caches the style list for the dialog.
     */
    private lateinit var repository: CollectionArgs
    val viewModel: AugcCreateViewModel by activityViewModels()
    val binding: FragmentAugcCreateSketchBinding by viewBinding(FragmentAugcCreateSketchBinding::bind)
    private val adapter: AugcCreateSketchAdapter by lazy(LazyThreadSafetyMode.NONE) { AugcCreateSketchAdapter(::updateTitle) }
    override fun createDataHelper(): LazyLoadController {
        return LazyLoadController(::fetchData)
    }

    /**
     * The loading and empty states count as empty only while the adapter has no rows.
     */
    private val loadingView = LoadingStateController { adapter.itemCount == 0 }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        repository = CollectionArgs(requireArguments())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireActivity().enableEdgeToEdge(navigationBarStyle = SystemBarStyle.autoLightStyle())

        binding.root.setInsetsListener { insets ->
            binding.root.updatePaddingRelative(bottom = insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom)
        }
        // Both back and the toolbar arrow close the whole activity, not just this fragment.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) { requireActivity().finish() }
        binding.toolbar.setNavigationOnClickListener { requireActivity().finish() }

        binding.emptyView.Builder().setEmpty(R.drawable.ic_empty5_ugc, "没有可选择的角色，请直接下一步").setReconnectClickListener {
            // The controller is enabled again before tryLoad, because fetchData's success and
            // error paths both call disablePendingData.
            dataHelper.enable(); dataHelper.tryLoad()
        }.bindDataSource(loadingView)

        binding.recyclerView.apply {
            (itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
            layoutManager = LinearLayoutManagerFixed(requireContext())
            adapter = this@AugcCreateSketchFragment.adapter
        }

        binding.doneView.setOnClickListener {
            showStyleChooseDialog()
        }

        // The key must match the one the style dialog posts its result under; the listener is tied
        // to the view lifecycle.
        childFragmentManager.setFragmentResultListener("AugcSketchStyleChooseDialog.Key", viewLifecycleOwner) { _, args ->
            // The chosen style key, which BillSubmit sends with the picked characters.
            viewModel.pendingUuid = args.getString("bundle_extra_data")
            viewModel.displayPaymentPage()
        }

        updateTitle()
    }

    /**
     * The adapter also calls this on selection changes. For example, 2 of 5 rows selected gives
     * the title with "2/5"; with nothing selected the count is left off.
     */
    private fun updateTitle() {
        val selectedCount = adapter.selectedItems.size
        val itemCount = adapter.itemCount

        binding.toolbar.title = if (selectedCount > 0) {
            "角色选择 $selectedCount/$itemCount"
        } else {
            "角色选择"
        }
    }

    private fun fetchData() {
        viewLifecycleOwner.lifecycleScope.launch {
            AugcApi
                .createPreflight(repository.collectionUuid)
                .flowOn(Dispatchers.IO)
                .catchApiErrorWith { error ->
                    dataHelper.disablePendingData()
                    loadingView.showError(error)
                }.collect { preflight ->
                    dataHelper.disablePendingData()

                    // reset returns a Job, and it is joined so that itemCount and the title read
                    // the new list rather than the old one.
                    val job = adapter.reset(preflight)
                    job.join()

                    updateTitle()

                    loadingView.hideLoading()

                    // No characters to choose from: go straight on to the style step
                    if (adapter.itemCount == 0) {
                        showStyleChooseDialog()
                    }
                }
        }
        // Styles offered later in the style choose dialog
        viewLifecycleOwner.lifecycleScope.launch {
            // Runs alongside the preflight request. Errors are only printed, which leaves
            // repository.items null, and the dialog then gets an empty list. The same happens if
            // the user taps done before this flow emits.
            AugcApi
                .draftSketchStyles()
                .flowOn(Dispatchers.IO)
                .catch { it.printStackTrace() }
                .collect { stylePair ->
                    // DraftStylesMappingFlow emits StyleInfosResponseCollector's List<AiSketchStyleBean>.
                    @Suppress("UNCHECKED_CAST")
                    repository.items = stylePair as List<AiSketchStyleBean>?
                }
        }
    }

    private fun showStyleChooseDialog() {
        val selectedCharacterUuids = adapter.selectedItems
        // Replaces any earlier selection, so the view model always holds the current choice.
        viewModel.uniqueItems.apply {
            clear()
            addAll(selectedCharacterUuids)
        }

        if (selectedCharacterUuids.isNotEmpty()) {
            val styles = repository.items.orEmpty()
            val dialog = AugcSketchStyleChooseDialog().apply {
                arguments = Bundle().apply {
                    // The styles are passed as a JSON string in the dialog arguments, encoded with
                    // the shared Json instance.
                    putString("bundle_json", JsonHolder.json.encodeToString(styles))
                }
            }
            DialogHelper.showDialog(dialog, AugcSketchStyleChooseDialog::class.java, childFragmentManager)
        } else {
            // With no characters selected there is no style to choose, so the flow skips straight
            // to payment; this also covers the automatic call made when the list is empty.
            viewModel.displayPaymentPage()
        }
    }
}
