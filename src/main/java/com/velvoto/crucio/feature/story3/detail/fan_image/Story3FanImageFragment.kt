/*
 * Shows a paged, staggered grid of fan-image discussions with a hot/latest sort switch,
 * pull-to-refresh and an empty/error view. onViewCreated sets up the views and then collects
 * several flows. The view model's sort state moves the tab indicator, its paging flow feeds
 * pageAdapter, and the adapter's load states drive the refresh layout and the empty view. Delete
 * and publish events from shared view models edit the pager in place, and a matching publish sets
 * pendingRefresh so the list jumps to the top once the new data is applied. discussLiked sends a
 * like toggle and merges the response into the same pager.
 */
package com.velvoto.crucio.feature.story3.detail.fan_image

import android.os.Bundle
import android.view.View
import androidx.constraintlayout.widget.ConstraintSet
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.paging.LoadState
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import androidx.transition.AutoTransition
import androidx.transition.TransitionManager
import app.lanravel.skypaging.collectPaging
import com.velvoto.crucio.R
import com.velvoto.crucio.api.DiscussionApi
import com.velvoto.crucio.base.network.exception.ApiErrorHandler
import com.velvoto.crucio.base.network.exception.catchApiErrorWith
import com.velvoto.crucio.base.viewmodel.global.DiscussDeletedSyncViewModel
import com.velvoto.crucio.base.viewmodel.global.DiscussPublishActionViewModel
import com.velvoto.crucio.databinding.FragmentStory3FanImageBinding
import com.velvoto.crucio.feature.base.BaseActivityViewModel
import com.velvoto.crucio.feature.base.BaseFragment
import com.velvoto.crucio.feature.discuss.adapter.page.DiscussFanImagePageAdapter
import com.velvoto.crucio.feature.story.domain.StoryDetailTab
import com.velvoto.crucio.feature.story3.detail.Story3DetailUIViewModel
import com.velvoto.crucio.feature.story3.reader.Story3ReaderActionViewModel
import com.velvoto.crucio.feature.story3.reader.Story3ReaderViewModel
import com.velvoto.crucio.ui.recyclerview.adapter.PagingFooterLoadStateAdapter
import com.velvoto.crucio.ui.recyclerview.layoutmanager.StaggeredGridLayoutManagerFixed
import com.velvoto.crucio.ui.recyclerview.scroller.StaggeredDecorationFixedScrollListener
import com.velvoto.crucio.ui.refreshlayout.RefreshHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import li.etc.lifecycle.collectWithLifecycle
import com.velvoto.crucio.base.network.exception.ErrorMessageHelper
import unnamed.LikeBean
import unnamed.MultiCaseFunction2
import unnamed.FragmentActionLambda
import unnamed.InsetsHandler
import unnamed.ItemIdentifier
import unnamed.RoleDiscussImageResource
import unnamed.SortTabClickListener
import unnamed.Story3FanImageAction
import unnamed.Story3FanImageSpanCollector
import unnamed.ViewHolderCallbacks
import unnamed.createViewBinding
import unnamed.scrollToStart
import unnamed.setInsetsListener
import unnamed.showToast

class Story3FanImageFragment : BaseFragment(R.layout.fragment_story3_fan_image) {
    val binding by createViewBinding(FragmentStory3FanImageBinding::bind)
    val readerViewModel by activityViewModels<Story3ReaderViewModel>()
    private val detailViewModel by activityViewModels<Story3DetailUIViewModel>()
    private val readerActionViewModel by activityViewModels<Story3ReaderActionViewModel>(factoryProducer = { Story3FanImageAction(this, 3).invoke() as androidx.lifecycle.ViewModelProvider.Factory })
    val fanImageViewModel by viewModels<Story3FanImageViewModel>(factoryProducer = { Story3FanImageAction(this, 4).invoke() as androidx.lifecycle.ViewModelProvider.Factory })
    private val discussDeletedSyncViewModel by viewModels<DiscussDeletedSyncViewModel>()
    private val discussPublishActionViewModel by viewModels<DiscussPublishActionViewModel>()
    private val activityViewModel by activityViewModels<BaseActivityViewModel>()
    /**
     * Created along with the fragment rather than the view, so one adapter instance is reattached
     * each time a new view is built; its holder callbacks come from AdapterCallbacks below.
     */
    @JvmField val pageAdapter = DiscussFanImagePageAdapter(true, AdapterCallbacks(), RoleDiscussImageResource.DEFAULT)

    /**
     * Read when the grid layout manager is built in onViewCreated, with two columns to start.
     */
    @JvmField var spanCount = 2
    private lateinit var refreshHelper: RefreshHelper
    /**
     * NO_ID means no sort tab has been drawn on the current view yet; the sort collector uses it
     * to skip the indicator animation the first time.
     */
    private var selectedTabId = View.NO_ID
    /**
     * Set when a newly published item is prepended; the next applied page snapshot clears it and
     * scrolls to the start, so the new item is visible.
     */
    private var pendingRefresh = false

    override fun onResume() {
        super.onResume()
        // The shared loading flag and the reader's loading state are touched only while the
        // fan-image tab is the selected detail tab.
        if (detailViewModel.selectedTab.value != StoryDetailTab.FanImage) {
            return
        }
        detailViewModel.loadingFlow.value = true
        readerActionViewModel.clearLoadingState(false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.root.setInsetsListener(InsetsHandler(this, 6))

        refreshHelper = RefreshHelper(binding.refreshLayout)
        refreshHelper.onRefreshListener = { Story3FanImageAction(this, 0).invoke() }

        val emptyViewBuilder = binding.emptyView.Builder()
        binding.emptyView.setReconnectClickListener(Story3FanImageAction(this, 1))
        emptyViewBuilder.build(null)

        val recyclerView = binding.recyclerView
        (recyclerView.itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
        recyclerView.layoutManager = StaggeredGridLayoutManagerFixed(spanCount, RecyclerView.VERTICAL)
        recyclerView.adapter = pageAdapter.withLoadStateFooter(
            PagingFooterLoadStateAdapter(
                retry = { Story3FanImageAction(this, 2).invoke() }
            )
        )
        recyclerView.addOnScrollListener(StaggeredDecorationFixedScrollListener())

        binding.hotTabView.setOnClickListener(SortTabClickListener(this, 0))
        binding.latestTabView.setOnClickListener(SortTabClickListener(this, 1))
        // The fragment can outlive its view, so the old id is cleared. If it were kept, the first
        // emission on a new view could match it and return early, leaving the tabs unselected and
        // the indicator unplaced.
        selectedTabId = View.NO_ID

        // Any value other than the two known keys falls back to the hot tab.
        fanImageViewModel.sortTypeState.collectWithLifecycle(viewLifecycleOwner) { sortType ->
            val newSelectedTabId = when (sortType) {
                "role_image_hot" -> binding.hotTabView.id
                "role_image_latest" -> binding.latestTabView.id
                else -> binding.hotTabView.id
            }
            binding.sortTitleView.text = if (newSelectedTabId == binding.hotTabView.id) {
                getString(R.string.role_fan_image_hot)
            } else {
                getString(R.string.role_fan_image_latest)
            }
            // The title is set on every emission, but selection and the indicator change only when
            // the tab differs. For example, "role_image_hot" emitted again while hot is shown
            // returns here.
            if (selectedTabId == newSelectedTabId) {
                return@collectWithLifecycle
            }

            binding.hotTabView.isSelected = newSelectedTabId == binding.hotTabView.id
            binding.latestTabView.isSelected = newSelectedTabId == binding.latestTabView.id

            // The change animates only when moving from a tab already shown; the first placement
            // on a new view snaps into place.
            if (selectedTabId != View.NO_ID) {
                val cardTransition = AutoTransition().apply {
                    duration = 200
                }
                TransitionManager.beginDelayedTransition(binding.tabCardLayout, cardTransition)
            }

            selectedTabId = newSelectedTabId
            // Pinning both the left and right edges of the indicator to the chosen tab makes it
            // match that tab's horizontal span.
            val set = ConstraintSet().apply {
                clone(binding.tabCardLayout)
                connect(binding.tabIndicatorView.id, ConstraintSet.LEFT, newSelectedTabId, ConstraintSet.LEFT, 0)
                connect(binding.tabIndicatorView.id, ConstraintSet.RIGHT, newSelectedTabId, ConstraintSet.RIGHT, 0)
            }
            set.applyTo(binding.tabCardLayout)
        }

        fanImageViewModel.pagingFlow.collectPaging(
            viewLifecycleOwner,
            fanImageViewModel::pagingActive
        ) { data ->
            pageAdapter.applyLoadState(data) {
                // Runs after the data is applied, so the scroll lands on the prepended item and
                // not on the old first row.
                if (pendingRefresh) {
                    pendingRefresh = false
                    binding.recyclerView.scrollToStart()
                }
            }
        }
        pageAdapter.loadStateFlow.collectWithLifecycle(viewLifecycleOwner) { loadStates ->
            when (val refreshState = loadStates.refresh) {
                is LoadState.Loading -> {
                    // The full-screen loader appears only for an empty list that is not being
                    // pulled to refresh, which avoids two spinners at once.
                    if (pageAdapter.itemCount == 0 && !refreshHelper.isRefreshing()) {
                        binding.emptyView.showLoading()
                    }
                }

                is LoadState.Error -> {
                    refreshHelper.finishRefresh()
                    // The error text and the error view's flag are given only when no items exist;
                    // with items loaded, an empty message and false are passed instead.
                    binding.emptyView.showError(
                        if (pageAdapter.itemCount == 0) ApiErrorHandler.getErrorMessageFrom(refreshState.error) else "",
                        pageAdapter.itemCount == 0
                    )
                }

                is LoadState.NotLoading -> {
                    refreshHelper.finishRefresh()
                    binding.emptyView.showEmpty(pageAdapter.itemCount == 0)
                }
            }
        }
        fanImageViewModel.errorEvent.collectWithLifecycle(viewLifecycleOwner) { (errorState, changeCount) ->
            ErrorMessageHelper.handleError(errorState.error) {
                if (changeCount > 0) {
                    showToast(it)
                }
            }
        }

        // Collected from CREATED rather than the default state, so window metric updates still
        // reach the span collector while the view is stopped.
        activityViewModel.windowMetricsState.collectWithLifecycle(
            viewLifecycleOwner,
            Lifecycle.State.CREATED,
            @Suppress("UNCHECKED_CAST") (Story3FanImageSpanCollector(this) as kotlinx.coroutines.flow.FlowCollector<androidx.window.layout.WindowMetrics?>)
        )

        // The keys of deleted discussions are removed from the loaded pages in place, without
        // reloading.
        discussDeletedSyncViewModel.flowWithLifecycleChange(viewLifecycleOwner) { map ->
            fanImageViewModel.pager?.removeItemsByKeys(map.keys, ItemIdentifier(6))
        }

        discussPublishActionViewModel.actionFlow.collectWithLifecycle(viewLifecycleOwner) { event ->
            val collectionUuid = readerViewModel.collectionUuid
            // Prepending needs all three conditions: the same collection as the reader, latest
            // order, and a discussion with role and images. In hot order the event is ignored.
            if (collectionUuid == event.collectionUuid && fanImageViewModel.sortType.value == "role_image_latest" && event.composite.discuss.hasRoleAndImages()) {
                pendingRefresh = true
                fanImageViewModel.pager?.prependItem(event.composite)
            }
        }
    }

    /**
     * Launched in the fragment's lifecycleScope, not the view's scope. The request runs on IO, a
     * failure is shown as a toast, and a success is merged into the pager item keyed by
     * discussUuid.
     */
    fun discussLiked(discussUuid: String, liked: Boolean) {
        lifecycleScope.launch {
            DiscussionApi.toggleLike(discussUuid, liked).flowOn(Dispatchers.IO).catchApiErrorWith {
                showToast(it)
            }.collect { userResponse ->
                fanImageViewModel.pager?.mergeItemsFromMap(mapOf(discussUuid to userResponse as LikeBean), ItemIdentifier<Any>(7)) { update, old -> MultiCaseFunction2(18).invoke(update, old)!! }
            }
        }
    }

    /**
     * Hands the page adapter four fixed handlers, created once per callbacks instance and returned
     * on every call, each bound to this fragment.
     */
    inner class AdapterCallbacks : ViewHolderCallbacks {
        private val onBind = FragmentActionLambda(this@Story3FanImageFragment, 0)
        private val onUnbind = FragmentActionLambda(this@Story3FanImageFragment, 1)
        private val onRecycle = FragmentActionLambda(this@Story3FanImageFragment, 2)
        private val onAnimate = DiscussLikeAction(this@Story3FanImageFragment)

        override fun getOnBind() = onBind
        override fun getOnUnbind() = onUnbind
        override fun getOnRecycle() = onRecycle
        override fun getOnAnimate() = onAnimate
    }

    companion object
}
