/*
 * Shows a paged comment thread for the character held by the activity-scoped detail view model, in
 * a pull-to-refresh list with a sticky section header and a load-state footer. Pages flow from the
 * comment view model's pagingFlow into CommentThreadPageAdapter, and the adapter's loadStateFlow
 * then drives the empty view and the refresh indicator. Add, remove and like events from the
 * activity-shared CommentEventViewModel are collected while the fragment is started. Row actions
 * go through the inner CommentActionHandler, which sends logged-out users to the landing screen
 * instead of replying.
 */
package com.velvoto.crucio.feature.ai_chat.chat_single_profile.comment

import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.paging.LoadState
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import com.velvoto.crucio.R
import com.velvoto.crucio.base.instances.AuthStore
import com.velvoto.crucio.base.network.exception.ApiErrorHandler
import com.velvoto.crucio.databinding.FragmentAiChatCommentBinding
import com.velvoto.crucio.feature.ai_chat.chat_single.AiChatSingleDetailViewModel
import com.velvoto.crucio.feature.base.BaseFragment
import com.velvoto.crucio.feature.comment2.reply.CommentReplyDetail2Dialog
import com.velvoto.crucio.feature.comment2.thread.adapter.CommentThreadPageAdapter
import com.velvoto.crucio.feature.commentinput.CommentEventViewModel
import com.velvoto.crucio.feature.commentinput.CommentInputDialog
import com.velvoto.crucio.feature.login.LandingActivity
import com.velvoto.crucio.ui.recyclerview.adapter.PagingFooterLoadStateAdapter
import com.velvoto.crucio.ui.recyclerview.layoutmanager.LinearLayoutManagerFixed
import com.velvoto.crucio.ui.recyclerview.scroller.ConcatStickyScrollListener
import com.velvoto.crucio.ui.refreshlayout.RefreshHelper
import app.lifecycle.collectWithLifecycle as collectInViewLifecycle
import app.lifecycle.collectWithLifecycle as collectInViewLifecycleS
import app.lifecycle.collectWithLifecycle as collectS
import li.etc.lifecycle.collectWithState
import unnamed.AiChatSingleCommentCollector2
import unnamed.MenuItemInfo
import unnamed.AiChatSingleCommentCollector
import unnamed.CommentActionListener
import unnamed.CommentEntry
import unnamed.CommentInputConfig
import unnamed.FragmentResultCallback
import unnamed.AiChatCommentLambda
import androidx.lifecycle.ViewModelProvider
import unnamed.DispatchingCallback
import unnamed.InsetsPaddingHandler
import unnamed.ItemActionCollector
import unnamed.ItemActionMenu
import unnamed.AiChatSingleCommentLikeCollector
import unnamed.LoadErrorCollector
import unnamed.ToolbarColorCollector
import unnamed.ViewUtils
import unnamed.dp
import unnamed.showIfAbsent
import app.util2.viewBinding

class AiChatSingleCommentFragment : BaseFragment(R.layout.fragment_ai_chat_comment) {
    val binding: FragmentAiChatCommentBinding by viewBinding(FragmentAiChatCommentBinding::bind)
    val detailViewModel: AiChatSingleDetailViewModel by activityViewModels()
    /**
     * Scoped to this fragment through ownerProducer, so its paging state and selectedIndex last
     * only as long as this fragment, unlike the detail and event view models, which are shared
     * across the activity.
     */
    val commentViewModel: AiChatSingleCommentViewModel by viewModels(ownerProducer = { this }, factoryProducer = @Suppress("UNCHECKED_CAST") (AiChatCommentLambda(this, 3) as () -> ViewModelProvider.Factory))
    private val eventViewModel: CommentEventViewModel by activityViewModels()

    /*
    评论Adapter
     */
    val commentAdapter: CommentThreadPageAdapter by lazy(LazyThreadSafetyMode.NONE) {
        // Built on first access without locking under LazyThreadSafetyMode.NONE; the same 6 passed
        // here is also given to CommentInputConfig and CommentReplyDetail2Dialog below.
        val actionHandler = CommentActionHandler()
        CommentThreadPageAdapter(actionHandler, 6)
    }
    /**
     * Assigned in onViewCreated before the load-state collector that calls it is started; reading
     * it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var refreshHelper: RefreshHelper
    /**
     * Tracks rows using the item_common_section layout inside CommentThreadPageAdapter so that
     * their header can be pinned in sectionLayout.
     */
    private val stickyScrollListener = ConcatStickyScrollListener(R.layout.item_common_section, CommentThreadPageAdapter::class.java)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ViewUtils.setInsetsListener(binding.root, InsetsPaddingHandler(this, 0))
        stickyScrollListener.attachStickyView(binding.sectionLayout.root, @Suppress("UNCHECKED_CAST") (DispatchingCallback(this, 5) as (Int) -> Unit))

        // A pull reloads from the first page; the spinner is stopped by finishRefresh when the
        // refresh state turns Error or NotLoading.
        refreshHelper = RefreshHelper(binding.refreshLayout).apply {
            onRefreshListener = {
                commentAdapter.refresh()
            }
        }

        binding.emptyView.run {
            val builder = Builder()
            // The reconnect button also does a full refresh rather than retry, so every page is
            // reloaded.
            setReconnectClickListener {
                commentAdapter.refresh()
            }
            builder.build(null)
        }

        binding.recyclerView.run {
            (itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false

            layoutManager = LinearLayoutManagerFixed(requireContext())
            // withLoadStateFooter appends a footer adapter; its retry only repeats failed loads,
            // while refresh starts over.
            adapter = commentAdapter.withLoadStateFooter(PagingFooterLoadStateAdapter { commentAdapter.retry() })
            addOnScrollListener(stickyScrollListener)
        }

        binding.sectionLayout.root.setTextColor(ContextCompat.getColor(requireContext(), li.etc.skycommons.R.color.fade_white_60))

        // 加载评论
        commentViewModel.pagingFlow.collectS(viewLifecycleOwner) { data ->
            commentAdapter.submitData(data) {
                // -1 means no scroll is pending; for example, a selectedIndex of 5 puts row 5 at
                // 28dp from the top, and then the reset stops later submissions from jumping back.
                if (commentViewModel.selectedIndex != -1) {
                    (binding.recyclerView.layoutManager as? LinearLayoutManager)?.scrollToPositionWithOffset(
                        commentViewModel.selectedIndex,
                        28.dp()
                    )
                    commentViewModel.selectedIndex = -1
                }
            }
        }
        commentAdapter.loadStateFlow.collectInViewLifecycleS(viewLifecycleOwner) { loadState ->
            when (val refresh = loadState.refresh) {
                is LoadState.Loading -> {
                    // The full-screen loader appears only for an empty list that is not being
                    // pulled, so a swipe refresh does not blank the rows already shown.
                    if (commentAdapter.itemCount == 0 && !refreshHelper.isRefreshing()) {
                        binding.emptyView.showLoading()
                    }
                }

                is LoadState.Error -> {
                    refreshHelper.finishRefresh()
                    // A readable error is built only when there is nothing to show; with rows
                    // present, an empty message and false are passed.
                    val errorMessage = if (commentAdapter.itemCount == 0) {
                        ApiErrorHandler.getErrorMessageFrom(refresh.error)
                    } else {
                        ""
                    }
                    binding.emptyView.showErrorMessage(errorMessage, commentAdapter.itemCount == 0)
                }

                is LoadState.NotLoading -> {
                    refreshHelper.finishRefresh()
                    // True only when loading ended with no rows, which gives the empty state.
                    binding.emptyView.showContent(commentAdapter.itemCount == 0)
                }
            }
        }
        // Bound to the fragment itself rather than viewLifecycleOwner, and collected only while at
        // least STARTED.
        commentViewModel.pager.events.collectWithState(this, minActiveState = Lifecycle.State.STARTED, LoadErrorCollector.INSTANCE)

        detailViewModel.characterColorAverageHue.collectInViewLifecycle(viewLifecycleOwner, ToolbarColorCollector(this))

        // 评论事件
        eventViewModel.run {
            // Each event stream is collected at STARTED against the fragment lifecycle, so events
            // that arrive while stopped wait until it starts again.
            addCommentEvents.collectWithState(this@AiChatSingleCommentFragment, minActiveState = Lifecycle.State.STARTED, AiChatSingleCommentCollector2(this@AiChatSingleCommentFragment))
            removeCommentEvents.collectWithState(this@AiChatSingleCommentFragment, minActiveState = Lifecycle.State.STARTED, AiChatSingleCommentCollector(this@AiChatSingleCommentFragment))
            likeCommentEvents.collectWithState(this@AiChatSingleCommentFragment, minActiveState = Lifecycle.State.STARTED, AiChatSingleCommentLikeCollector(this@AiChatSingleCommentFragment))
        }
        // Registered on childFragmentManager, so only results set through this fragment's child
        // manager under this key reach the callback.
        childFragmentManager.setFragmentResultListener("RemoveCommentDialog.Key", viewLifecycleOwner, FragmentResultCallback(this, 4))
    }

    /**
     * A like is sent only when logged in; otherwise the landing screen opens and nothing is sent.
     */
    private fun likeComment(uuid: String, isLike: Boolean) {
        if (AuthStore.instance.isLoggedIn) {
            commentViewModel.likeComment(uuid, isLike)
        } else {
            LandingActivity.landingLauncher(requireContext())
        }
    }

    /**
     * Declared inner so that it can reach the fragment's view models, context and fragment
     * managers.
     */
    inner class CommentActionHandler : CommentActionListener {
        override fun onReplyClick(entry: CommentEntry) {
            val detail = entry.detail
            if (!AuthStore.instance.isLoggedIn) {
                LandingActivity.landingLauncher(requireContext())
                return
            }
            // Targets the tapped comment and its author under the current character's uuid;
            // showIfAbsent on parentFragmentManager keys by dialog class, so repeated taps do not
            // stack dialogs.
            val config = CommentInputConfig.create(6, detailViewModel.character.uuid, detail.comment.uuid, detail.user.uuid, false)
            showIfAbsent(CommentInputDialog.newInstance(config), CommentInputDialog::class.java, parentFragmentManager)
        }

        override fun showCommentActions(entry: CommentEntry, images: ArrayList<MenuItemInfo>) {
            // Builds the menu from the entries given by the adapter and routes the chosen item to
            // ItemActionCollector.
            ItemActionMenu.of(images).showActionsInActivity(requireActivity(), ItemActionCollector(this@AiChatSingleCommentFragment))
        }

        override fun onLikeComment(uuid: String, isLike: Boolean) = likeComment(uuid, isLike)

        /**
         * Unlike replying, opening reply details needs no login.
         */
        override fun onReplyDetailClick(entry: CommentEntry) {
            showIfAbsent(
                CommentReplyDetail2Dialog.newInstance(6, detailViewModel.character.uuid, entry.detail.comment.uuid),
                CommentReplyDetail2Dialog::class.java,
                parentFragmentManager
            )
        }
    }

    companion object
}
