/*
 * Shows the user's own role cards as a paged grid with pull-to-refresh, a status view for loading,
 * empty and error states, and a column count that follows the activity's window metrics.
 * onViewCreated sets up the insets, toolbar, status view, refresh helper and grid in turn, then
 * starts collectors bound to viewLifecycleOwner. pagingFlow feeds the adapter, and the adapter's
 * load state drives the status view and ends pull-to-refresh. spanCount is shared by the layout
 * manager and the span lookup, which reads it again on each call.
 */
package com.velvoto.crucio.feature.role.card

import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.paging.LoadState
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.velvoto.crucio.R
import com.velvoto.crucio.base.network.exception.ApiErrorHandler
import com.velvoto.crucio.databinding.FragmentSelfRoleCardPageBinding
import com.velvoto.crucio.feature.base.BaseActivityViewModel
import com.velvoto.crucio.feature.base.BaseFragment
import com.velvoto.crucio.feature.role.card.adapter.ProfileRoleCard2Adapter
import com.velvoto.crucio.ui.recyclerview.adapter.PagingFooterLoadStateAdapter
import com.velvoto.crucio.ui.recyclerview.layoutmanager.GridLayoutManagerFixed
import com.velvoto.crucio.ui.recyclerview.lookup.PagingGridSpanSizeLookup
import com.velvoto.crucio.ui.refreshlayout.RefreshHelper
import app.lifecycle.LifecycleFlows
import app.lifecycle.collectLatestWithLifecycle
import app.lifecycle.collectWithLifecycle
import unnamed.CountSpanCollector
import unnamed.DispatchFunction3
import unnamed.ViewUtils2
import unnamed.defaultStatusBarStyle
import unnamed.dp
import unnamed.showToast
import app.util2.viewBinding

class SelfRoleCardPageFragment : BaseFragment(R.layout.fragment_self_role_card_page) {
    val binding: FragmentSelfRoleCardPageBinding by viewBinding(
        FragmentSelfRoleCardPageBinding::bind
    )
    val viewModel: SelfRoleCardViewModel by viewModels()
    private val activityViewModel: BaseActivityViewModel by activityViewModels()
    /**
     * Built with the fragment rather than the view, so the same adapter and its loaded pages are
     * attached again each time onViewCreated runs.
     */
    val adapter = ProfileRoleCard2Adapter(true, DispatchFunction3(this, 6) as (Int, String, String) -> Unit)
    /**
     * Stays 3 until windowMetricsState emits a non-null value.
     */
    private var spanCount = 3
    private lateinit var refreshHelper: RefreshHelper

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireActivity().enableEdgeToEdge(
            SystemBarStyle.defaultStatusBarStyle(),
            SystemBarStyle.dark(Color.TRANSPARENT)
        )
        // The toolbar takes the top inset and the list takes the bottom one, so both sit behind
        // the transparent bars and stay clear of them.
        ViewUtils2.setInsetsListener(binding.root) { _, windowInsets ->
            val systemBars = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())
            binding.toolbar.updatePadding(top = systemBars.top)
            binding.recyclerView.updatePadding(bottom = systemBars.bottom)
        }

        binding.toolbar.setNavigationOnClickListener { parentFragmentManager.popBackStack() }
        binding.emptyView.StateBinder().apply {
            binding.emptyView.setReconnectClickListener { adapter.refresh() }
            bindDataSource(null)
        }

        refreshHelper = RefreshHelper(binding.refreshLayout)
        // When the helper's onFinish fires, paging reloads from the first page.
        refreshHelper.onFinish = {
            adapter.refresh()
        }

        binding.recyclerView.apply {
            // Passes the current paddingBottom through, so the bottom value set by the insets
            // listener is kept.
            setPadding(
                10.dp,
                20.dp,
                10.dp,
                paddingBottom
            )
            layoutManager = GridLayoutManagerFixed(
                requireContext(),
                spanCount,
                RecyclerView.VERTICAL,
                false
            ).apply {
                // Both values are lambdas, so the lookup reads the latest column count and the
                // adapter on the RecyclerView. That adapter is the combined adapter with the
                // footer, set below, and not ProfileRoleCard2Adapter alone.
                spanSizeLookup = PagingGridSpanSizeLookup(
                    { this@SelfRoleCardPageFragment.spanCount },
                    { binding.recyclerView.adapter }
                )
            }
            (itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
            // The footer's retry reruns only the loads that failed, not the whole list.
            adapter = this@SelfRoleCardPageFragment.adapter.withLoadStateFooter(PagingFooterLoadStateAdapter {
                this@SelfRoleCardPageFragment.adapter.retry()
            })
        }

        viewModel.countFlow.collectWithLifecycle(viewLifecycleOwner, CountSpanCollector(this))

        viewModel.pagingFlow.collectLatestWithLifecycle(viewLifecycleOwner) {
            adapter.applyLoadState(it)
        }

        adapter.state.collectLatestWithLifecycle(viewLifecycleOwner) {
            // Only the refresh state is checked here, because the footer already shows append
            // state.
            when (val refresh = it.refresh) {
                is LoadState.Error -> {
                    refreshHelper.finishRefresh()
                    // Errors get a message only when the list is empty. With 0 items the handler's
                    // text is shown, and with 12 items an empty string and false are passed, so
                    // the cards stay on screen.
                    binding.emptyView.showErrorMessage(
                        if (adapter.itemCount == 0) ApiErrorHandler.getErrorMessage(refresh.error) else "",
                        adapter.itemCount == 0
                    )
                }

                is LoadState.Loading -> {
                    if (adapter.itemCount == 0) {
                        // Skips the status spinner while the pull-to-refresh indicator is already
                        // showing.
                        if (!refreshHelper.isRefreshing()) {
                            binding.emptyView.showLoading()
                        }
                    }
                }

                is LoadState.NotLoading -> {
                    refreshHelper.finishRefresh()
                    // Shows the empty state only when no items loaded, otherwise hides it.
                    binding.emptyView.showEmptyOrHidden(
                        adapter.itemCount == 0
                    )
                }
            }
        }

        viewModel.skyPager.events.collectLatestWithLifecycle(viewLifecycleOwner) {
            // handleError runs for every event, and the count decides only whether a toast is
            // shown.
            val (error, count) = it
            // Only toast the error when the count is positive
            ApiErrorHandler.instance.handleError(error.error) { message ->
                if (count > 0) {
                    showToast(message as String)
                }
            }
        }

        // A null value returns early and keeps the current column count. The field is updated as
        // well as the layout manager, so the span lookup uses the same value.
        LifecycleFlows.collectWithLifecycle(
            activityViewModel.windowMetricsState,
            viewLifecycleOwner,
            Lifecycle.State.CREATED
        ) { windowMetrics ->
            spanCount = (windowMetrics ?: return@collectWithLifecycle).gridSpanCount
            (binding.recyclerView.layoutManager as? GridLayoutManager)?.spanCount = spanCount
        }
    }

    companion object
}
