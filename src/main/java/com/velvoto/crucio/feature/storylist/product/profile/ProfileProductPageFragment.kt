/*
 * Shows a paged, pull-to-refresh grid of products and wires its views to a view model. Pages from
 * viewModel.pagingFlow go into the adapter, and the adapter's loadStateFlow in turn drives the
 * refresh indicator, the empty view and the list footer. Pager events are passed to
 * ApiErrorHandler, and activity window metrics are collected so that ProductPageSpanUpdater can
 * react to them. The view setup in onViewCreated has to run before these collectors, because they
 * use refreshHelper and the recycler view.
 */
package com.velvoto.crucio.feature.storylist.product.profile

import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.paging.LoadState
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import app.lanravel.skypaging.collectPagingData
import com.velvoto.crucio.R
import com.velvoto.crucio.base.network.exception.ApiErrorHandler
import com.velvoto.crucio.databinding.FragmentRefreshRecyclerViewBinding
import com.velvoto.crucio.feature.base.BaseActivityViewModel
import com.velvoto.crucio.feature.base.BaseFragment
import com.velvoto.crucio.feature.storylist.product.profile.adapter.ProfileProductPage2Adapter
import com.velvoto.crucio.ui.recyclerview.adapter.PagingFooterLoadStateAdapter
import com.velvoto.crucio.ui.recyclerview.layoutmanager.GridLayoutManagerFixed
import com.velvoto.crucio.ui.recyclerview.lookup.PagingGridSpanSizeLookup
import com.velvoto.crucio.ui.refreshlayout.RefreshHelper
import li.etc.lifecycle.collectWithLifecycle
import li.etc.lifecycle.collectWithState
import unnamed.DimenUtils
import unnamed.InsetsPaddingApplier
import unnamed.ProductPageSpanUpdater
import unnamed.ProfileProductPageSupplier
import unnamed.RecyclerViewScrollUtils
import unnamed.ToastUtils
import unnamed.createViewBinding
import unnamed.setInsetsListener

class ProfileProductPageFragment : BaseFragment(R.layout.fragment_refresh_recycler_view) {
    val binding by createViewBinding(FragmentRefreshRecyclerViewBinding::bind)
    private val activityViewModel: BaseActivityViewModel by activityViewModels()

    /**
     * Both the store owner and the creation extras come from ProfileProductPageSupplier results
     * cast to the needed types, so a result of any other type throws ClassCastException when the
     * view model is first read.
     */
    val viewModel: ProfileProductPageViewModel by viewModels(
            ownerProducer = {
                ProfileProductPageSupplier(this@ProfileProductPageFragment, 5).invoke() as ViewModelStoreOwner
            },
            extrasProducer = {
                ProfileProductPageSupplier(this@ProfileProductPageFragment, 6).invoke() as CreationExtras
            }
    )
    /**
     * lazy builds the adapter once, on first access, and keeps that same instance for as long as
     * this fragment object exists.
     */
    val adapter: ProfileProductPage2Adapter by lazy {
        ProfileProductPageSupplier(this@ProfileProductPageFragment, 7).invoke() as ProfileProductPage2Adapter
    }
    /**
     * lateinit: the load-state collector calls it, so it must be assigned before that collector
     * starts.
     */
    private lateinit var refreshHelper: RefreshHelper

    /**
     * Read only when the layout manager is built, so a later change has no effect until a new
     * layout manager is created.
     */
    @JvmField var spanCount = 3

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.refreshLayout.setInsetsListener(InsetsPaddingApplier(this, 11))

        refreshHelper = RefreshHelper(binding.refreshLayout).apply {
            this.refreshListener = ProfileProductPageSupplier(this@ProfileProductPageFragment, 0) as () -> Unit
        }
        binding.emptyView.Config().apply {
            setEmpty(R.drawable.ic_empty5_product, R.string.empty_default_text)
            binding.emptyView.setReconnectClickListener(ProfileProductPageSupplier(this@ProfileProductPageFragment, 1) as () -> Unit)
            bind(null)
        }

        binding.recyclerView.apply {
            (itemAnimator as? SimpleItemAnimator)?.apply {
                supportsChangeAnimations = false
            }

            layoutManager = GridLayoutManagerFixed(requireContext(), spanCount, RecyclerView.VERTICAL, false).apply {
                // The lookup gets suppliers instead of values, so the span count and the adapter
                // are read each time a span size is asked for.
                spanSizeLookup = PagingGridSpanSizeLookup(
                        ProfileProductPageSupplier(this@ProfileProductPageFragment, 2) as () -> Int,
                        ProfileProductPageSupplier(this@ProfileProductPageFragment, 3) as () -> RecyclerView.Adapter<*>?
                )
            }
            // 10dp on the left, top and right, and nothing at the bottom.
            setPadding(DimenUtils.dpToPx(10), DimenUtils.dpToPx(10), DimenUtils.dpToPx(10), 0)
            // The footer adapter is joined after the paging adapter, and its retry action comes
            // from the supplier.
            adapter = this@ProfileProductPageFragment.adapter.withLoadStateFooter(
                    PagingFooterLoadStateAdapter(retry = ProfileProductPageSupplier(this@ProfileProductPageFragment, 4) as () -> Unit)
            )
        }

        viewModel.pagingFlow.collectPagingData(viewLifecycleOwner, viewModel::pagingActive) { pageData ->
            adapter.submitPage(pageData) {
                // Scroll back to the top once after the sticky item changed
                if (viewModel.stickChanged) {
                    // post waits until the submitted page has been laid out before scrolling, and
                    // clearing the flag limits this to one scroll per sticky change.
                    binding.recyclerView.post {
                        RecyclerViewScrollUtils.scrollToStart(binding.recyclerView)
                    }
                    viewModel.stickChanged = false
                }
            }
        }

        adapter.loadStateFlow.collectWithLifecycle(viewLifecycleOwner) { states ->
            when (val refresh = states.refresh) {
                is LoadState.Loading -> {
                    // The full-screen loader appears only for an empty list, and only when
                    // pull-to-refresh isn't already showing its own spinner.
                    if (adapter.itemCount == 0) {
                        if (!refreshHelper.isRefreshing()) {
                            binding.emptyView.showLoading()
                        }
                    }
                }
                is LoadState.Error -> {
                    refreshHelper.finishRefresh()
                    // A list that already holds items gets a blank message, and false tells the
                    // empty view that the list isn't empty.
                    val errorMessage = if (adapter.itemCount == 0) {
                        ApiErrorHandler.getErrorMessageFrom(refresh.error)
                    } else {
                        ""
                    }
                    binding.emptyView.showError(errorMessage, adapter.itemCount == 0)
                }
                is LoadState.NotLoading -> {
                    refreshHelper.finishRefresh()
                    binding.emptyView.updateEmptyState(adapter.itemCount == 0)
                }
            }
        }

        // Each event is a pair, and the handler's message is shown as a toast only when delay is
        // greater than 0.
        viewModel.pager.events.collectWithLifecycle(viewLifecycleOwner) { (state, delay) ->
            ApiErrorHandler.instance.handleError(state.error) {
                if (delay > 0) {
                    ToastUtils.show(it as String)
                }
            }
        }

        // Collection is tied to the CREATED state, so updates still arrive while the fragment is
        // stopped but its view still exists.
        activityViewModel.windowMetricsFlow.collectWithState(viewLifecycleOwner, Lifecycle.State.CREATED, ProductPageSpanUpdater(this))
    }

    companion object {
        /**
         * The uuid is stored in the arguments under the "bundle_uuid" key.
         */
        fun newInstance(uuid: String): ProfileProductPageFragment {
            return ProfileProductPageFragment().apply {
                arguments = Bundle().apply {
                    putString("bundle_uuid", uuid)
                }
            }
        }
    }
}
