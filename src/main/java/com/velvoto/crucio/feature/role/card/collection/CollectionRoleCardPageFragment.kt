/*
 * Shows a fragment's paged grid of role cards for one collection, under a toolbar with
 * pull-to-refresh and an empty/error view. The view model's pagingFlow feeds the adapter. The
 * adapter's loadStateFlow then drives the refresh helper and the empty view, while pager events
 * show errors as toasts. Window metrics from the activity-scoped view model set the grid's column
 * count. The companion's start opens the fragment with the collection's uuid and name in its
 * arguments.
 */
package com.velvoto.crucio.feature.role.card.collection

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import androidx.core.content.ContextCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.paging.LoadState
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import app.lanravel.skypaging.SkyPagingAdapter
import com.velvoto.crucio.R
import com.velvoto.crucio.base.network.exception.ApiErrorHandler
import com.velvoto.crucio.databinding.FragmentRefreshRecyclerViewWithToolbarBinding
import com.velvoto.crucio.feature.base.BaseActivity
import com.velvoto.crucio.feature.base.BaseActivityViewModel
import com.velvoto.crucio.feature.base.BaseFragment
import com.velvoto.crucio.feature.role.card.adapter.ProfileRoleCard2Adapter
import com.velvoto.crucio.ui.recyclerview.adapter.PagingFooterLoadStateAdapter
import com.velvoto.crucio.ui.recyclerview.layoutmanager.GridLayoutManagerFixed
import com.velvoto.crucio.ui.recyclerview.lookup.PagingGridSpanSizeLookup
import com.velvoto.crucio.ui.refreshlayout.RefreshHelper
import app.lifecycle.collectLatestWithLifecycle
import app.lifecycle.collectWithLifecycle
import androidx.window.core.layout.WindowSizeClass
import androidx.window.core.layout.computeWindowSizeClass
import androidx.window.layout.WindowMetrics
import unnamed.CollectionBean
import unnamed.FragmentLauncher
import unnamed.autoTransparentStyle
import unnamed.createShaderDrawable
import unnamed.createViewBinding
import unnamed.dpToPx
import unnamed.isDarkMode
import unnamed.TaggedFunction3
import unnamed.ToastUtils
import unnamed.ViewUtils2

class CollectionRoleCardPageFragment : BaseFragment(R.layout.fragment_refresh_recycler_view_with_toolbar) {

    val binding by createViewBinding(FragmentRefreshRecyclerViewWithToolbarBinding::bind)
    private val baseViewModel by activityViewModels<BaseActivityViewModel>()
    /**
     * The owner is this fragment, not the activity, so the paging state belongs to this fragment
     * and is not shared with other screens.
     */
    private val viewModel by viewModels<CollectionRoleCardPageViewModel>(ownerProducer = { this })
    private val adapter = ProfileRoleCard2Adapter(onItemClick = TaggedFunction3(this, 17) as (Int, String, String) -> Unit)
    /**
     * Read through a lambda by the span-size lookup and written by adjustPortUISpanCount, so both
     * always see the same column count.
     */
    private var spanCount = 3
    /**
     * Must be assigned in onViewCreated before the load-state collector calls finishRefresh or
     * isRefreshing.
     */
    private lateinit var refreshHelper: RefreshHelper

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireActivity().apply {
            // Content now draws behind the system bars, which is why the insets listener below
            // adds padding.
            enableEdgeToEdge(navigationBarStyle = SystemBarStyle.autoTransparentStyle())
        }

        // Only the toolbar gets top padding and only the list gets bottom padding, so the list can
        // scroll under the navigation bar without its last row being hidden.
        ViewUtils2.setInsetsListener(binding.root) { insets: WindowInsetsCompat ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            binding.toolbar.updatePadding(top = systemBars.top)
            binding.recyclerView.updatePadding(bottom = systemBars.bottom)
        }

        binding.toolbar.apply {
            title = " ${viewModel.title}角色卡"
            setNavigationIcon(com.velvoto.theme.R.drawable.ic_theme_arrow_back)
            setNavigationOnClickListener {
                activity?.finish()
            }
        }
        refreshHelper = RefreshHelper(binding.refreshLayout).apply {
            // Runs when a pull-to-refresh ends and shows the empty view only if no items arrived.
            onFinish = {
                binding.emptyView.showEmptyOrHidden(adapter.itemCount == 0)
            }
        }

        binding.emptyView.apply {
            setReconnectClickListener {
                // Reconnect restarts loading from the first page, not just the failed page.
                adapter.refresh()
            }
            StateBinder().bindDataSource(null)
        }
        binding.recyclerView.apply {
            val padding = dpToPx(10)
            updatePadding(left = padding, top = padding, right = padding)
            val layoutManager = GridLayoutManagerFixed(requireContext(), spanCount, RecyclerView.VERTICAL, false).apply {
                // Both the span count and the adapter are passed as lambdas. The lookup therefore
                // reads the current spanCount and the footer-wrapped adapter set below, not values
                // fixed when the lookup was built.
                spanSizeLookup = PagingGridSpanSizeLookup(
                    { this@CollectionRoleCardPageFragment.spanCount },
                    { binding.recyclerView.adapter }
                )
            }
            this.layoutManager = layoutManager
            (itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
            // The list's adapter is the combined adapter with a load-state footer, and the
            // footer's retry button reloads only the failed page.
            adapter = this@CollectionRoleCardPageFragment.adapter.withLoadStateFooter(PagingFooterLoadStateAdapter {
                this@CollectionRoleCardPageFragment.adapter.retry()
            })
        }

        // Dark mode uses a solid theme colour. Light mode uses a five-colour gradient with evenly
        // spaced stops from 0 to 1.
        if (resources.isDarkMode()) {
            binding.root.setBackgroundColor(ContextCompat.getColor(binding.root.context, com.velvoto.theme.R.color.v5_dark_color_primary_dark))
        } else {
            binding.root.background = createShaderDrawable(Pair(
                intArrayOf(0xFFE1E8F9.toInt(), 0xFFE0EDF8.toInt(), 0xFFE0E4F8.toInt(), 0xFFE6E2EF.toInt(), 0xFFDAE2F5.toInt()),
                floatArrayOf(0F, 0.25F, 0.5F, 0.75F, 1F)
            ))
        }

        // collectLatest drops any unfinished handling of an older emission when a new one arrives.
        viewModel.pagingFlow.collectLatestWithLifecycle(viewLifecycleOwner) {
            adapter.applyLoadState(it)
        }
        adapter.loadStateFlow.collectLatestWithLifecycle(viewLifecycleOwner) {
            when (val refreshState = it.refresh) {
                is LoadState.Loading -> {
                    // The full-screen loader shows only when the list is empty and no
                    // pull-to-refresh spinner is already visible, so two indicators never appear
                    // together.
                    if (adapter.itemCount == 0) {
                        if (!refreshHelper.isRefreshing()) {
                            binding.emptyView.showLoading()
                        }
                    }
                }
                is LoadState.NotLoading -> {
                    refreshHelper.finishRefresh()
                    binding.emptyView.showEmptyOrHidden(adapter.itemCount == 0)
                }
                is LoadState.Error -> {
                    refreshHelper.finishRefresh()
                    // With items already shown, the message is empty and the flag is false, so the
                    // error does not cover existing cards.
                    binding.emptyView.showErrorMessage(
                        if (adapter.itemCount == 0) ApiErrorHandler.getErrorMessageFrom(refreshState.error) else "",
                        adapter.itemCount == 0
                    )
                }
            }
        }
        // count is checked here because, with zero items, the error is already shown in the empty
        // view instead of a toast.
        viewModel.skyPager.events.collectLatestWithLifecycle(viewLifecycleOwner) { (loadState, count) ->
            ApiErrorHandler.instance.handleError(loadState.error) { message ->
                if (count > 0) {
                    ToastUtils.showToast(message as String)
                }
            }
        }
        // Collection starts at CREATED, so the column count also updates while the fragment is not
        // started. A null metric is skipped and leaves spanCount unchanged.
        baseViewModel.windowMetricsFlow.collectWithLifecycle(viewLifecycleOwner, Lifecycle.State.CREATED) {
            adjustPortUISpanCount(it ?: return@collectWithLifecycle)
        }
    }

    /**
     * For example, 1000x700 dp is expanded width and landscape, so it gets 5 columns. 700x1000 dp
     * is not large and not landscape, so spanCount keeps its current value. 800x400 dp is
     * landscape but not large, so it gets 4 columns.
     */
    private fun adjustPortUISpanCount(windowSizeState: WindowMetrics) {
        // Large = the expanded width class; landscape = wider than tall.
        val isLarge = WindowSizeClass.BREAKPOINTS_V1.computeWindowSizeClass(windowSizeState.widthDp, windowSizeState.heightDp)
            .isWidthAtLeastBreakpoint(WindowSizeClass.WIDTH_DP_EXPANDED_LOWER_BOUND)
        val isLandscape = windowSizeState.widthDp > windowSizeState.heightDp
        if (isLarge) {
            spanCount = if (isLandscape) 5 else 4
        } else if (isLandscape) {
            spanCount = 4
        }
        (binding.recyclerView.layoutManager as? GridLayoutManager)?.spanCount = spanCount
    }

    companion object {
        /**
         * The collection's uuid and name are passed under the "bundle_uuid" and "bundle_title"
         * keys, with grey-theme arguments for the host activity.
         */
        fun start(context: Context, collection: CollectionBean) {
            FragmentLauncher.start(
                context,
                CollectionRoleCardPageFragment::class.java.name,
                BaseActivity.createGreyThemeArgs(),
                Bundle().apply {
                    putString("bundle_uuid", collection.uuid)
                    putString("bundle_title", collection.name)
                }
            )
        }
    }
}
