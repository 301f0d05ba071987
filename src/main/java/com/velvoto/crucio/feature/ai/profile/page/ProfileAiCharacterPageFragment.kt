/*
 * Shows a profile's AI characters as a paged, two-column-by-default staggered grid with
 * pull-to-refresh and an empty view that switches between loading, error and empty states. Paging
 * data, the refresh action and error state come from a view model owned by the parent fragment.
 * The adapter's load states then drive both the refresh indicator and the empty view. Character
 * updates from a sync view model are merged into the pager's loaded items, and window insets set
 * the layout's bottom margin depending on whether a ViewPager2 hosts the page.
 */
package com.velvoto.crucio.feature.ai.profile.page

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updateLayoutParams
import androidx.core.view.updatePadding
import androidx.viewpager2.widget.ViewPager2
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.paging.LoadState
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import app.lanravel.skypaging.collectPagingData
import com.velvoto.crucio.R
import com.velvoto.crucio.base.network.exception.ApiErrorHandler
import com.velvoto.crucio.base.viewmodel.base.SyncObserverViewModel
import com.velvoto.crucio.base.viewmodel.global.AiCharacterUpdateSyncViewModel
import com.velvoto.crucio.databinding.FragmentRefreshRecyclerViewBinding
import com.velvoto.crucio.feature.ai.profile.adapter.AiCharacterPagingStaggeredAdapter
import com.velvoto.crucio.feature.base.BaseActivityViewModel
import com.velvoto.crucio.feature.base.BaseFragment
import com.velvoto.crucio.ui.recyclerview.adapter.PagingFooterLoadStateAdapter
import com.velvoto.crucio.ui.recyclerview.layoutmanager.StaggeredGridLayoutManagerFixed
import com.velvoto.crucio.ui.refreshlayout.RefreshHelper
import li.etc.lifecycle.collectWithLifecycle
import li.etc.lifecycle.observeWithLifecycle
import unnamed.AiCharacterComposite
import unnamed.AiCharacterBean
import unnamed.DimenUtils
import unnamed.ProfileSpanCountCollector
import unnamed.ToastUtils
import unnamed.ViewUtils
import unnamed.createViewBinding

class ProfileAiCharacterPageFragment : BaseFragment(R.layout.fragment_refresh_recycler_view) {

    companion object {}

    val binding: FragmentRefreshRecyclerViewBinding by createViewBinding(FragmentRefreshRecyclerViewBinding::bind)
    /**
     * Assigned in onViewCreated before any collector that calls finishRefresh or isRefreshing
     * starts.
     */
    private lateinit var refreshHelper: RefreshHelper

    // Shared with the parent fragment, created with this fragment's arguments
    private val userViewModel: ProfileUserAiCharacterPageViewModel by viewModels(
        ownerProducer = { requireParentFragment() },
        extrasProducer = { defaultViewModelCreationExtras }
    )

    /**
     * Scoped to this fragment rather than the parent or activity, so each page observes sync
     * updates with its own instance.
     */
    private val syncViewModel: AiCharacterUpdateSyncViewModel by viewModels()
    private val activityViewModel: BaseActivityViewModel by activityViewModels()

    /**
     * Read once when the layout manager is built, so changing this field alone leaves an existing
     * grid's column count unchanged.
     */
    @JvmField var spanCount = 2
    /**
     * Held by the fragment rather than the view, so the same adapter and its loaded pages are
     * reattached when the view is recreated.
     */
    private val adapter: AiCharacterPagingStaggeredAdapter by lazy(LazyThreadSafetyMode.NONE) {
        AiCharacterPagingStaggeredAdapter()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Chooses between a zero bottom margin and the navigation-bar margin, then always restores
        // the list's fixed bottom padding.
        ViewUtils.setInsetsListener(binding.refreshLayout) {
            if (isParentViewPager()) {
                ignoreLayoutBottomInset()
            } else {
                layoutMarginInset()
            }

            ignoreInternalBottomInset()
        }

        // A pull only asks the view model to refresh; the spinner is stopped later by the Error or
        // NotLoading branches of the load-state collector.
        refreshHelper = RefreshHelper(binding.refreshLayout).apply {
            refreshListener = { userViewModel.refreshAction() }
        }

        binding.emptyView.Builder().apply {
            binding.emptyView.setReconnectClickListener {
                userViewModel.refreshAction()
            }

            build(null)
        }

        binding.recyclerView.apply {
            // Gives 10dp side padding and 100dp bottom padding; the inset listener re-applies the
            // same 100dp.
            setPadding(DimenUtils.dpToPx(10), paddingTop, DimenUtils.dpToPx(10), DimenUtils.dpToPx(100))
            (itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
            layoutManager = StaggeredGridLayoutManagerFixed(spanCount, RecyclerView.VERTICAL)
            // The footer's retry calls the same paging adapter, so failed appends reload from the
            // footer.
            adapter = this@ProfileAiCharacterPageFragment.adapter.withLoadStateFooter(
                PagingFooterLoadStateAdapter { this@ProfileAiCharacterPageFragment.adapter.retry() }
            )
        }

        activityViewModel.windowMetricsFlow.observeWithLifecycle(viewLifecycleOwner, collector = ProfileSpanCountCollector(this))

        userViewModel.pagingFlow.collectPagingData(viewLifecycleOwner, userViewModel::pagingActive) { pagingData ->
            adapter.submitPage(pagingData)
        }

        // Only the refresh state is examined here, so append failures surface in the footer
        // instead of the empty view.
        adapter.loadStateFlow.collectWithLifecycle(viewLifecycleOwner) { combinedLoadStates ->
            when (combinedLoadStates.refresh) {
                is LoadState.Error -> {
                    refreshHelper.finishRefresh()
                    // A full error message is shown only on an empty list. With 0 items, the
                    // error's message and true are passed; with items, an empty string and false
                    // are passed.
                    binding.emptyView.showError(
                        if (adapter.itemCount == 0) {
                            ApiErrorHandler.getErrorMessageFrom(
                                (combinedLoadStates.refresh as LoadState.Error).error
                            )
                        } else {
                            ""
                        },
                        adapter.itemCount == 0
                    )
                }

                is LoadState.Loading -> {
                    // Skips the loading view during a user pull, so two progress indicators never
                    // show at once.
                    if (adapter.itemCount == 0 && !refreshHelper.isRefreshing()) {
                        binding.emptyView.showLoading()
                    }
                }

                is LoadState.NotLoading -> {
                    refreshHelper.finishRefresh()
                    // Passes true only when the finished load produced no items.
                    binding.emptyView.showEmpty(adapter.itemCount == 0)
                }
            }
        }

        // A toast appears only when errorCount is above zero, so an initial state with count 0
        // stays silent.
        userViewModel.stateFlow.collectWithLifecycle(viewLifecycleOwner) { (errorState, errorCount) ->
            ApiErrorHandler.instance.handleError(errorState.error) { message ->
                if (errorCount > 0) {
                    ToastUtils.showToast(message as String)
                }
            }
        }

        // Loaded items are matched to the map by characterUuid and rebuilt with withCharacter;
        // when pager is null, the update is dropped.
        SyncObserverViewModel.flowWithLifecycleChange(syncViewModel, viewLifecycleOwner) { map ->
            userViewModel.pager?.mergeItemsFromMap(
                map,
                { composite -> (composite as AiCharacterComposite).characterUuid },
                { character, composite -> AiCharacterComposite.withCharacter(character as AiCharacterBean, composite as AiCharacterComposite) }
            )
        }
    }

    /** Whether this page is shown in a ViewPager2 (the profile's tabs), whose parent takes the bottom inset. */
    private fun isParentViewPager(): Boolean {
        // Walks up from the fragment's root view; with no view yet, the answer is false.
        var parent = view?.parent
        while (parent != null) {
            if (parent is ViewPager2) return true
            parent = parent.parent
        }
        return false
    }

    /** In a view pager the layout keeps no bottom margin of its own. */
    private fun ignoreLayoutBottomInset() {
        binding.refreshLayout.updateLayoutParams<ViewGroup.MarginLayoutParams> { bottomMargin = 0 }
    }

    /** Standalone, the navigation bar's bottom inset becomes the layout's bottom margin. */
    private fun layoutMarginInset() {
        // Before the view is attached there are no root insets, and the margin is left as it was.
        val insets = ViewCompat.getRootWindowInsets(binding.refreshLayout) ?: return
        val bottom = insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
        binding.refreshLayout.updateLayoutParams<ViewGroup.MarginLayoutParams> { bottomMargin = bottom }
    }

    /** The list keeps its own 100dp bottom padding and adds no inset to it. */
    private fun ignoreInternalBottomInset() {
        // Uses the same 100dp bottom padding set at creation, overriding any inset-based padding.
        binding.recyclerView.updatePadding(bottom = DimenUtils.dpToPx(100))
    }
}
