/*
 * Shows a story's video highlights in a paged staggered grid with hot and latest sort tabs,
 * pull-to-refresh and an empty or error view. onViewCreated wires everything. The view model's
 * sort value drives tab selection and the animated indicator. Its paging flow feeds the adapter.
 * The adapter's refresh load state drives the refresh layout and the empty view. Events from
 * shared view models edit the loaded pages in place. Deleted highlights are removed by key. A
 * newly published highlight for this story is prepended when sorting by latest, and a flag makes
 * the next submitted page scroll to the top. Likes go through highlightLiked, which requires login
 * and merges the server response into the pager.
 */
package com.velvoto.crucio.feature.story.storydetail.video_highlight

import android.os.Bundle
import android.view.View
import androidx.constraintlayout.widget.ConstraintSet
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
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
import com.velvoto.crucio.base.network.exception.catchApiErrorWith
import com.velvoto.crucio.base.network.exception.ErrorMessageHelper
import com.velvoto.crucio.base.viewmodel.global.VideoHighlightDeletedSyncViewModel
import com.velvoto.crucio.base.viewmodel.global.VideoHighlightPublishActionViewModel
import com.velvoto.crucio.databinding.FragmentStoryVideoHighlightBinding
import com.velvoto.crucio.feature.base.BaseActivityViewModel
import com.velvoto.crucio.feature.base.BaseFragment
import com.velvoto.crucio.feature.login.LandingActivity
import com.velvoto.crucio.feature.profile.user.ProfileUserFragment
import com.velvoto.crucio.feature.story.story.StoryDetailViewModel
import com.velvoto.crucio.feature.story.story.StoryViewModel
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
import li.etc.lifecycle.observeWithLifecycle
import unnamed.createViewBinding
import unnamed.ActivityStateCollector
import unnamed.HighlightReloadLambda
import unnamed.StoryVideoHighlightClickListener
import unnamed.VideoHighlightCollector2
import unnamed.ActionDispatcher5
import unnamed.ItemIdentifier
import unnamed.MultiCaseFunction2
import unnamed.scrollToStart
import kotlinx.coroutines.flow.filterNotNull
import unnamed.Toaster
import unnamed.HighlightItem
import unnamed.HighlightItemListener
import unnamed.InsetsHandler
import unnamed.setInsetsListener

class StoryVideoHighlightFragment : BaseFragment(R.layout.fragment_story_video_highlight) {

    val binding by createViewBinding(FragmentStoryVideoHighlightBinding::bind)

    private lateinit var refreshHelper: RefreshHelper
    private val storyViewModel by activityViewModels<StoryViewModel>()
    private val storyDetailViewModel by activityViewModels<StoryDetailViewModel>()
    val highlightViewModel by viewModels<StoryVideoHighlightViewModel>()
    private val deletedSyncViewModel by viewModels<VideoHighlightDeletedSyncViewModel>()
    private val publishActionViewModel by viewModels<VideoHighlightPublishActionViewModel>()
    private val activityViewModel by activityViewModels<BaseActivityViewModel>()
    /**
     * The adapter is built when the fragment is constructed, before any view exists; its callbacks
     * call requireContext, so they only work while the fragment is attached.
     */
    val adapter = VideoHighlightPageAdapter(object : HighlightItemListener {
        override fun onItemClick(item: HighlightItem) {
            VideoHighlightDetailActivity.startWithStory(requireContext(), item)
        }

        override fun onLikeClick(highlightUuid: String, liked: Boolean) {
            highlightLiked(highlightUuid, liked)
        }

        override fun onUserClick(userUuid: String) {
            ProfileUserFragment.start(requireContext(), userUuid)
        }
    })
    /**
     * Passed to the layout manager when it is built in onViewCreated.
     */
    @JvmField var spanCount = 2
    /**
     * Set when a published highlight is prepended; the next page submission clears it and scrolls
     * the list to the start, so one publish causes one scroll.
     */
    private var scrollToTopOnLoad = false

    override fun onResume() {
        super.onResume()
        // Every resume sets the shared story detail loading flag to true.
        storyDetailViewModel.loadingFlow.value = true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.root.setInsetsListener(InsetsHandler(this, 23))

        // Must be assigned here, before the load-state collector below calls isRefreshing and
        // finishRefresh on it.
        refreshHelper = RefreshHelper(binding.refreshLayout).apply {
            onRefreshListener = HighlightReloadLambda(this@StoryVideoHighlightFragment, 0.toByte())
        }

        val emptyConfig = binding.emptyView.Config()
        binding.emptyView.setReconnectClickListener(HighlightReloadLambda(this, 1.toByte()))
        emptyConfig.build(null)

        // Change animations are turned off so in-place item updates, such as merged like
        // responses, are not cross-faded; the footer adapter shows append state and gets its own
        // retry callback.
        binding.recyclerView.run {
            (itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false

            layoutManager = StaggeredGridLayoutManagerFixed(spanCount, StaggeredGridLayoutManager.VERTICAL)
            adapter = this@StoryVideoHighlightFragment.adapter.withLoadStateFooter(
                PagingFooterLoadStateAdapter(retry = HighlightReloadLambda(this@StoryVideoHighlightFragment, 2.toByte()))
            )
            addOnScrollListener(StaggeredDecorationFixedScrollListener())
        }

        binding.hotButton.setOnClickListener(StoryVideoHighlightClickListener(this, 0.toByte()))

        binding.latestButton.setOnClickListener(StoryVideoHighlightClickListener(this, 1.toByte()))

        // Sort values other than "hot" and "new" fall back to the hot tab. The previous tab is
        // read from the buttons' selected state, so on the first emission no tab is selected and
        // the old id is NO_ID.
        highlightViewModel.bundleTypeReadOnly.collectWithLifecycle(viewLifecycleOwner) { sort ->
            val targetId = when (sort) {
                "hot" -> binding.hotButton.id
                "new" -> binding.latestButton.id
                else -> binding.hotButton.id
            }
            val oldTargetId = when {
                binding.hotButton.isSelected -> binding.hotButton.id
                binding.latestButton.isSelected -> binding.latestButton.id
                else -> View.NO_ID
            }

            // The title follows the target tab even when the selection does not change.
            binding.titleView.text = if (targetId == binding.hotButton.id) "最热高光" else "最新高光"

            // A repeated emission of the same sort stops here, so the indicator is not re-laid
            // out.
            if (oldTargetId == targetId) {
                return@collectWithLifecycle
            }

            binding.hotButton.isSelected = targetId == binding.hotButton.id
            binding.latestButton.isSelected = targetId == binding.latestButton.id

            // The first selection, with no tab selected before, places the indicator without
            // animation; later switches animate over 200 ms.
            if (oldTargetId != View.NO_ID) {
                TransitionManager.beginDelayedTransition(binding.tabView, AutoTransition().apply {
                    duration = 200
                })
            }

            // Move the indicator under the selected tab.
            val constraintSet = ConstraintSet()
            // Cloning the current constraints keeps the rest of the tab layout and only re-anchors
            // the indicator's left and right edges to the selected tab.
            constraintSet.clone(binding.tabView)
            constraintSet.connect(binding.indicatorView.id, ConstraintSet.LEFT, targetId, ConstraintSet.LEFT, 0)
            constraintSet.connect(binding.indicatorView.id, ConstraintSet.RIGHT, targetId, ConstraintSet.RIGHT, 0)
            constraintSet.applyTo(binding.tabView)
        }

        // pagingActive is passed as a method reference. The callback runs after the page is
        // submitted, which is where the scroll flag is consumed.
        highlightViewModel.pagingFlow.collectPaging(viewLifecycleOwner, highlightViewModel::pagingActive) { page ->
            adapter.submitPage(page) {
                if (scrollToTopOnLoad) {
                    scrollToTopOnLoad = false
                    binding.recyclerView.scrollToStart()
                }
            }
        }

        adapter.loadStateFlow.collectWithLifecycle(viewLifecycleOwner) {
            // Only the refresh state is handled here; append state is shown by the footer adapter.
            when (val loadState = it.refresh) {
                is LoadState.Loading -> {
                    // The full-screen loading view shows only when the list is empty and the
                    // pull-to-refresh spinner is not already running, so a pull refresh does not
                    // show two indicators.
                    if (adapter.itemCount == 0 && !refreshHelper.isRefreshing()) {
                        binding.emptyView.showLoading()
                    }
                }
                is LoadState.Error -> {
                    refreshHelper.finishRefresh()
                    val isEmpty = adapter.itemCount == 0
                    // The error text is built only when nothing is loaded. With items on screen,
                    // showError gets an empty message and false.
                    val errorMsg = if (adapter.itemCount == 0) ApiErrorHandler.getErrorMessageFrom(loadState.error) else ""
                    binding.emptyView.showError(errorMsg, isEmpty)
                }
                is LoadState.NotLoading -> {
                    refreshHelper.finishRefresh()
                    // For example, a successful refresh with zero items shows the empty state, and
                    // one with items hides it.
                    binding.emptyView.showEmpty(adapter.itemCount == 0)
                }
            }
        }

        // Each error event carries an error wrapper and a position; a message is toasted only when
        // pos is above zero.
        highlightViewModel.errorEvent.collectWithLifecycle(viewLifecycleOwner) { (e, pos) ->
            ErrorMessageHelper.handleError(e.error) {
                if (pos > 0) {
                    Toaster.show(it)
                }
            }
        }

        activityViewModel.windowMetricsState.collectOnLifecycle(
            viewLifecycleOwner,
            Lifecycle.State.CREATED,
            @Suppress("UNCHECKED_CAST") (ActivityStateCollector(this) as kotlinx.coroutines.flow.FlowCollector<androidx.window.layout.WindowMetrics?>)
        )

        storyViewModel.storyCompositeFlow.filterNotNull().observeWithLifecycle(viewLifecycleOwner, collector = VideoHighlightCollector2(this))

        storyViewModel.toolLiveData.observe(viewLifecycleOwner, Observer { ActionDispatcher5(this, 14.toByte()).invoke(it) })

        // Highlights whose keys are in the deleted map are removed from the loaded pages; when
        // pager is null the call is skipped.
        deletedSyncViewModel.flowWithLifecycleChange(viewLifecycleOwner) { deletedMap ->
            highlightViewModel.pager?.removeItemsByKeys(deletedMap.keys, ItemIdentifier(15))
        }

        publishActionViewModel.actionFlow.collectWithLifecycle(viewLifecycleOwner) { videoHighlight ->
            if (storyViewModel.getStoryComposite()?.story?.uuid == videoHighlight.story.uuid && highlightViewModel.bundleType.value == "new") {
                scrollToTopOnLoad = true
                highlightViewModel.pager?.prependItem(videoHighlight)
            }
        }
    }

    private fun highlightLiked(highlightUuid: String, liked: Boolean) {
        // A logged-out user is sent to the landing screen and no request is made.
        if (!AuthStore.getInstance().isLoggedIn) {
            LandingActivity.start(requireContext())
            return
        }
        // The request runs in the view lifecycle scope, so it is cancelled when the view is
        // destroyed; the API flow itself runs on the IO dispatcher.
        viewLifecycleOwner.lifecycleScope.launch {
            val likeFlow = VideoHighlightApi.toggleHighlightLike(highlightUuid, liked).flowOn(Dispatchers.IO)
            // An API error is shown as a toast and nothing is merged. Each response is merged into
            // the loaded item keyed by highlightUuid, and the merge function must return non-null.
            likeFlow.catchApiErrorWith { Toaster.show(it) }.collect { response ->
                highlightViewModel.pager?.mergeItemsFromMap(
                    mapOf(highlightUuid to response),
                    ItemIdentifier(16)
                ) { update, old -> MultiCaseFunction2(19).invoke(update, old)!! }
            }
        }
    }
}
