/*
 * Shows a paged list of discussions for the current story, with a "normal" / "author_only" tab
 * switch, pull-to-refresh, an empty/error view, a sticky section header, and like and remove
 * actions. The story composite from the activity-scoped StoryViewModel is passed to
 * discussViewModel, whose pagingFlow fills discussAdapter. The adapter's load states then drive
 * the empty view and end the refresh. Other view models push deletions and new posts into the
 * list. Two fields hold shared state: scrollToTopOnLoad links a matching publish event to the next
 * page submit, and likeJob allows only one like request at a time.
 */
package com.velvoto.crucio.feature.story.storydetail.discussion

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
import com.velvoto.crucio.base.network.exception.catchApiErrorWith
import com.velvoto.crucio.base.network.exception.ErrorMessageHelper
import kotlinx.coroutines.flow.filterNotNull
import unnamed.LikeBean
import unnamed.MenuItemInfo
import com.velvoto.crucio.base.viewmodel.global.DiscussDeletedSyncViewModel
import com.velvoto.crucio.base.viewmodel.global.DiscussPublishActionViewModel
import com.velvoto.crucio.databinding.FragmentStoryDiscussionBinding
import com.velvoto.crucio.feature.base.BaseFragment
import com.velvoto.crucio.feature.discuss.adapter.page.DiscussPage2Adapter
import com.velvoto.crucio.feature.login.LandingActivity
import com.velvoto.crucio.feature.story.story.StoryDetailViewModel
import com.velvoto.crucio.feature.story.story.StoryViewModel
import com.velvoto.crucio.ui.recyclerview.adapter.PagingFooterLoadStateAdapter
import com.velvoto.crucio.ui.recyclerview.layoutmanager.LinearLayoutManagerFixed
import com.velvoto.crucio.ui.recyclerview.scroller.ConcatStickyScrollListener
import com.velvoto.crucio.ui.refreshlayout.RefreshHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import li.etc.lifecycle.collectWithLifecycle
import li.etc.lifecycle.observeWithLifecycle
import unnamed.DiscussPageResource
import unnamed.ItemActionMenu
import unnamed.ListDataCallback
import unnamed.RecyclerViewScrollUtils
import unnamed.SectionResource
import unnamed.ToastUtils
import unnamed.setWindowInsetsListener
import app.util2.viewBinding

class StoryDiscussionFragment : BaseFragment(R.layout.fragment_story_discussion) {
    val binding: FragmentStoryDiscussionBinding by viewBinding(FragmentStoryDiscussionBinding::bind)

    val discussViewModel: StoryDiscussionViewModel by viewModels()
    private val storyViewModel: StoryViewModel by activityViewModels()
    private val storyDetailViewModel: StoryDetailViewModel by activityViewModels()

    private val deletedSyncViewModel: DiscussDeletedSyncViewModel by viewModels()
    private val publishActionViewModel: DiscussPublishActionViewModel by viewModels()

    /**
     * Holds the in-flight like request; discussLiked ignores taps on any row while it is active.
     */
    private var likeJob: Job? = null
    private lateinit var refreshHelper: RefreshHelper
    /**
     * Set when a matching publish event inserts a discussion; the next submitPage callback clears
     * it and scrolls to the start once.
     */
    private var scrollToTopOnLoad = false

    /**
     * Created with the fragment, not the view. The inner DiscussActionCallback gives rows access
     * to the fragment's like and menu methods.
     */
    @JvmField internal val discussAdapter = DiscussPage2Adapter(DiscussActionCallback(), DiscussPageResource.DARK, SectionResource.Transparent)
    private val stickyScrollListener = ConcatStickyScrollListener(R.layout.item_common_section, DiscussPage2Adapter::class.java)

    override fun onResume() {
        super.onResume()

        var loading = true
        // In author-only mode the flag is true only when the signed-in user's id equals the
        // collection's authorUuid; in normal mode it stays true.
        if (discussViewModel.typeStateFlow.value == "author_only") {
            loading = storyViewModel.getStoryComposite()?.collection?.authorUuid == AuthStore.getInstance().userId
        }
        storyDetailViewModel.loadingFlow.value = loading
        storyViewModel.loadingState.value = false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Gives the list bottom padding equal to the navigation bar inset.
        binding.rootLayout.setWindowInsetsListener { _, windowInsets ->
            val navigationBars = windowInsets.getInsets(WindowInsetsCompat.Type.navigationBars())
            binding.recyclerView.updatePadding(bottom = navigationBars.bottom)
        }

        // Each time the sticky header updates, its text is set to the section id at the given
        // adapter position.
        stickyScrollListener.setStickyView(
            binding.sectionLayout.root,
        ) { position ->
            binding.sectionLayout.root.text = discussAdapter.getSectionId(position)
        }

        // A pull runs discussViewModel.refresh(); the load-state collector calls finishRefresh
        // once refresh ends in NotLoading or Error.
        refreshHelper = RefreshHelper(binding.refreshLayout).apply {
            refreshListener = { discussViewModel.refresh() }
        }

        binding.emptyView.Builder().apply {
            setEmptyContent(R.drawable.ic_empty5_comment, R.string.empty_discuss_text)
            binding.emptyView.setReconnectClickListener { discussViewModel.refresh() }
            build(null)
        }

        binding.sectionLayout.root.setBackgroundColor(0)

        binding.recyclerView.apply {
            (itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
            layoutManager = LinearLayoutManagerFixed(context)
            addOnScrollListener(stickyScrollListener)
            // withLoadStateFooter wraps the adapter in a ConcatAdapter; the footer's retry reloads
            // the failed page.
            adapter = discussAdapter.withLoadStateFooter(
                PagingFooterLoadStateAdapter(
                    retry = { discussViewModel.retry() }
                )
            )
        }

        // The tabs only change the type; the typeStateFlow collector updates the selection and the
        // indicator.
        binding.discussNormalView.setOnClickListener { discussViewModel.updateType("normal") }
        binding.discussAuthorView.setOnClickListener { discussViewModel.updateType("author_only") }

        // Runs after the views are set up, because every collector writes to the binding.
        initViewModels()
    }

    private fun initViewModels() {
        discussViewModel.typeStateFlow.collectWithLifecycle(viewLifecycleOwner) {
            // Any value other than the two known types falls back to the normal tab.
            val selectedId = when (it) {
                "normal" -> binding.discussNormalView.id
                "author_only" -> binding.discussAuthorView.id
                else -> binding.discussNormalView.id
            }
            val selectedViewId = when {
                binding.discussNormalView.isSelected -> binding.discussNormalView.id
                binding.discussAuthorView.isSelected -> binding.discussAuthorView.id
                else -> View.NO_ID
            }

            // Skips the work when the views already show the emitted type, so repeated emissions
            // cause no change.
            if (selectedViewId != selectedId) {
                binding.discussNormalView.isSelected = binding.discussNormalView.id == selectedId
                binding.discussAuthorView.isSelected = binding.discussAuthorView.id == selectedId

                // On the first emission no tab is selected (NO_ID), so the indicator moves without
                // animation. Switching from "normal" to "author_only" later animates it over 200
                // ms.
                if (selectedViewId != View.NO_ID) {
                    val transition = AutoTransition().apply { duration = 200L }
                    TransitionManager.beginDelayedTransition(binding.discussTabView, transition)
                }

                // Moves the indicator under the selected tab.
                ConstraintSet().apply {
                    // Copies the current constraints, then pins the indicator's left and right
                    // edges to the selected tab.
                    clone(binding.discussTabView)
                    connect(binding.discussIndicatorView.id, ConstraintSet.LEFT, selectedId, ConstraintSet.LEFT, 0)
                    connect(binding.discussIndicatorView.id, ConstraintSet.RIGHT, selectedId, ConstraintSet.RIGHT, 0)
                    applyTo(binding.discussTabView)
                }
            }
        }

        discussViewModel.pagingFlow.collectPagingData(viewLifecycleOwner, discussViewModel::pagingActive) {
            discussAdapter.submitPage(it) {
                // The flag is read after the page is submitted, so the scroll covers the newly
                // inserted item.
                if (scrollToTopOnLoad) {
                    scrollToTopOnLoad = false
                    RecyclerViewScrollUtils.scrollToStart(binding.recyclerView)
                }
            }
        }

        discussAdapter.loadStateFlow.collectWithLifecycle(viewLifecycleOwner) { states ->
            when (val it = states.refresh) {
                is LoadState.Loading -> {
                    // The full loading view appears only for an empty list and when
                    // pull-to-refresh is not already showing progress.
                    if (discussAdapter.itemCount == 0 && !refreshHelper.isRefreshing()) {
                        binding.emptyView.showLoading()
                    }
                    // The when is the lambda's last expression, and Unit gives this branch a
                    // value, since an if without else can't serve as one.
                    Unit
                }
                is LoadState.Error -> {
                    refreshHelper.finishRefresh()
                    val isEmpty = discussAdapter.itemCount == 0
                    // With items on screen, an empty message and false are passed, so the existing
                    // list stays visible.
                    binding.emptyView.showError(if (isEmpty) ApiErrorHandler.getErrorMessageFrom(it.error) else "", isEmpty)
                }
                is LoadState.NotLoading -> {
                    refreshHelper.finishRefresh()
                    binding.emptyView.showEmpty(discussAdapter.itemCount == 0)
                }
            }
        }

        // A toast appears only when count is positive; with count 0 this event shows nothing.
        discussViewModel.errorEvent.collectWithLifecycle(viewLifecycleOwner) { (loadState, count) ->
            ErrorMessageHelper.handleError(loadState.error) { if (count > 0) ToastUtils.show(it) }
        }

        // Only non-null composites reach discussViewModel.
        storyViewModel.storyCompositeFlow.filterNotNull().collectWithLifecycle(viewLifecycleOwner) {
            discussViewModel.updateStoryComposite(it)
        }
        // Every emission scrolls the list to the start, whatever its value.
        storyViewModel.toolLiveData.observe(viewLifecycleOwner) {
            RecyclerViewScrollUtils.scrollToStart(binding.recyclerView)
        }

        // Removes each discussion whose uuid is a key in the emitted map.
        deletedSyncViewModel.flowWithLifecycleChange(viewLifecycleOwner) {
            discussViewModel.removeDiscussions(it.keys)
        }

        publishActionViewModel.actionFlow.collectWithLifecycle(viewLifecycleOwner) {
            // A new post is accepted only if it belongs to the shown collection and matches the
            // current tab. On the normal tab, a post with isAuthorOnly true gives false == true
            // and is ignored.
            if (storyViewModel.getStoryComposite()?.collection?.uuid == it.collectionUuid
                && (discussViewModel.typeStateFlow.value == "author_only") == it.isAuthorOnly
            ) {
                scrollToTopOnLoad = true
                discussViewModel.insertDiscussion(it.composite)
            }
        }
    }

    private fun discussLiked(discussUuid: String, liked: Boolean) {
        // Guests are sent to LandingActivity, and no request is made.
        if (!AuthStore.getInstance().isLoggedIn) {
            LandingActivity.start(requireContext())
            return
        }

        if (likeJob?.isActive == true) {
            return
        }

        // Runs in the view lifecycle's scope, so it is cancelled when the view is destroyed.
        // Errors only show a toast and leave the row unchanged.
        likeJob = viewLifecycleOwner.lifecycleScope.launch {
            DiscussionApi.toggleLike(discussUuid, liked)
                .flowOn(Dispatchers.IO)
                .catchApiErrorWith { ToastUtils.show(it) }
                .collect {
                    // The row is updated with the like state the server returns, not the state the
                    // tap requested.
                    discussViewModel.updateDiscussion(discussUuid, it as LikeBean)
                }
        }
    }

    /**
     * Returns a deferred action: nothing happens until the lambda is invoked. On success the uuid
     * goes only to DiscussDeletedSyncViewModel.add. The row is removed here only through the
     * deletedSyncViewModel collector.
     */
    fun discussRemove(discussUuid: String): () -> Unit = {
        viewLifecycleOwner.lifecycleScope.launch {
            DiscussionApi.remove(discussUuid)
                .flowOn(Dispatchers.IO)
                .catchApiErrorWith { ToastUtils.show(it) }
                .collect {
                    DiscussDeletedSyncViewModel.add(discussUuid)
                }
        }
    }

    companion object {}

    /**
     * Connects adapter row events to the fragment.
     */
    private inner class DiscussActionCallback : ListDataCallback {
        /**
         * The like toggle is routed through setVisible; value is the current liked state, which
         * DiscussionApi.toggleLike reads.
         */
        override fun setVisible(uuid: String, value: Boolean) {
            discussLiked(uuid, value)
        }

        override fun setItems(actionList: List<*>?) {
            // The action list is cast to MenuItemInfo, and the menu's selections are handled by
            // StoryDiscussionEventHandler, which receives this fragment.
            @Suppress("UNCHECKED_CAST")
            ItemActionMenu.of(actionList as List<MenuItemInfo>)
                .showActionsInActivity(requireActivity(), StoryDiscussionEventHandler(this@StoryDiscussionFragment))
        }
    }
}
