/*
 * Shows a pull-to-refresh, staggered grid of paged rows from Index2CategoryViewModel, and sends
 * refresh, retry and reconnect actions back to that view model's pager. The column count is worked
 * out again whenever the page density or the window metrics change. Paging load states, the view
 * model's refresh state and its load errors drive the empty view, the refresh spinner and toasts.
 * Item callbacks can show an unsubscribe dialog, which calls CollectionApi and removes the
 * matching rows. They can also launch login, and a successful result replays the home deeplink.
 */
package com.velvoto.crucio.feature.index2.ui

import android.app.Activity
import android.os.Bundle
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.core.view.updatePaddingRelative
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.paging.LoadState
import androidx.recyclerview.widget.SimpleItemAnimator
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import androidx.window.core.layout.WindowSizeClass
import androidx.window.core.layout.computeWindowSizeClass
import com.velvoto.crucio.R
import com.velvoto.crucio.api.CollectionApi
import com.velvoto.crucio.base.network.exception.ApiErrorHandler
import com.velvoto.crucio.base.network.exception.catchApiErrorWith
import com.velvoto.crucio.databinding.FragmentRefreshRecyclerViewBinding
import com.velvoto.crucio.events.AppEvents
import com.velvoto.crucio.feature.base.BaseActivityViewModel
import com.velvoto.crucio.feature.base.BaseFragment
import com.velvoto.crucio.feature.home.HomeViewModel
import com.velvoto.crucio.feature.index2.adapter.Index2Adapter
import com.velvoto.crucio.feature.index2.adapter.IndexPagingAdapter
import com.velvoto.crucio.feature.index2.domain.Index2PageDensity
import app.lanravel.skypaging.collectPagingData
import com.velvoto.crucio.feature.index2.viewmodel.Index2CategoryViewModel
import com.velvoto.crucio.feature.login.LandingActivity
import com.velvoto.crucio.ui.recyclerview.adapter.PagingFooterLoadStateAdapter
import com.velvoto.crucio.ui.recyclerview.layoutmanager.StaggeredGridLayoutManagerFixed
import com.velvoto.crucio.ui.refreshlayout.RefreshHelper
import com.velvoto.theme.dialog.AppAlertDialog
import kotlin.math.roundToInt
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import li.etc.lifecycle.LifecycleFlows
import unnamed.FeedItem4
import unnamed.ModuleRow
import unnamed.SlotClickCallback
import unnamed.StoryComposite
import unnamed.dp
import unnamed.refreshItems
import unnamed.setInsetsListener
import unnamed.showToast
import app.util2.viewBinding

class Index2CategoryPageFragment : BaseFragment(R.layout.fragment_refresh_recycler_view) {
    private val homeViewModel: HomeViewModel by activityViewModels()
    private val activityViewModel: BaseActivityViewModel by activityViewModels()
    /**
     * Scoped to this fragment, unlike the two activity-scoped view models above; its
     * lifecycleBinder is bound in onCreate.
     */
    @PublishedApi internal val categoryViewModel: Index2CategoryViewModel by viewModels()

    val binding: FragmentRefreshRecyclerViewBinding by viewBinding(FragmentRefreshRecyclerViewBinding::bind)
    /**
     * Lazy because listener is declared further down. An eager initializer would run before
     * listener is set and would pass null, whereas the first access in onViewCreated sees it
     * ready.
     */
    val adapter: Index2Adapter by lazy(LazyThreadSafetyMode.NONE) {
        Index2Adapter(listener)
    }

    lateinit var refreshHelper: RefreshHelper

    /**
     * Zero until the first window metrics arrive; calculateSpanCount treats a zero width as
     * unknown and falls back to fixed column counts.
     */
    @JvmField internal var containerWidth = 0F
    @JvmField internal var containerHeight = 0F
    /**
     * The starting column count for the layout manager, replaced once density or metrics are
     * known.
     */
    @JvmField internal var spanCount = 2

    /**
     * Registered as a field initializer because activity result launchers must be registered
     * before the fragment is started.
     */
    private val loginLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        if (it.resultCode == Activity.RESULT_OK) {
            homeViewModel.deeplinkPathEvent()
        }
    }

    companion object {
        /**
         * Target cell widths in dp, divided into the container width on medium and wider windows.
         */
        private const val SPAN_CELL_SIZE_LARGE = 220F
        private const val SPAN_CELL_SIZE_SMALL = 140F
    }

    private val listener = object : SlotClickCallback {
        override fun onUnsubscribeClick(storyComposite: StoryComposite) {
            AppAlertDialog.AlertBuilder(requireActivity()).apply {
                setMessage(
                    when {
                        // The offline message is checked before the locked message; in every case,
                        // confirming unsubscribes the same collection.
                        storyComposite.collection.isOffline -> {
                            R.string.subscribe_story_offline_message
                        }

                        storyComposite.collection.isLocked -> {
                            R.string.subscribe_story_locked_message
                        }

                        else -> {
                            R.string.subscribe_story_cancel
                        }
                    }
                )
                setNegativeButton(R.string.cancel, null)
                setPositiveButton(R.string.ok) { _, _ ->
                    unsubscribeCollectionOffline(storyComposite.collection.uuid)
                }
            }.show()
        }

        override fun onTabSelected(tabRow: ModuleRow.MultipleTabRow, index: Int) {
            // Tab switching is handled inside the pager, so this fragment does not reload itself.
            categoryViewModel.pager.onMultipleTabSelected(tabRow, index)
        }

        override fun onLoginRequired(redirectUrl: String) {
            // The redirect URL travels to the login screen as the "redirect_url" extra; only
            // RESULT_OK replays the deeplink.
            loginLauncher.launch(LandingActivity.buildIntent(requireContext(), "redirect_url", redirectUrl))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Bound in onCreate rather than onViewCreated, so the binding spans the fragment's
        // lifecycle instead of each view instance.
        categoryViewModel.lifecycleBinder.bind(requireActivity(), lifecycle)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.root.setInsetsListener { root, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            root.updatePaddingRelative(
                top = systemBars.top,
                bottom = systemBars.bottom
            )
            // Returning CONSUMED stops child views from applying the system bar insets a second
            // time on top of this padding.
            WindowInsetsCompat.CONSUMED
        }

        refreshHelper = RefreshHelper(binding.root).also {
            it.refreshListener = {
                categoryViewModel.pager.refresh()
            }
        }

        binding.emptyView.Builder().setReconnectClickListener {
            categoryViewModel.pager.refresh()
        }.build(null)

        binding.recyclerView.apply {
            updatePadding(left = 10.dp, right = 10.dp)

            (itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false

            layoutManager = StaggeredGridLayoutManagerFixed(spanCount, StaggeredGridLayoutManager.VERTICAL)

            // The footer shows the append load state, and its retry button retries only the failed
            // page.
            adapter = this@Index2CategoryPageFragment.adapter.withLoadStateFooter(
                PagingFooterLoadStateAdapter {
                    categoryViewModel.pager.retry()
                }
            )
        }

        // A density change recomputes the columns using the last known container size.
        LifecycleFlows.collectWithLifecycle(categoryViewModel.pageDensity, viewLifecycleOwner) { density ->
            spanCount = calculateSpanCount(density)
            updateSpanCount()
        }

        // filterNotNull skips updates until metrics exist, and collection continues from CREATED
        // so the grid is sized before the fragment resumes.
        LifecycleFlows.collectAtLeast(activityViewModel.windowMetrics.filterNotNull(), viewLifecycleOwner, Lifecycle.State.CREATED) {
            containerWidth = it.widthDp
            containerHeight = it.heightDp
            spanCount = calculateSpanCount(categoryViewModel.pageDensity.value)
            updateSpanCount()
        }

        LifecycleFlows.collectWithLifecycle(categoryViewModel.refreshStateFlow, viewLifecycleOwner) {
            when (it) {
                // A view-model-driven refresh shows both the empty-view loader and the spinner;
                // ERROR and NORMAL only stop the spinner.
                RefreshState.REFRESHING -> {
                    binding.emptyView.showLoading()
                    refreshHelper.startRefresh()
                }

                RefreshState.ERROR,
                RefreshState.NORMAL -> {
                    refreshHelper.finishRefresh()
                }
            }
        }

        // Each page state emitted while the view lifecycle allows, together with the view model's
        // pagingActive reference, is handed to IndexPagingAdapter.submitPagerState.
        categoryViewModel.pagerStates.collectPagingData(
            viewLifecycleOwner,
            categoryViewModel::pagingActive
        ) { pageData ->
            IndexPagingAdapter.submitPagerState(adapter, pageData)
        }

        LifecycleFlows.launchCollect(categoryViewModel.loadErrors, viewLifecycleOwner) { loadState ->
            ApiErrorHandler.instance.handleError(loadState.error) {
                // A toast is shown only when rows are already visible; an empty list shows the
                // error in the empty view from the loadStates collector below.
                if (adapter.itemCount > 0) {
                    showToast(it as String)
                }
            }
        }

        LifecycleFlows.launchCollect(adapter.loadStates, viewLifecycleOwner) { loadStates ->
            when (val refreshLoadState = loadStates.refresh) {
                is LoadState.Loading -> {
                    // Skipped while the pull-to-refresh spinner is showing, so two loading
                    // indicators never appear at once.
                    if (adapter.itemCount == 0 && refreshHelper.isRefreshing().not()) {
                        binding.emptyView.showLoading()
                    }
                }

                is LoadState.Error -> {
                    refreshHelper.finishRefresh()

                    // The error text and the second argument both depend on an empty list, so
                    // existing rows stay visible with no message over them.
                    binding.emptyView.showError(
                        if (adapter.itemCount == 0) {
                            ApiErrorHandler.getErrorMessageFrom(refreshLoadState.error)
                        } else {
                            ""
                        },
                        adapter.itemCount == 0
                    )
                }

                is LoadState.NotLoading -> {
                    refreshHelper.finishRefresh()

                    // The empty state is shown only when loading ended with no rows at all.
                    binding.emptyView.showEmpty(adapter.itemCount == 0)
                }
            }
        }

        // Global refresh events are collected only while the fragment is RESUMED.
        LifecycleFlows.collectAtLeast(AppEvents.Global.refreshFlow, viewLifecycleOwner, Lifecycle.State.RESUMED) {
            categoryViewModel.pager.refresh()
        }
    }

    // Wide windows fit as many fixed-size cells as the width allows; narrow ones use a fixed column count.
    @PublishedApi internal fun calculateSpanCount(density: Index2PageDensity): Int {
        // For example, a 900dp-wide window (at least the 600dp medium bound) with Large density
        // gives 900/220 = 4.09, which rounds to 4 columns. Any other density gives 900/140 = 6.43,
        // which rounds to 6.
        return if (containerWidth > 0) {
            val windowSizeClass = WindowSizeClass.BREAKPOINTS_V1.computeWindowSizeClass(containerWidth, containerHeight)

            if (windowSizeClass.isWidthAtLeastBreakpoint(WindowSizeClass.WIDTH_DP_MEDIUM_LOWER_BOUND)) {
                val width = when (density) {
                    Index2PageDensity.Large -> SPAN_CELL_SIZE_LARGE
                    else -> SPAN_CELL_SIZE_SMALL
                }
                (containerWidth / width).roundToInt()
            } else {
                calculateSmallDensitySpanCount(density)
            }
        } else {
            calculateSmallDensitySpanCount(density)
        }
    }

    /**
     * Large density gets 2 columns and every other density gets 3.
     */
    private fun calculateSmallDensitySpanCount(density: Index2PageDensity) = when (density) {
        Index2PageDensity.Large -> 2
        else -> 3
    }

    @PublishedApi internal fun updateSpanCount() {
        binding.recyclerView.apply {
            val layoutManager = this.layoutManager
            // The layout manager is changed only on a real change, which avoids needless work;
            // refreshItems is then called on the attached adapter so rows are bound again for the
            // new column count.
            if (layoutManager is StaggeredGridLayoutManager && layoutManager.spanCount != spanCount) {
                layoutManager.spanCount = spanCount
                adapter?.refreshItems()
            }
        }
    }

    fun unsubscribeCollectionOffline(collectionUuid: String) {
        // Runs in the fragment's lifecycleScope, so the request is cancelled if the fragment is
        // destroyed.
        lifecycleScope.launch {
            // A false flag asks for the subscription to be removed. Any API error becomes a toast,
            // and a successful emission removes the rows locally.
            CollectionApi.subscribe(collectionUuid, false)
                .flowOn(Dispatchers.IO)
                .catchApiErrorWith {
                    showToast(it)
                }.collect {
                    // Only feed cells whose feed is a story model with the same collection uuid
                    // are removed; every other row kind fails the safe casts and is kept.
                    categoryViewModel.pager.removeItem { item ->
                        ((item as? ModuleRow.FeedCell)?.feed as? FeedItem4.StoryModel)?.composite?.collection?.uuid == collectionUuid
                    }
                }
        }
    }
}
