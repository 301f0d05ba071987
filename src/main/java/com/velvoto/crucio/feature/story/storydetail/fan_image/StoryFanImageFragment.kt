/*
 * Shows a story's fan-image discussions in a staggered grid, with hot and latest tabs,
 * pull-to-refresh, a retry footer and an empty view. onViewCreated sets up insets, the refresh
 * helper, the list and the clicks before it starts the collectors, because those collectors use
 * refreshHelper and the adapter. Tab clicks only write typeFlow; the typeState collector then
 * restyles the tabs, sets the title and moves the indicator. Paging data goes from the view model
 * into the adapter, and the adapter's load states drive the empty view and the refresh spinner.
 * Likes, deletions and newly published posts change the pager's items in place, and
 * scrollToTopOnRefresh links the publish collector to the paging collector.
 */
package com.velvoto.crucio.feature.story.storydetail.fan_image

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
import com.velvoto.crucio.databinding.FragmentStoryFanImageBinding
import com.velvoto.crucio.feature.base.BaseActivityViewModel
import com.velvoto.crucio.feature.base.BaseFragment
import com.velvoto.crucio.feature.discuss.adapter.page.DiscussFanImagePageAdapter
import com.velvoto.crucio.feature.story.story.StoryDetailViewModel
import com.velvoto.crucio.feature.story.story.StoryViewModel
import com.velvoto.crucio.ui.recyclerview.adapter.PagingFooterLoadStateAdapter
import com.velvoto.crucio.ui.recyclerview.layoutmanager.StaggeredGridLayoutManagerFixed
import com.velvoto.crucio.ui.recyclerview.scroller.StaggeredDecorationFixedScrollListener
import com.velvoto.crucio.ui.refreshlayout.RefreshHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import li.etc.lifecycle.collectWithLifecycle
import li.etc.lifecycle.collectOnLifecycle
import kotlinx.coroutines.flow.filterNotNull
import com.velvoto.crucio.base.network.exception.ErrorMessageHelper
import unnamed.BaseActivityStateHandler
import unnamed.FanImageActionHandler
import unnamed.InsetsHandler
import unnamed.ItemIdentifier
import unnamed.LikeBean
import unnamed.MultiCaseFunction2
import unnamed.RoleDiscussImageResource
import unnamed.StoryFanImageCollector
import unnamed.ToastUtils
import unnamed.ViewHolderCallbacks
import unnamed.createViewBinding
import unnamed.scrollToStart
import unnamed.setInsetsListener

class StoryFanImageFragment : BaseFragment(R.layout.fragment_story_fan_image) {
    val binding: FragmentStoryFanImageBinding by createViewBinding(FragmentStoryFanImageBinding::bind)
    val viewModel: StoryFanImageViewModel by viewModels()
    private val storyViewModel: StoryViewModel by activityViewModels()
    private val storyDetailViewModel: StoryDetailViewModel by activityViewModels()
    private val discussDeletedSyncViewModel: DiscussDeletedSyncViewModel by viewModels()
    private val discussPublishActionViewModel: DiscussPublishActionViewModel by viewModels()
    private val baseActivityViewModel: BaseActivityViewModel by activityViewModels()

    /**
     * Read only once, in initRecyclerView, so changing it after the view exists does not change
     * the current layout manager.
     */
    @JvmField var spanCount = 2

    /**
     * Built when the fragment is built, not with the view, so the same adapter and callbacks stay
     * in use if the view is recreated.
     */
    @JvmField internal val adapter = DiscussFanImagePageAdapter(
        showRoleLayout = true,
        fanCallback = PageCallbacks(),
        imageResource = RoleDiscussImageResource.DEFAULT
    )

    private lateinit var refreshHelper: RefreshHelper
    /**
     * Set when a new post is prepended and cleared by the paging collector, so the list scrolls to
     * the top once per prepended post.
     */
    private var scrollToTopOnRefresh = false

    override fun onResume() {
        super.onResume()
        // Runs on every resume and writes into view models shared at activity scope: true for the
        // detail loading flag, false for the story loading state.
        storyDetailViewModel.loadingFlow.value = true
        storyViewModel.loadingState.value = false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initInsetsListener()
        initRefreshHelper()
        initRecyclerView()
        initClick()
        initViewModels()
    }

    private fun initViewModels() {
        // Any type other than the two known strings falls back to the hot tab.
        viewModel.typeState.collectWithLifecycle(viewLifecycleOwner) { type ->
            val checkedId = when (type) {
                "role_image_hot" -> binding.discussHotView.id
                "role_image_latest" -> binding.discussLatestView.id
                else -> binding.discussHotView.id
            }
            // Read from the selected flags before they change. When neither tab is selected yet,
            // this is View.NO_ID, which later skips the animation.
            val originCheckedId = if (binding.discussHotView.isSelected) {
                binding.discussHotView.id
            } else if (binding.discussLatestView.isSelected) {
                binding.discussLatestView.id
            } else {
                View.NO_ID
            }

            binding.titleView.text = getString(
                if (checkedId == binding.discussHotView.id) {
                    R.string.role_fan_image_hot
                } else {
                    R.string.role_fan_image_latest
                }
            )

            // The title is set on every emission, but the tabs and the indicator change only when
            // the selection really changes.
            if (originCheckedId != checkedId) {
                // 更新 View
                binding.discussHotView.isSelected = checkedId == binding.discussHotView.id
                binding.discussLatestView.isSelected = checkedId == binding.discussLatestView.id

                // Animate only when moving from one selected tab to another; the first placement
                // snaps into place.
                if (originCheckedId != View.NO_ID) {
                    // 动画
                    TransitionManager.beginDelayedTransition(binding.discussTabView, AutoTransition().setDuration(200))
                }
                // 重新绑定 IndicatorView
                ConstraintSet().apply {
                    // Cloning keeps every other constraint as it is, so only the indicator's left
                    // and right edges are anchored again to the chosen tab.
                    clone(binding.discussTabView)
                    connect(binding.discussIndicatorView.id, ConstraintSet.LEFT, checkedId, ConstraintSet.LEFT, 0)
                    connect(binding.discussIndicatorView.id, ConstraintSet.RIGHT, checkedId, ConstraintSet.RIGHT, 0)
                }.applyTo(binding.discussTabView)
            }
        }

        // The callback clears the flag before it scrolls, so later page loads do not jump to the
        // top again.
        viewModel.pagingFlow.collectPaging(viewLifecycleOwner, viewModel::pagingActive) {
            adapter.applyLoadState(it) {
                if (scrollToTopOnRefresh) {
                    scrollToTopOnRefresh = false
                    binding.recyclerView.scrollToStart()
                }
            }
        }

        adapter.loadStateFlow.collectWithLifecycle(viewLifecycleOwner) { combinedLoadStates ->
            when (val state = combinedLoadStates.refresh) {
                is LoadState.Loading -> {
                    // The full-page loader appears only on an empty list and only when the
                    // pull-to-refresh spinner is not already showing.
                    if (adapter.itemCount == 0) {
                        if (!refreshHelper.isRefreshing()) {
                            binding.emptyView.showLoading()
                        }
                    }
                }

                is LoadState.Error -> {
                    // With 0 items the error message and a true flag are passed; with 12 items an
                    // empty string and false are passed, so the loaded items stay visible.
                    refreshHelper.finishRefresh()
                    binding.emptyView.showError(
                        if (adapter.itemCount == 0) {
                            ApiErrorHandler.getErrorMessageFrom(state.error)
                        } else {
                            ""
                        },
                        adapter.itemCount == 0
                    )
                }

                is LoadState.NotLoading -> {
                    refreshHelper.finishRefresh()
                    // Shows the empty state only when a finished load leaves zero items.
                    binding.emptyView.showEmpty(adapter.itemCount == 0)
                }
            }
        }

        // 全局错误
        viewModel.errorEvent.collectWithLifecycle(viewLifecycleOwner) { (loadError, count) ->
            ErrorMessageHelper.handleError(loadError.error) { message ->
                if (count > 0) {
                    // Errors with a count of zero are still handled, but no toast is shown for
                    // them.
                    ToastUtils.show(message)
                }
            }
        }

        // 全局 BaseActivityViewModel
        baseActivityViewModel.windowMetricsState
            .collectOnLifecycle(viewLifecycleOwner, Lifecycle.State.CREATED, BaseActivityStateHandler(this))

        // 接收 story
        storyViewModel.storyCompositeFlow.filterNotNull().collectOnLifecycle(viewLifecycleOwner, collector = StoryFanImageCollector(this))

        // One handler instance is reused for every value that toolLiveData emits.
        val toolHandler = FanImageActionHandler(this, 0)
        storyViewModel.toolLiveData.observe(viewLifecycleOwner) { toolHandler.invoke(it) }

        // 监听讨论的删除回调
        discussDeletedSyncViewModel.flowWithLifecycleChange(viewLifecycleOwner) { deletedMap ->
            viewModel.pager?.removeItemsByKeys(deletedMap.keys, ItemIdentifier<Any>(6))
        }

        // 全局监听 story 的讨论发布
        discussPublishActionViewModel.actionFlow.collectWithLifecycle(viewLifecycleOwner) { action ->
            val curCollectionUuid = storyViewModel.getStoryComposite()?.collection?.uuid
            val collectionUuid = action.collectionUuid
            val discussComposite = action.composite

            // 某人讨论了当前的 story，且当前在看最新
            if (curCollectionUuid == collectionUuid && viewModel.typeFlow.value == "role_image_latest" && discussComposite.discuss.hasRoleAndImages()) {
                // Only posts to the collection now shown are prepended, and only while the latest
                // tab is active and the discussion has a role and images; hot ordering is not
                // touched.
                scrollToTopOnRefresh = true
                viewModel.pager?.prependItem(discussComposite)
            }
        }
    }

    private fun initRefreshHelper() {
        refreshHelper = RefreshHelper(binding.refreshLayout)
        // Refreshing asks the adapter for the first page again; the spinner stops in the
        // load-state collector on NotLoading or Error.
        refreshHelper.onRefreshListener = {
            adapter.refresh()
        }
    }

    private fun initClick() {
        val emptyViewBuilder = binding.emptyView.Builder()
        // Retry repeats the failed load and keeps the items already loaded.
        binding.emptyView.setReconnectClickListener {
            adapter.retry()
        }
        emptyViewBuilder.build(null)
        // Clicks only write typeFlow; every visual change comes from the typeState collector.
        binding.discussHotView.setOnClickListener {
            viewModel.typeFlow.value = "role_image_hot"
        }

        binding.discussLatestView.setOnClickListener {
            viewModel.typeFlow.value = "role_image_latest"
        }
    }

    private fun initInsetsListener() {
        binding.rootLayout.setInsetsListener(InsetsHandler(this, 18))
    }

    private fun initRecyclerView() {
        (binding.recyclerView.itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
        binding.recyclerView.layoutManager = StaggeredGridLayoutManagerFixed(spanCount, RecyclerView.VERTICAL)
        // The footer's retry goes through the same paging adapter as the empty view's reconnect.
        binding.recyclerView.adapter = adapter.withLoadStateFooter(
            PagingFooterLoadStateAdapter(retry = { adapter.retry() })
        )
        binding.recyclerView.addOnScrollListener(
            StaggeredDecorationFixedScrollListener()
        )
    }

    /**
     * Started in the fragment's lifecycleScope, not the view's, and the request runs on IO. API
     * errors become a toast. A result is merged only into the pager item keyed by discussUuid, so
     * the rest of the list is not reloaded.
     */
    private fun discussLiked(discussUuid: String, liked: Boolean) {
        lifecycleScope.launch {
            DiscussionApi.toggleLike(discussUuid, liked)
                .flowOn(Dispatchers.IO)
                .catchApiErrorWith { ToastUtils.show(it) }
                .collect { likeResult ->
                    viewModel.pager?.mergeItemsFromMap(mapOf(discussUuid to likeResult as LikeBean), ItemIdentifier<Any>(7)) { update, old -> MultiCaseFunction2(18).invoke(update, old)!! }
                }
        }
    }

    /**
     * Passed to the adapter when it is built. Each handler is created once per PageCallbacks
     * instance, and onPageChanged forwards to discussLiked.
     */
    private inner class PageCallbacks : ViewHolderCallbacks {
        private val onImageClick = FanImageActionHandler(this@StoryFanImageFragment, 1)

        private val onLikeClick = FanImageActionHandler(this@StoryFanImageFragment, 2)

        private val onDiscussClick = FanImageActionHandler(this@StoryFanImageFragment, 3)

        private val onPageChanged = fun(discussUuid: String, isLiked: Boolean) {
            discussLiked(discussUuid, isLiked)
        }

        override fun getOnBind() = onLikeClick

        override fun getOnUnbind() = onDiscussClick

        override fun getOnRecycle() = onImageClick

        override fun getOnAnimate() = onPageChanged
    }

    /**
     * Gives outside code a way to call the private discussLiked on a given fragment instance.
     */
    companion object {
        /** Sends a like or unlike of the discussion (DiscussLikeClickHandler). */
        fun discussLiked(discussUuid: String, liked: Boolean, fragment: StoryFanImageFragment) = fragment.discussLiked(discussUuid, liked)
    }
}
