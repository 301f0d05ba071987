/*
 * Shows a bottom sheet with a paged comment list for the current video highlight, where the user
 * can post, reply, like and open a comment's reply thread. Its view model is built from the
 * activity-scoped detail view model. The paging flow feeds a thread adapter that has a load-state
 * footer, and the adapter's refresh state drives the empty view and footer. Add, remove and like
 * events from an activity-scoped event view model, plus pager errors and loading state, are
 * collected with STARTED as the state. Posting, replying and liking first check login, and a
 * logged-out user is sent to the landing screen instead.
 */
package com.velvoto.crucio.feature.video_highlight.detail.comment2

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.paging.LoadState
import kotlinx.coroutines.flow.FlowCollector
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.velvoto.crucio.R
import com.velvoto.crucio.base.instances.AuthStore
import com.velvoto.crucio.base.network.exception.ApiErrorHandler
import com.velvoto.crucio.databinding.FragmentVideoHighlightCommentPageBinding
import com.velvoto.crucio.feature.base.BaseBottomSheetDialogFragment
import com.velvoto.crucio.feature.comment2.reply.CommentReplyDetail2Dialog
import com.velvoto.crucio.feature.comment2.thread.adapter.CommentThreadPageAdapter
import com.velvoto.crucio.feature.commentinput.CommentEventViewModel
import com.velvoto.crucio.feature.commentinput.CommentInputDialog
import com.velvoto.crucio.feature.login.LandingActivity
import com.velvoto.crucio.feature.video_highlight.detail.VideoHighlightDetailViewModel
import com.velvoto.crucio.ui.recyclerview.adapter.PagingFooterLoadStateAdapter
import com.velvoto.crucio.ui.recyclerview.layoutmanager.LinearLayoutManagerFixed
import com.velvoto.crucio.ui.recyclerview.scroller.ConcatStickyScrollListener
import li.etc.lifecycle.collectWithFragment
import li.etc.lifecycle.collectWithOwner
import li.etc.lifecycle.collectWithState
import unnamed.ActionMenuCallback
import unnamed.MenuItemInfo
import unnamed.CommentActionListener
import unnamed.CommentEntryModel
import unnamed.CommentInputConfig
import unnamed.CommentThreadCollector2
import unnamed.DialogShowHelper
import unnamed.DimenUtils
import unnamed.ItemActionMenu
import unnamed.LoadErrorCollector2
import unnamed.LoadingFlowCollector
import unnamed.RemoveCommentResultListener
import unnamed.VideoHighlightCommentCollector
import unnamed.VideoHighlightCommentCollector2
import unnamed.createViewBinding
import com.google.android.material.R as MaterialR
import app.comment.menu.ActionMenu

/**
 * 片荐详情#评论
 */
class VideoHighlightComment2Dialog : BaseBottomSheetDialogFragment(R.layout.fragment_video_highlight_comment_page) {
    /**
     * Activity-scoped, so this dialog shares the detail screen's instance; its uuid is the target
     * handed to the input and reply dialogs.
     */
    private val detailViewModel: VideoHighlightDetailViewModel by activityViewModels()
    /**
     * Activity-scoped, so add, remove and like events raised by other dialogs on the same
     * activity, such as the input dialog, reach this list.
     */
    private val commentEventViewModel: CommentEventViewModel by activityViewModels()
    /**
     * The factory passes the shared detail view model to the constructor; both delegates are lazy,
     * so nothing is resolved until viewModel is first read.
     */
    val viewModel: VideoHighlightComment2ViewModel by viewModels(factoryProducer = {
        viewModelFactory { initializer { VideoHighlightComment2ViewModel(detailViewModel) } }
    })

    val binding by createViewBinding(FragmentVideoHighlightCommentPageBinding::bind)
    /**
     * Created on first use, without locking; all item callbacks go to one CommentListener.
     */
    val adapter by lazy(LazyThreadSafetyMode.NONE) { CommentThreadPageAdapter(CommentListener(), 5) }
    /**
     * Given the section item layout and the adapter class; it is attached as a scroll listener in
     * onViewCreated and reports sticky position changes.
     */
    private val stickyScrollListener = ConcatStickyScrollListener(R.layout.item_common_section, CommentThreadPageAdapter::class.java)

    /**
     * If the delegate lacks either the coordinator or the bottom-sheet view, the method returns
     * and no height syncing is installed.
     */
    override fun onDialogCreated(bottomSheetDialog: BottomSheetDialog, savedInstanceState: Bundle?) {
        val coordinatorLayout = bottomSheetDialog.delegate.findViewById<ViewGroup>(MaterialR.id.coordinator) ?: return
        val bottomSheetLayout = bottomSheetDialog.delegate.findViewById<ViewGroup>(MaterialR.id.design_bottom_sheet) ?: return

        // 父布局高度变化时同步底部弹窗高度
        coordinatorLayout.addOnLayoutChangeListener { _, _, top, _, bottom, _, oldTop, _, oldBottom ->
            val parentHeight = bottom - top
            // Returning when the height is unchanged keeps requestLayout below from running on
            // every layout pass; it only runs after a real resize.
            if (parentHeight == oldBottom - oldTop) {
                return@addOnLayoutChangeListener
            }

            bottomSheetLayout.layoutParams?.height = parentHeight
            bottomSheetLayout.requestLayout()
            // Peek height equals the full height, so the collapsed sheet already fills the parent;
            // for example, a parent growing from 1200 to 1500 px makes both the sheet height and
            // the peek height 1500.
            bottomSheetDialog.behavior.peekHeight = parentHeight
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The sticky header shows the title of the section it stands for.
        stickyScrollListener.bindStickyView(binding.stickyLayout.stickyTitle)
        // The reported position is looked up in the adapter to get that section's title.
        stickyScrollListener.setOnStickyChangeListener { position ->
            binding.stickyLayout.stickyTitle.text = adapter.getSectionTitle(position)
        }

        // 关闭
        binding.closeButton.setOnClickListener { dismissAllowingStateLoss() }

        // 发评论：输入栏打开输入框，图片按钮打开时即选图
        binding.sendbar.root.setOnClickListener { showCommentInput() }
        binding.sendbar.b.setOnClickListener { showCommentInput(root = true) }

        // 点击列表空态界面
        binding.emptyView.Builder().setReconnectClickListener {
            // Refresh reloads the paging data from the start, unlike retry below, which only
            // repeats the failed load.
            adapter.refresh()
        }.build(null)

        // 重试
        binding.footerLayout.footerView.setOnClickListener { adapter.retry() }
        // Both the footer view and its retry button call the same retry.
        binding.footerLayout.retryButton.setOnClickListener { adapter.retry() }

        // 列表
        binding.recyclerView.apply {
            (itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
            addOnScrollListener(stickyScrollListener)
            layoutManager = LinearLayoutManagerFixed(context)
            // withLoadStateFooter concatenates the footer after the list, and the footer's own
            // retry is also sent to the comment adapter.
            adapter = this@VideoHighlightComment2Dialog.adapter.withLoadStateFooter(
                PagingFooterLoadStateAdapter { this@VideoHighlightComment2Dialog.adapter.retry() }
            )
        }

        // After each PagingData is applied, a pending selectedIndex scrolls the list to that item
        // with a 28dp offset.
        viewModel.pager.pageDataFlow.collectWithFragment(this) { pagingData ->
            adapter.applyLoadState(pagingData) {
                // A value of -1 means no scroll is pending.
                if (viewModel.selectedIndex != -1) {
                    val layoutManager = binding.recyclerView.layoutManager
                    if (layoutManager is LinearLayoutManager) {
                        layoutManager.scrollToPositionWithOffset(viewModel.selectedIndex, DimenUtils.dpToPx(28))
                    }
                    // Reset after one scroll so that later pages or refreshes don't jump back to
                    // the same item.
                    viewModel.selectedIndex = -1
                }
            }
        }

        // Tied to the view lifecycle. On refresh errors, a message and the reconnect view show
        // only if the list is empty; with items present an empty message is passed. NotLoading
        // shows the footer and shows the empty view only at zero items.
        adapter.loadStateFlow.collectWithOwner(viewLifecycleOwner) { loadStates ->
            when (val refreshState = loadStates.refresh) {
                is LoadState.Loading -> {
                    // 当为加载状态
                    if (adapter.itemCount == 0) {
                        // When items are already shown, the loading view stays hidden so the list
                        // remains visible during a refresh.
                        binding.emptyView.showLoading()
                    }
                }

                is LoadState.Error -> {
                    // 当为错误状态
                    binding.emptyView.showReconnect(
                        if (adapter.itemCount == 0) ApiErrorHandler.getErrorMessageFrom(refreshState.error) else "",
                        adapter.itemCount == 0
                    )
                }

                is LoadState.NotLoading -> {
                    // 当为无错误状态
                    binding.footerLayout.footerView.visibility = View.VISIBLE
                    // 空也
                    binding.emptyView.showEmptyOrHidden(adapter.itemCount == 0)
                }
            }
        }

        // 监听错误
        viewModel.pager.events.collectWithState(this, Lifecycle.State.STARTED, LoadErrorCollector2.INSTANCE as FlowCollector<Pair<LoadState.Error, Int>>)

        // 监听评论事件
        commentEventViewModel.addCommentEvents.collectWithState(this, Lifecycle.State.STARTED, VideoHighlightCommentCollector(this))
        // Each collector is handed this dialog so it can act on the list.
        commentEventViewModel.removeCommentEvents.collectWithState(this, Lifecycle.State.STARTED, VideoHighlightCommentCollector2(this))
        commentEventViewModel.likeCommentEvents.collectWithState(this, Lifecycle.State.STARTED, CommentThreadCollector2(this))
        viewModel.loading.collectWithState(this, Lifecycle.State.STARTED, LoadingFlowCollector(this))

        // 监听删除评论
        childFragmentManager.setFragmentResultListener("RemoveCommentDialog.Key", viewLifecycleOwner, RemoveCommentResultListener(this))

        // 展开单独回复
        pendingReplyCommentId?.let { uuid ->
            pendingReplyCommentId = null
            // The pending id is cleared first, so a recreated view won't open the reply thread
            // again; showIfAbsent with the dialog class avoids opening a second reply dialog.
            DialogShowHelper.showIfAbsent(
                CommentReplyDetail2Dialog.newInstance(5, detailViewModel.uuid, uuid),
                CommentReplyDetail2Dialog::class.java,
                parentFragmentManager
            )
        }
    }

    /**
     * Inner, so its callbacks reach the dialog's view models, activity and parentFragmentManager.
     */
    private inner class CommentListener : CommentActionListener {
        override fun showCommentActions(commentEntryModel: CommentEntryModel, actionMenuList: ArrayList<MenuItemInfo>) {
            // The menu is shown in the activity, and its callback is given this dialog.
            ItemActionMenu.of(actionMenuList).showActionsInActivity(requireActivity(), ActionMenuCallback(this@VideoHighlightComment2Dialog))
        }

        override fun onReplyClick(commentEntryModel: CommentEntryModel) {
            // The reply input targets the tapped comment's uuid.
            showCommentInput(
                replyCommentUuid = commentEntryModel.detail.comment.uuid,
                replyTitle = commentEntryModel.detail.user.uuid
            )
        }

        override fun onReplyDetailClick(commentEntryModel: CommentEntryModel) {
            val commentUUID = commentEntryModel.detail.comment.uuid
            // The same path as the pending-reply case in onViewCreated, with the uuid taken from
            // the tapped comment.
            DialogShowHelper.showIfAbsent(
                CommentReplyDetail2Dialog.newInstance(5, detailViewModel.uuid, commentUUID),
                CommentReplyDetail2Dialog::class.java,
                parentFragmentManager
            )
        }

        override fun onLikeComment(commentUUID: String, isLiked: Boolean) {
            // A logged-out user is sent to the landing screen, and no like is sent.
            if (!AuthStore.getInstance().isLoggedIn) {
                LandingActivity.start(requireContext())
                return
            }
            viewModel.likeComment(commentUUID, isLiked)
        }
    }

    companion object {
        /**
         * Held in the companion, so it is shared across instances; it is set before the dialog
         * opens and consumed once in onViewCreated.
         */
        var pendingReplyCommentId: String? = null

        /**
         * An extension inside the companion, so it can use the instance's detailViewModel, context
         * and parentFragmentManager; root and the reply fields go into the input config unchanged.
         */
        private fun VideoHighlightComment2Dialog.showCommentInput(root: Boolean = false, replyCommentUuid: String? = null, replyTitle: String? = null) {
            if (!AuthStore.getInstance().isLoggedIn) {
                LandingActivity.start(requireContext())
                return
            }
            val config = CommentInputConfig.create(5, detailViewModel.uuid, replyCommentUuid, replyTitle, root)
            // Keyed by the dialog class, so a second tap while the input dialog is open doesn't
            // stack another.
            DialogShowHelper.showIfAbsent(CommentInputDialog.newInstance(config), CommentInputDialog::class.java, parentFragmentManager)
        }
    }
}
