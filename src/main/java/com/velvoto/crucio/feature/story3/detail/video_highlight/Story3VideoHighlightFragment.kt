/*
 * Shows a story collection's video highlights in a staggered paging grid, with hot and latest sort
 * tabs, pull-to-refresh and an empty, loading or error view. onViewCreated sets up the views, then
 * collects several flows tied to the view lifecycle. The sort order picks the selected tab and
 * moves the indicator. Paging data feeds the adapter, and load states drive the refresh and empty
 * views. Global delete and publish events edit the view model's pager in place. A publish event
 * sets scrollToTopPending, and the next page submission clears it and scrolls to the top. Like
 * taps go through the nested handler, which requires login and merges the server result into the
 * pager.
 */
package com.velvoto.crucio.feature.story3.detail.video_highlight

import android.os.Bundle
import android.view.View
import androidx.constraintlayout.widget.ConstraintSet
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.paging.LoadState
import androidx.recyclerview.widget.SimpleItemAnimator
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import androidx.transition.AutoTransition
import androidx.transition.TransitionManager
import app.lanravel.skypaging.collectPaging
import com.velvoto.crucio.R
import com.velvoto.crucio.api.VideoHighlightApi
import com.velvoto.crucio.base.instances.AuthStore
import com.velvoto.crucio.base.network.exception.ApiErrorHandler
import com.velvoto.crucio.base.network.exception.ErrorMessageHelper
import com.velvoto.crucio.base.network.exception.catchApiErrorWith
import com.velvoto.crucio.base.viewmodel.base.ActionObserverViewModel
import com.velvoto.crucio.base.viewmodel.base.SyncObserverViewModel
import com.velvoto.crucio.base.viewmodel.global.VideoHighlightDeletedSyncViewModel
import com.velvoto.crucio.base.viewmodel.global.VideoHighlightPublishActionViewModel
import com.velvoto.crucio.databinding.FragmentStory3VideoHighlightBinding
import com.velvoto.crucio.feature.base.BaseActivityViewModel
import com.velvoto.crucio.feature.base.BaseFragment
import com.velvoto.crucio.feature.login.LandingActivity
import com.velvoto.crucio.feature.profile.user.ProfileUserFragment
import com.velvoto.crucio.feature.story.domain.StoryDetailTab
import com.velvoto.crucio.feature.story3.detail.Story3DetailUIViewModel
import com.velvoto.crucio.feature.story3.reader.Story3ReaderViewModel
import com.velvoto.crucio.feature.video_highlight.detail.VideoHighlightDetailActivity
import com.velvoto.crucio.feature.video_highlight.page.adapter.VideoHighlightPageAdapter
import com.velvoto.crucio.ui.recyclerview.adapter.PagingFooterLoadStateAdapter
import com.velvoto.crucio.ui.recyclerview.layoutmanager.StaggeredGridLayoutManagerFixed
import com.velvoto.crucio.ui.recyclerview.scroller.StaggeredDecorationFixedScrollListener
import com.velvoto.crucio.ui.refreshlayout.RefreshHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import li.etc.lifecycle.collectOnLifecycle
import li.etc.lifecycle.collectWithLifecycle
import unnamed.FragmentCallback
import unnamed.HighlightItem
import unnamed.HighlightItemListener
import unnamed.setInsetsListener
import unnamed.InsetsHandler
import unnamed.ItemIdentifier
import unnamed.MultiCaseFunction2
import unnamed.Story3VideoHighlightClickListener
import unnamed.ToastUtils
import unnamed.VideoHighlightSpanUpdater
import unnamed.createViewBinding
import unnamed.scrollToStart

class Story3VideoHighlightFragment : BaseFragment(R.layout.fragment_story3_video_highlight) {
    val binding by createViewBinding(FragmentStory3VideoHighlightBinding::bind)
    val readerViewModel by activityViewModels<Story3ReaderViewModel>()
    private val detailUiViewModel by activityViewModels<Story3DetailUIViewModel>()
    val highlightViewModel by viewModels<Story3VideoHighlightViewModel>(factoryProducer = FragmentCallback(this, 0))
    private val deletedSyncViewModel by viewModels<VideoHighlightDeletedSyncViewModel>()
    private val publishActionViewModel by viewModels<VideoHighlightPublishActionViewModel>()
    private val activityViewModel by activityViewModels<BaseActivityViewModel>()
    private val adapter = VideoHighlightPageAdapter(HighlightActionHandler())
    /**
     * Column count, read when the layout manager is built in onViewCreated; it starts at 2.
     */
    @JvmField var spanCount = 2
    /**
     * View id of the currently selected sort tab, or -1 when none has been applied yet, so the
     * first sort emission is laid out without a transition.
     */
    private var selectedSortId = -1
    /**
     * Set when a newly published highlight is prepended; the next submitPage callback consumes it,
     * so the scroll happens after the new item is in the list.
     */
    private var scrollToTopPending = false
    private lateinit var refreshHelper: RefreshHelper
    override fun onResume() {
        super.onResume()
        // The loading flag is raised only while this tab is the one selected in the shared detail
        // UI.
        if (detailUiViewModel.selectedTab.value != StoryDetailTab.VideoHighlight) return
        detailUiViewModel.loadingFlow.value = true
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.root.setInsetsListener(InsetsHandler(this, 11))
        refreshHelper = RefreshHelper(binding.refreshLayout).apply { onRefreshListener = { adapter.refresh() } }
        binding.emptyView.Config().setReconnectClickListener { adapter.refresh() }.build(null)
        binding.recyclerView.run {
            (itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
            layoutManager = StaggeredGridLayoutManagerFixed(spanCount, StaggeredGridLayoutManager.VERTICAL)
            adapter = this@Story3VideoHighlightFragment.adapter.withLoadStateFooter(
                PagingFooterLoadStateAdapter { this@Story3VideoHighlightFragment.adapter.retry() }
            )
            addOnScrollListener(StaggeredDecorationFixedScrollListener())
        }
        binding.hotView.setOnClickListener(Story3VideoHighlightClickListener(this, 0))
        binding.latestView.setOnClickListener(Story3VideoHighlightClickListener(this, 1))
        // The fragment outlives its view, so the id is reset here; after the view is recreated,
        // the first emission reapplies the selection with no animation.
        selectedSortId = -1
        highlightViewModel.sortOrderStateFlow.collectWithLifecycle(viewLifecycleOwner) { sortOrder ->
            val currentId = when (sortOrder) {
                "hot" -> binding.hotView.id
                "new" -> binding.latestView.id
                else -> binding.hotView.id
            }
            // The title is set on every emission, even when the selected tab has not changed.
            binding.titleView.text = if (currentId == binding.hotView.id) "最热高光" else "最新高光"
            // Re-emitting the same sort stops here, so the tab states and constraints are not
            // reapplied.
            if (selectedSortId == currentId) return@collectWithLifecycle
            binding.hotView.isSelected = currentId == binding.hotView.id
            binding.latestView.isSelected = currentId == binding.latestView.id
            // The transition runs only when switching from an already applied tab, for example
            // from hot to latest, and never on the first layout.
            if (selectedSortId != -1) {
                val transition = AutoTransition().apply { duration = 200L }
                TransitionManager.beginDelayedTransition(binding.tabView, transition)
            }
            selectedSortId = currentId
            // Move the indicator under the selected sort tab
            val constraintSet = ConstraintSet()
            constraintSet.clone(binding.tabView)
            // Pinning both edges of the indicator to the selected tab's edges makes the indicator
            // span that tab horizontally.
            constraintSet.connect(binding.indicatorView.id, ConstraintSet.LEFT, currentId, ConstraintSet.LEFT, 0)
            constraintSet.connect(binding.indicatorView.id, ConstraintSet.RIGHT, currentId, ConstraintSet.RIGHT, 0)
            constraintSet.applyTo(binding.tabView)
        }
        highlightViewModel.pagingDataFlow.collectPaging(viewLifecycleOwner, highlightViewModel::pagingActive) {
            // The completion callback runs after the page is applied, so scrolling to the start
            // includes any prepended item.
            adapter.submitPage(it) {
                if (scrollToTopPending) {
                    scrollToTopPending = false; binding.recyclerView.scrollToStart()
                }
            }
        }
        adapter.loadStateFlow.collectWithLifecycle(viewLifecycleOwner) { state ->
            when (val loadState = state.refresh) {
                is LoadState.Loading -> {
                    // The full-screen loading state appears only for an empty list that is not
                    // being pulled to refresh, so existing items are not hidden by a spinner.
                    if (adapter.itemCount == 0 && !refreshHelper.isRefreshing()) {
                        binding.emptyView.showLoading()
                    }
                }
                is LoadState.Error -> {
                    // An error message is shown only when the list is empty; with items present,
                    // the view gets an empty string and the emptiness flag is false.
                    refreshHelper.finishRefresh(); binding.emptyView.showError(
                    if (adapter.itemCount == 0) ApiErrorHandler.getErrorMessageFrom(loadState.error) else "", adapter.itemCount == 0
                )
                }
                is LoadState.NotLoading -> {
                    // When loading ends, the refresh spinner stops and the empty view is told
                    // whether the list holds no items.
                    refreshHelper.finishRefresh(); binding.emptyView.showEmpty(adapter.itemCount == 0)
                }
            }
        }
        // The handled error message is toasted only when retryCount is above zero, so an error
        // with no retries shows no toast.
        highlightViewModel.pagingErrors.collectWithLifecycle(viewLifecycleOwner) { (error, retryCount) ->
            ErrorMessageHelper.handleError(error.error) { if (retryCount > 0) ToastUtils.show(it) }
        }
        activityViewModel.windowMetricsState.collectOnLifecycle(viewLifecycleOwner, Lifecycle.State.CREATED, VideoHighlightSpanUpdater(this))
        // Highlights reported as deleted are removed from the current pager by the map's keys;
        // with no pager yet, the call does nothing.
        deletedSyncViewModel.flowWithLifecycleChange(viewLifecycleOwner) { map ->
            highlightViewModel.pager?.removeItemsByKeys(map.keys, ItemIdentifier(15))
        }
        publishActionViewModel.actionFlow.collectWithLifecycle(viewLifecycleOwner) { highlight ->
            if (readerViewModel.collectionUuid == highlight.collection.uuid && highlightViewModel.sortOrderFlow.value == "new") {
                scrollToTopPending = true; highlightViewModel.pager?.prependItem(highlight)
            }
        }
    }
    private inner class HighlightActionHandler : HighlightItemListener {
        override fun onItemClick(item: HighlightItem) {
            VideoHighlightDetailActivity.startWithStory(requireContext(), item)
        }
        override fun onLikeClick(highlightUuid: String, liked: Boolean) {
            // Signed-out users are sent to the landing screen, and no like request is made.
            if (!AuthStore.getInstance().isLoggedIn) {
                LandingActivity.start(requireContext())
                return
            }
            // The request is launched in the view lifecycle scope, so it is cancelled when the
            // view is destroyed.
            viewLifecycleOwner.lifecycleScope.launch {
                // The toggle runs on the IO dispatcher, and API errors become toasts. Each result
                // is merged into the pager under its highlight uuid, so only that item's data is
                // replaced.
                VideoHighlightApi.toggleHighlightLike(highlightUuid, liked).flowOn(Dispatchers.IO).catchApiErrorWith { ToastUtils.show(it) }.collect {
                    highlightViewModel.pager?.mergeItemsFromMap(mapOf(highlightUuid to it), ItemIdentifier(16)) { update, old -> MultiCaseFunction2(16).invoke(update, old)!! }
                }
            }
        }
        override fun onUserClick(userUuid: String) {
            ProfileUserFragment.start(requireContext(), userUuid)
        }
    }

    companion object
}
