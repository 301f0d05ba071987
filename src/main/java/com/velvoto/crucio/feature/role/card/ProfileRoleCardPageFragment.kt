/*
 * Shows a paged grid of role cards with pull-to-refresh, a state view for loading, empty and error
 * states, and a retry footer under the list. The paging flow and the pager's error events come
 * from a view model owned by the parent fragment, while the activity view model's window metrics
 * set the column count. The adapter's refresh state drives both the refresh indicator and the
 * state view. Every collector is bound to the view lifecycle, so collection stops when the view is
 * destroyed.
 */
package com.velvoto.crucio.feature.role.card

import android.os.Bundle
import android.view.View
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.paging.LoadState
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import app.lanravel.skypaging.PagingFlows
import com.velvoto.crucio.R
import com.velvoto.crucio.base.network.exception.ApiErrorHandler
import com.velvoto.crucio.databinding.FragmentRefreshRecyclerViewBinding
import com.velvoto.crucio.feature.base.BaseActivityViewModel
import com.velvoto.crucio.feature.base.BaseFragment
import com.velvoto.crucio.feature.role.card.adapter.ProfileRoleCard2Adapter
import com.velvoto.crucio.ui.recyclerview.adapter.PagingFooterLoadStateAdapter
import com.velvoto.crucio.ui.recyclerview.layoutmanager.GridLayoutManagerFixed
import com.velvoto.crucio.ui.recyclerview.lookup.PagingGridSpanSizeLookup
import com.velvoto.crucio.ui.refreshlayout.RefreshHelper
import app.lifecycle.LifecycleFlows
import unnamed.DimenUtils
import unnamed.DispatchFunction3
import unnamed.ToastUtils
import unnamed.ViewUtils2
import unnamed.createViewBinding

class ProfileRoleCardPageFragment : BaseFragment(R.layout.fragment_refresh_recycler_view) {
    val binding: FragmentRefreshRecyclerViewBinding by createViewBinding(FragmentRefreshRecyclerViewBinding::bind)
    private val activityViewModel by activityViewModels<BaseActivityViewModel>()
    /**
     * Scoped to the parent fragment, so this view model outlives this fragment's view and is
     * shared with anything else using the same owner.
     */
    private val roleCardViewModel by viewModels<ProfileRoleCardViewModel>(
        ownerProducer = { requireParentFragment() },
        extrasProducer = { requireParentFragment().defaultViewModelCreationExtras }
    )
    val adapter by lazy(LazyThreadSafetyMode.NONE) {
        ProfileRoleCard2Adapter(onItemClick = DispatchFunction3(this, 2) as (Int, String, String) -> Unit)
    }

    lateinit var refreshHelper: RefreshHelper
    /**
     * Starts at three columns until window metrics arrive, and is kept in step with the grid
     * layout manager.
     */
    var spanCount = 3

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        ViewUtils2.setInsetsListener(binding.refreshLayout) { _, windowInsets ->
            binding.recyclerView.updatePadding(
                bottom = windowInsets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
            )
        }
        val refreshHelper = RefreshHelper(binding.refreshLayout)
        // A pull gesture reloads the adapter, and the indicator is stopped later by the load-state
        // collector, not here.
        refreshHelper.onFinish = { adapter.refresh() }
        this.refreshHelper = refreshHelper

        binding.emptyView.apply {
            StateBinder().apply {
                setReconnectClickListener {
                    adapter.refresh()
                }
                bindDataSource(null)
            }
        }

        binding.recyclerView.apply {
            // Sets only the left, top and right padding so the bottom padding from the
            // navigation-bar insets listener is kept.
            setPadding(DimenUtils.dp2px(10), DimenUtils.dp2px(10), DimenUtils.dp2px(10), paddingBottom)
            layoutManager = GridLayoutManagerFixed(requireContext(), spanCount, GridLayoutManager.VERTICAL, false).apply {
                // Gets lambdas rather than values, so the lookup always reads the current span
                // count and whatever adapter the recycler view holds, including the footer-wrapped
                // one set below.
                spanSizeLookup = PagingGridSpanSizeLookup(
                    { this@ProfileRoleCardPageFragment.spanCount },
                    { binding.recyclerView.adapter }
                )
            }
            (itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
            // The recycler view gets the combined adapter with the footer, while collectors and
            // refresh calls keep using the inner paging adapter.
            adapter = this@ProfileRoleCardPageFragment.adapter.withLoadStateFooter(
                PagingFooterLoadStateAdapter(retry = { this@ProfileRoleCardPageFragment.adapter.retry() })
            )
        }

        // 列表数据
        PagingFlows.collectByActiveWithLifecycle(
            roleCardViewModel.pagingFlow,
            viewLifecycleOwner,
            roleCardViewModel::pagingActive
        ) {
            adapter.applyLoadState(it)
        }
        LifecycleFlows.collectLatestWithLifecycle(
            flow = adapter.state,
            lifecycleOwner = viewLifecycleOwner
        ) { state ->
            when (val refreshState = state.refresh) {
                is LoadState.Error -> {
                    refreshHelper.finishRefresh()
                    val itemCount = adapter.itemCount
                    // The error text goes to the state view only when the list is empty. With
                    // items on screen, an empty message is passed and the second argument is
                    // false.
                    val message: String = if (itemCount == 0) {
                        ApiErrorHandler.getErrorMessageFrom(refreshState.error)
                    } else {
                        ""
                    }
                    binding.emptyView.showErrorMessage(message, itemCount == 0)
                }

                is LoadState.Loading -> {
                    // Shows the full-screen loader only on a first load that was not started by a
                    // pull gesture, so two loading indicators never show at once.
                    if (adapter.itemCount == 0 && !refreshHelper.isRefreshing()) {
                        binding.emptyView.showLoading()
                    }
                }

                is LoadState.NotLoading -> {
                    refreshHelper.finishRefresh()
                    // Shows the empty state when loading ends with no items, and hides the state
                    // view otherwise.
                    binding.emptyView.showEmptyOrHidden(adapter.itemCount == 0)
                }
            }
            Unit
        }

        LifecycleFlows.collectLatestWithLifecycle(
            flow = roleCardViewModel.skyPager.events,
            lifecycleOwner = viewLifecycleOwner
        ) { (error, itemCount) ->
            ApiErrorHandler.instance.handleError(error.error) { message ->
                if (itemCount > 0) {
                    // Errors are toasted only when items are already visible, because an empty
                    // list reports them through the state view instead.
                    ToastUtils.showToast(message as String)
                }
            }
        }

        // Collects from CREATED rather than STARTED, so column changes still arrive while the view
        // is stopped.
        LifecycleFlows.collectWithLifecycle(
            activityViewModel.windowMetricsState,
            viewLifecycleOwner,
            Lifecycle.State.CREATED
        ) {
            // A null metrics value keeps the current column count.
            val newSpanCount = (it ?: return@collectWithLifecycle).gridSpanCount
            if (spanCount != newSpanCount) {
                spanCount = newSpanCount
                (binding.recyclerView.layoutManager as? GridLayoutManager)?.spanCount = newSpanCount
                // Rebinds all items so span sizes are recomputed for the new count, for example
                // when it changes from 3 to 4.
                adapter.notifyDataSetChanged()
            }
        }
    }

    companion object
}
