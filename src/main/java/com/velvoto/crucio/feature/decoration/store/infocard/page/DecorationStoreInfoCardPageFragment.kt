/*
 * Shows a paged grid of decoration items for one bundle, whose uuid comes from the "bundle_uuid"
 * argument. The page loader wraps the item adapter in a concat adapter and calls loadPage with a
 * cursor; loadPage fetches from DecorationApi and passes each result back to the loader.
 * DecorationStoreViewModel is shared with the activity: owned and equipped updates flow into the
 * adapter, and the adapter's selection is written back to decorationsLiveData on resume and on
 * each selection. The grid's span count follows window metrics from the activity view model.
 */
package com.velvoto.crucio.feature.decoration.store.infocard.page

import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import com.velvoto.crucio.R
import com.velvoto.crucio.base.instances.AuthStore
import com.velvoto.crucio.base.viewmodel.AuthViewModel
import com.velvoto.crucio.databinding.FragmentDecorationStoreInfoCardPageBinding
import com.velvoto.crucio.feature.base.BaseActivityViewModel
import com.velvoto.crucio.feature.base.BaseFragment
import com.velvoto.crucio.feature.role.card.gridSpanCount
import androidx.window.layout.WindowMetrics
import com.velvoto.crucio.feature.decoration.store.infocard.page.adapter.DecorationStoreInfoCardPageAdapter
import com.velvoto.crucio.feature.decoration.store.viewmodel.DecorationStoreViewModel
import com.velvoto.crucio.ui.recyclerview.layoutmanager.GridLayoutManagerFixed
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch
import li.etc.lifecycle.collectWithState as collectInStatedWeb
import unnamed.CoWriterPageLoader
import unnamed.DecorationComposite
import unnamed.LazyLoadController
import com.velvoto.crucio.api.DecorationApi
import com.velvoto.crucio.recycler.paging.PageLoader3
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onCompletion
import unnamed.createViewBinding

class DecorationStoreInfoCardPageFragment : BaseFragment(R.layout.fragment_decoration_store_info_card_page), CoWriterPageLoader {
    private val binding by createViewBinding(FragmentDecorationStoreInfoCardPageBinding::bind)
    val viewModel: DecorationStoreViewModel by activityViewModels()
    private val authViewModel: AuthViewModel by viewModels()
    private val activityViewModel: BaseActivityViewModel by activityViewModels()
    @JvmField
    val pageLoader = PageLoader3<DecorationComposite>()
    val adapter: DecorationStoreInfoCardPageAdapter by lazy(LazyThreadSafetyMode.NONE) {
        DecorationStoreInfoCardPageAdapter().also { it.callback = InfoCardPageCallback(this, 0) }
    }

    lateinit var lazyDataHelper: LazyLoadController
    /**
     * Starts at 3 until window metrics arrive; the span lookup reads it, so full-width rows always
     * match the current grid.
     */
    private var spanCount = 3
    var settings = AuthStore.instance.account
    /**
     * Set in onViewCreated and read by loadPage, so a load before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var bundleUuid: String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Built once per fragment instance rather than per view, so it survives view recreation;
        // its callback asks the loader to load.
        lazyDataHelper = LazyLoadController({
            pageLoader.onDataLoaded(this, null, null, false)
        })
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Paired with trigger in onResume, so a recreated view goes through arm before the next
        // trigger.
        lazyDataHelper.arm()
    }

    override fun onResume() {
        // The account is re-read only when the auth view model reports a changed user, and this
        // happens before super.onResume.
        authViewModel.checkUserChanged {
            settings = AuthStore.instance.account
        }
        super.onResume()

        lazyDataHelper.trigger()
        // Republishes this page's selection so the shared view model reflects it whenever the page
        // returns to the front.
        viewModel.decorationsLiveData.value = adapter.selectedModel
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        bundleUuid = requireArguments().getString("bundle_uuid")?: ""

        // Turning off change animations lets in-place updates from decorationChange and
        // selectedChange rebind without a cross-fade.
        binding.recyclerView.itemAnimator.apply {
            (this as? SimpleItemAnimator)?.supportsChangeAnimations = false
        }

        binding.recyclerView.layoutManager = GridLayoutManagerFixed(requireContext(), spanCount).apply {
            spanSizeLookup = _spanSizeLookup
        }

        // Positions seen by the span lookup index this concatenated list, which is why the lookup
        // asks the recycler's adapter, not the item adapter, for view types.
        binding.recyclerView.adapter = pageLoader.createConcatAdapter(adapter, null)
        val emptyViewConfig = binding.emptyView.Config()
        binding.emptyView.setReconnectClickListener {
            pageLoader.onDataLoaded(this, null, null, false)
        }
        emptyViewConfig.attach(pageLoader)

        viewModel.ownedLiveData.observe(viewLifecycleOwner) {
            it?.forEach { uuid -> adapter.checkUnlockChange(uuid) }
        }
        viewModel.equippedLiveData.observe(viewLifecycleOwner) {
            it?.let { uuid ->
                settings = AuthStore.instance.account
                adapter.decorationChange(uuid, settings?.infoCardWidget?.itemUuid == uuid)
            }
        }
        // Collected while the view is at least CREATED; null metrics are ignored by
        // onLoadPageDrawable.
        activityViewModel.windowMetricsState.collectInStatedWeb(viewLifecycleOwner, Lifecycle.State.CREATED) {
            onLoadPageDrawable(it)
        }
    }

    override fun loadPage(cursor: String?) {
        // Runs in the view's scope, so it is cancelled when the view is destroyed and must only
        // start while a view exists.
        viewLifecycleOwner.lifecycleScope.launch {
            // onCompletion sits upstream of catch, so finishReload runs on success, error and
            // cancellation, before any error reaches onLoadPageError.
            flow { DecorationApi.decorationItems(null, bundleUuid, cursor).collect(PageStateCollector(this, this@DecorationStoreInfoCardPageFragment)) }
                .onCompletion { pageLoader.finishReload() }
                .catch { onLoadPageError() }
                .collect { pageLoader.handleLoadSuccess(it) }
        }
    }

    private fun onLoadPageError() {
        pageLoader.onLoadError(null)
    }

    // The grid follows the window's span count, as the avatar and app theme pages do.
    private fun onLoadPageDrawable(state: WindowMetrics?) {
        // A null state returns early and leaves the current span count in place.
        spanCount = (state ?: return).gridSpanCount
        (binding.recyclerView.layoutManager as? GridLayoutManager)?.spanCount = spanCount
    }

    // Info cards take a single span; every other row spans the whole grid.
    private val _spanSizeLookup: GridLayoutManager.SpanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
        override fun getSpanSize(position: Int): Int {
            // With spanCount 3, each info card takes 1 span, giving three per row, while any other
            // view type takes 3 and fills a row alone.
            return if (binding.recyclerView.adapter?.getItemViewType(position) == R.layout.item_decoration_store_info_card) {
                1
            } else {
                spanCount
            }
        }
    }

    fun itemSelectedChange(decorationComposite: DecorationComposite) {
        viewLifecycleOwner.lifecycleScope.launch {
            // Waits for the adapter's selection job, so the view model is updated only after the
            // adapter state has changed.
            adapter.selectedChange(decorationComposite).join()

            viewModel.decorationsLiveData.value = decorationComposite
        }
    }

    companion object
}
