/*
 * Shows a user's pick collections as a paged, pull-to-refresh grid hosted inside a parent
 * fragment. Paging data from the view model it shares with that parent is submitted to the
 * adapter. The adapter's load states then drive the refresh indicator and the loading, empty and
 * error view. Pager error events become toasts, and the column count follows the window width
 * reported by the activity view model.
 */
package com.velvoto.crucio.feature.pick.user

import android.os.Bundle
import android.view.View
import androidx.core.view.WindowInsetsCompat
import androidx.window.core.layout.WindowSizeClass
import unnamed.CommonUtils2
import androidx.core.view.updatePadding
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.paging.LoadState
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import app.lanravel.skypaging.collectPagingData
import com.velvoto.crucio.R
import com.velvoto.crucio.base.network.exception.ApiErrorHandler
import com.velvoto.crucio.databinding.FragmentRefreshRecyclerViewBinding
import com.velvoto.crucio.feature.base.BaseActivityViewModel
import com.velvoto.crucio.feature.base.BaseFragment
import com.velvoto.crucio.feature.pick.user.adapter.ProfilePickCollection2Adapter
import com.velvoto.crucio.ui.recyclerview.adapter.PagingFooterLoadStateAdapter
import com.velvoto.crucio.ui.recyclerview.layoutmanager.GridLayoutManagerFixed
import com.velvoto.crucio.ui.recyclerview.lookup.PagingGridSpanSizeLookup
import com.velvoto.crucio.ui.refreshlayout.RefreshHelper
import kotlin.LazyThreadSafetyMode
import app.lifecycle.collectWithLifecycle
import li.etc.lifecycle.collectWithLifecycleState
import unnamed.ExtraParams
import unnamed.ToastUtils
import unnamed.dpToPx
import unnamed.setInsetsListener
import unnamed.viewBindings

class ProfilePickCollectionFragment : BaseFragment(R.layout.fragment_refresh_recycler_view) {
    val binding: FragmentRefreshRecyclerViewBinding by viewBindings(FragmentRefreshRecyclerViewBinding::bind)
    private lateinit var refreshHelper: RefreshHelper

    /**
     * Starts at 3 and changes only in the window metrics collector; the span lookup and the layout
     * manager both read this value.
     */
    private var spanCount: Int = 3

    // Shared with the hosting fragment, created with this fragment's creation extras
    private val viewModel: PickCollectionPageViewModel by viewModels(
        ownerProducer = { requireParentFragment() },
        extrasProducer = { defaultViewModelCreationExtras }
    )

    private val activityViewModel: BaseActivityViewModel by activityViewModels()

    private val adapter: ProfilePickCollection2Adapter by lazy(LazyThreadSafetyMode.NONE) {
        // Tracked as "个人页_<user uuid>" with the suffix "快Pick".
        ProfilePickCollection2Adapter(ExtraParams(ExtraParams("个人页_" + viewModel.bundleUuid), "快Pick"))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Only the bottom padding is replaced here, with the navigation bar height, so the last
        // row can scroll clear of the bar while the 10dp sides and top stay as set below.
        binding.refreshLayout.setInsetsListener { insets ->
            binding.recyclerView.updatePadding(
                bottom = insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
            )
        }

        // Pull-to-refresh restarts paging from the first page; the indicator is stopped by the
        // load-state collector, not here.
        refreshHelper = RefreshHelper(binding.refreshLayout).also {
            it.onRefreshListener = { adapter.refresh() }
        }

        // The empty view starts with the default image and text, and its reconnect button reloads
        // exactly like a pull-to-refresh.
        binding.emptyView.StateBinder().apply {
            showErrorRes(R.drawable.ic_empty5_product, R.string.empty_default_text)
            binding.emptyView.setReconnectClickListener { adapter.refresh() }
            bindDataSource(null)
        }

        binding.recyclerView.let {
            it.isVerticalScrollBarEnabled = false
            (it.itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false

            val layoutManager: GridLayoutManager =
                GridLayoutManagerFixed(it.context, spanCount, RecyclerView.VERTICAL, false)
            // Lambdas keep the lookup reading the current span count and the list's current
            // adapter (with its footer) instead of values captured here.
            layoutManager.spanSizeLookup = PagingGridSpanSizeLookup({ spanCount }, { binding.recyclerView.adapter })
            it.layoutManager = layoutManager
            it.setPadding(10.dpToPx(), 10.dpToPx(), 10.dpToPx(), 0)
            // The footer reflects append loading; its button calls retry, which repeats only the
            // failed load instead of restarting the list.
            it.adapter = adapter.withLoadStateFooter(PagingFooterLoadStateAdapter { adapter.retry() })
        }

        viewModel.pagesFlow.collectPagingData(viewLifecycleOwner, viewModel::pagingActive) {
            adapter.submitData(it)
        }

        adapter.loadStateFlow.collectWithLifecycle(viewLifecycleOwner) { states ->
            when (val refresh = states.refresh) {
                is LoadState.Loading -> {
                    // The full-screen loading state appears only on a first load with no items,
                    // and not during pull-to-refresh, which already shows its own spinner.
                    if (adapter.itemCount == 0 && !refreshHelper.isRefreshing()) {
                        binding.emptyView.showLoading()
                    }
                }

                is LoadState.Error -> {
                    refreshHelper.finishRefresh()
                    // When items are already on screen, an empty message and false are passed so
                    // the list stays visible; only an empty list gets the mapped error text.
                    binding.emptyView.showError(
                        if (adapter.itemCount == 0) ApiErrorHandler.getErrorMessage(refresh.error) else "",
                        adapter.itemCount == 0
                    )
                }

                is LoadState.NotLoading -> {
                    refreshHelper.finishRefresh()
                    // Reports empty only when a load has finished with zero items, for example a
                    // user with no collections.
                    binding.emptyView.showEmpty(adapter.itemCount == 0)
                }
            }
        }

        // Each event pairs an error with the offset it failed at; the handler's message is toasted
        // only when offset is above 0, so a failure at offset 0 shows no toast.
        viewModel.pager.events.collectWithLifecycle(viewLifecycleOwner) { (error, offset) ->
            ApiErrorHandler.instance.handleError(error.error) {
                if (offset > 0) {
                    ToastUtils.showToast(it as String)
                }
            }
        }

        // Collection runs while the view lifecycle is at least CREATED, and null metrics are
        // ignored until the activity reports a size.
        activityViewModel.windowMetricsState.collectWithLifecycleState(viewLifecycleOwner, Lifecycle.State.CREATED) {
            val metrics = it ?: return@collectWithLifecycleState
            // As in the product grid: 3 columns below 600dp, else one per 140dp of width.
            val newSpanCount = if (CommonUtils2.isWindowWidthAtLeast(metrics, WindowSizeClass.BREAKPOINTS_V1, metrics.widthDp, 600)) {
                // Below 600dp, for example a 411dp-wide phone, the check fails and the grid keeps
                // 3 columns.
                CommonUtils2.roundedWidthDp(metrics, 140f)
            } else {
                3
            }
            // The field is updated before the layout manager so the lookup lambda already reports
            // the new count when the grid lays out again.
            if (spanCount != newSpanCount) {
                spanCount = newSpanCount
                (binding.recyclerView.layoutManager as? GridLayoutManager)?.spanCount = newSpanCount
            }
        }
    }

    companion object
}
