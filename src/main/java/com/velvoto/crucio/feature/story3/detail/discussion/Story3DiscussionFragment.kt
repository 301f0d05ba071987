/*
 * Shows a paged discussion list for the current story collection, with a two-way switch between
 * the "normal" and "author_only" display states. Activity-scoped reader and detail view models
 * supply the current collection and selected tab. A discussion view model owned by this fragment
 * supplies paging data, the display state, errors and list edits. Pages go into
 * DiscussPage2Adapter, and its load states drive the refresh layout and empty view. Delete-sync
 * and publish view models feed removals and new posts back into the discussion view model, and
 * pendingScrollToTop makes the list scroll to the top once the page holding a new post has been
 * applied.
 */
package com.velvoto.crucio.feature.story3.detail.discussion

import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.paging.LoadState
import androidx.recyclerview.widget.SimpleItemAnimator
import androidx.transition.AutoTransition
import androidx.transition.TransitionManager
import app.lanravel.skypaging.collectPagingData
import com.velvoto.crucio.R
import com.velvoto.crucio.api.DiscussionApi
import com.velvoto.crucio.base.instances.AuthStore
import com.velvoto.crucio.base.network.exception.ApiErrorHandler
import com.velvoto.crucio.base.network.exception.ErrorMessageHelper
import com.velvoto.crucio.base.network.exception.catchApiError
import com.velvoto.crucio.base.viewmodel.global.DiscussDeletedSyncViewModel
import com.velvoto.crucio.base.viewmodel.global.DiscussPublishActionViewModel
import com.velvoto.crucio.databinding.FragmentStory3DiscussionBinding
import com.velvoto.crucio.feature.base.BaseFragment
import com.velvoto.crucio.feature.discuss.adapter.page.DiscussPage2Adapter
import com.velvoto.crucio.feature.login.LandingActivity
import com.velvoto.crucio.feature.story.domain.StoryDetailTab
import com.velvoto.crucio.feature.story3.detail.Story3DetailUIViewModel
import com.velvoto.crucio.feature.story3.reader.Story3ReaderActionViewModel
import com.velvoto.crucio.feature.story3.reader.Story3ReaderViewModel
import com.velvoto.crucio.ui.recyclerview.adapter.PagingFooterLoadStateAdapter
import com.velvoto.crucio.ui.recyclerview.layoutmanager.LinearLayoutManagerFixed
import com.velvoto.crucio.ui.recyclerview.scroller.ConcatStickyScrollListener
import com.velvoto.crucio.ui.refreshlayout.RefreshHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import li.etc.lifecycle.collectWithLifecycle
import unnamed.ListDataCallback
import unnamed.CommentItemData
import unnamed.DiscussPageResource
import unnamed.ToastUtils as SafeToast
import unnamed.SectionResource
import unnamed.scrollToStart
import unnamed.ItemActionMenu
import unnamed.LikeBean
import unnamed.MenuItemInfo
import unnamed.setInsetsListener
import app.util2.viewBinding

class Story3DiscussionFragment : BaseFragment(R.layout.fragment_story3_discussion) {
    val binding: FragmentStory3DiscussionBinding by viewBinding(FragmentStory3DiscussionBinding::bind)

    private val readerViewModel: Story3ReaderViewModel by activityViewModels()
    private val detailViewModel: Story3DetailUIViewModel by activityViewModels()
    /**
     * The factory reads readerViewModel, so building this view model also creates the
     * activity-scoped reader view model.
     */
    private val actionViewModel: Story3ReaderActionViewModel by activityViewModels {
        Story3ReaderActionViewModel.createFactory(readerViewModel)
    }
    /**
     * Scoped to this fragment, but built from the activity-scoped reader view model so it can
     * share the reader's state.
     */
    private val discussionViewModel: Story3DiscussionViewModel by viewModels {
        Story3DiscussionViewModel.createFactory(readerViewModel)
    }

    private val deletedSyncViewModel: DiscussDeletedSyncViewModel by viewModels()
    private val publishViewModel: DiscussPublishActionViewModel by viewModels()

    /**
     * Holds the latest like-toggle request; setVisible drops new taps while it is still active, so
     * only one toggle runs at a time.
     */
    private var discussJob: Job? = null
    private lateinit var refreshHelper: RefreshHelper

    /**
     * Created with the fragment rather than with its view, so the same adapter is reused if the
     * view is rebuilt.
     */
    val adapter = DiscussPage2Adapter(DiscussionActionListener(), DiscussPageResource.DARK, SectionResource.Default)

    /**
     * Set when a publish action inserts a post; the next submitPage callback reads it, scrolls to
     * the top once and clears it.
     */
    private var pendingScrollToTop: Boolean = false
    /**
     * -1 means the tab indicator has not been placed yet, so the first placement happens without
     * animation.
     */
    private var currentTabId: Int = -1

    private val stickyScrollListener = ConcatStickyScrollListener<DiscussPage2Adapter>(
        R.layout.item_common_section,
        DiscussPage2Adapter::class.java
    )

    /**
     * Writes true in normal mode. In author_only mode it writes true only if a current basis
     * exists and the logged-in user id is non-empty and equals the collection's author uuid. For
     * example, with userId "u1" and authorUuid "u2", it writes false.
     */
    private fun updateAuthorOnlyState() {
        // 只在 tab 切换为讨论的时候更新
        if (detailViewModel.selectedTab.value != StoryDetailTab.Discussion) {
            return
        }

        val discussAuthorMode = discussionViewModel.displayStateFlow.value == "author_only"
        val enabled = if (!discussAuthorMode) {
            true
        } else {
            val basis = readerViewModel.currentBasis
            if (basis == null) {
                false
            } else {
                val userId = AuthStore.getInstance().userId
                !userId.isNullOrEmpty() && basis.collection.authorUuid == userId
            }
        }
        detailViewModel.loadingFlow.value = enabled
    }

    override fun onResume() {
        super.onResume()

        // Checks again on every resume, because the login state read from AuthStore can change
        // while another activity is in front.
        updateAuthorOnlyState()

        actionViewModel.clearLoadingState(false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Pads the list's bottom by the navigation bar inset so the last items can scroll clear of
        // it.
        binding.root.setInsetsListener { windowInsets ->
            val navigationBars = windowInsets.getInsets(WindowInsetsCompat.Type.navigationBars())
            binding.recyclerView.updatePadding(bottom = navigationBars.bottom)
        }

        // Tapping the pinned section header scrolls the list back to its start.
        stickyScrollListener.setStickyView(binding.sectionLayout.root, false) {
            binding.recyclerView.scrollToStart()
        }

        refreshHelper = RefreshHelper(binding.refreshLayout).also {
            it.onRefreshListener = {
                discussionViewModel.refresh()
            }
        }

        binding.emptyView.Builder().apply {
            setEmpty(R.drawable.ic_empty5_comment, R.string.empty_discuss_text)
            // The retry button on the empty view triggers the same refresh as pull-to-refresh.
            setReconnectClickListener {
                discussionViewModel.refresh()
            }
            build(null)
        }

        binding.sectionLayout.root.setBackgroundColor(Color.TRANSPARENT)

        val recyclerView = binding.recyclerView
        (recyclerView.itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
        recyclerView.layoutManager = LinearLayoutManagerFixed(recyclerView.context)
        recyclerView.addOnScrollListener(stickyScrollListener)
        // The footer shows the append load state, and its retry goes back to the view model.
        recyclerView.adapter = adapter.withLoadStateFooter(PagingFooterLoadStateAdapter {
            discussionViewModel.retry()
        })

        binding.discussNormalView.setOnClickListener {
            discussionViewModel.selectTab("normal")
        }
        binding.discussAuthorView.setOnClickListener {
            discussionViewModel.selectTab("author_only")
        }

        // 评论切换
        currentTabId = -1
        // A new view starts at -1 (reset just above), so the first emission places the indicator
        // directly. Unknown values fall back to the normal tab.
        discussionViewModel.displayStateFlow.collectWithLifecycle(viewLifecycleOwner) { selectedTab ->
            val targetId = when (selectedTab) {
                "normal" -> binding.discussNormalView.id
                "author_only" -> binding.discussAuthorView.id
                else -> binding.discussNormalView.id
            }

            // If the target tab is already shown, nothing is redrawn and the author-only state is
            // not recomputed.
            if (currentTabId == targetId) {
                return@collectWithLifecycle
            }

            binding.discussNormalView.isSelected = targetId == binding.discussNormalView.id
            binding.discussAuthorView.isSelected = targetId == binding.discussAuthorView.id

            // Animates only when the indicator moves from a position it already had.
            if (currentTabId != -1) {
                TransitionManager.beginDelayedTransition(
                    binding.discussTabView,
                    AutoTransition().setDuration(200L)
                )
            }

            currentTabId = targetId
            // Pins the indicator's left and right edges to the selected tab, so the indicator
            // spans that tab's width.
            ConstraintSet().apply {
                clone(binding.discussTabView)
                connect(binding.indicatorView.id, ConstraintSet.LEFT, targetId, ConstraintSet.LEFT, 0)
                connect(binding.indicatorView.id, ConstraintSet.RIGHT, targetId, ConstraintSet.RIGHT, 0)
                applyTo(binding.discussTabView)
            }

            updateAuthorOnlyState()
        }

        discussionViewModel.pagingFlow.collectPagingData(viewLifecycleOwner, discussionViewModel::pagingActive) { pageData ->
            adapter.submitPage(pageData) {
                // Runs after the page is applied, so the scroll reaches the newly inserted post
                // rather than the old list.
                if (pendingScrollToTop) {
                    pendingScrollToTop = false
                    binding.recyclerView.scrollToStart()
                }
            }
        }

        adapter.loadStateFlow.collectWithLifecycle(viewLifecycleOwner) { loadStates ->
            when (val refresh = loadStates.refresh) {
                is LoadState.Loading -> {
                    // Shows the full-screen loader only for an empty list that is not already
                    // showing the pull-to-refresh spinner.
                    if (adapter.itemCount == 0 && !refreshHelper.isRefreshing()) {
                        binding.emptyView.showLoading()
                    }
                }
                is LoadState.Error -> {
                    refreshHelper.finishRefresh()
                    val isEmpty = adapter.itemCount == 0
                    // The error message appears only when the list is empty. Otherwise an empty
                    // string is passed and the existing items stay visible.
                    binding.emptyView.showError(
                        if (adapter.itemCount == 0) ApiErrorHandler.getErrorMessageFrom(refresh.error) else "",
                        isEmpty
                    )
                }
                is LoadState.NotLoading -> {
                    refreshHelper.finishRefresh()
                    // Shows the empty state only when the load finished with no items.
                    binding.emptyView.showEmpty(adapter.itemCount == 0)
                }
            }
        }

        // Shows a toast only when items are on screen. With an empty list, the empty view already
        // shows the error.
        discussionViewModel.errorFlow.collectWithLifecycle(viewLifecycleOwner) { (error, itemCount) ->
            ErrorMessageHelper.handleError(error.error) { message ->
                if (itemCount > 0) {
                    SafeToast.show(message)
                }
            }
        }

        // Deletions recorded in the shared sync view model remove the matching items from this
        // list.
        deletedSyncViewModel.flowWithLifecycleChange(viewLifecycleOwner) { deletedMap ->
            discussionViewModel.removeDiscusses(deletedMap.keys)
        }

        // Inserts only posts for this collection whose author-only flag matches the current mode.
        // For example, an author-only post is ignored while the normal view is shown.
        publishViewModel.actionFlow.collectWithLifecycle(viewLifecycleOwner) { action ->
            if (readerViewModel.collectionUuid == action.collectionUuid &&
                (discussionViewModel.displayStateFlow.value == "author_only") == action.isAuthorOnly
            ) {
                pendingScrollToTop = true
                discussionViewModel.insertDiscuss(action.composite)
            }
        }
    }

    /**
     * Runs in the view's lifecycle scope, so leaving the view cancels the request. Failures show a
     * toast. On success the uuid goes to DiscussDeletedSyncViewModel, and the collector in
     * onViewCreated removes it from this list.
     */
    fun discussRemove(discussUuid: String) {
        viewLifecycleOwner.lifecycleScope.launch {
            DiscussionApi.remove(discussUuid)
                .flowOn(Dispatchers.IO)
                .catchApiError { SafeToast.show(it) }
                .collect {
                    DiscussDeletedSyncViewModel.add(discussUuid)
                }
        }
    }

    /**
     * Receives item actions from the adapter.
     */
    private inner class DiscussionActionListener : ListDataCallback {
        /**
         * Toggles a like on the item with the given uuid; a user who is not logged in is sent to
         * LandingActivity instead.
         */
        override fun setVisible(uuid: String, agree: Boolean) {
            if (!AuthStore.getInstance().isLoggedIn) {
                LandingActivity.start(requireContext())
                return
            }

            val lastJob = discussJob
            if (lastJob != null && lastJob.isActive) {
                return
            }

            // The response is cast to LikeBean and applied to the item with the same uuid.
            discussJob = viewLifecycleOwner.lifecycleScope.launch {
                DiscussionApi.toggleLike(uuid, agree)
                    .flowOn(Dispatchers.IO)
                    .catchApiError { SafeToast.show(it) }
                    .collect { discuss ->
                        discussionViewModel.updateDiscuss(uuid, discuss as LikeBean)
                    }
            }
        }

        /**
         * Treats the list as menu entries and shows them as an action menu, handled by a
         * Story3DiscussionEventHandler that is given this fragment.
         */
        override fun setItems(commentList: List<*>?) {
            @Suppress("UNCHECKED_CAST")
            ItemActionMenu.of(commentList as List<MenuItemInfo>)
                .showActionsInActivity(requireActivity(), Story3DiscussionEventHandler(this@Story3DiscussionFragment))
        }
    }

    companion object
}
