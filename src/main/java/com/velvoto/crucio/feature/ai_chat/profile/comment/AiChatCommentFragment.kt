/*
 * Shows a paged comment list for the character held by the activity-scoped AiChatDetailViewModel,
 * with a sticky section header, pull-to-refresh, a loading/error/empty view and a load-state
 * footer. Paging data from AiChatCommentViewModel feeds a CommentThreadPageAdapter, and the
 * adapter's load states drive the refresh layout and the empty view. Additions, removals and count
 * changes posted to the shared CommentEventViewModel are forwarded into the comment view model, so
 * the list follows changes made in other screens. Taps on like, reply, reply detail and menu come
 * back through an inner listener that opens dialogs or calls the view model, sending logged-out
 * users to the landing screen instead.
 */
package com.velvoto.crucio.feature.ai_chat.profile.comment

import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.paging.LoadState
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import com.velvoto.crucio.R
import com.velvoto.crucio.base.instances.AuthStore
import com.velvoto.crucio.base.network.exception.ErrorMessageHelper
import com.velvoto.crucio.databinding.FragmentAiChatCommentBinding
import com.velvoto.crucio.feature.ai_chat.detail.AiChatDetailViewModel
import com.velvoto.crucio.feature.base.BaseFragment
import unnamed.CommentComposite
import unnamed.MenuItemInfo
import com.velvoto.crucio.feature.comment2.reply.CommentReplyDetail2Dialog
import com.velvoto.crucio.feature.comment2.thread.adapter.CommentThreadPageAdapter
import com.velvoto.crucio.feature.commentinput.CommentEventViewModel
import com.velvoto.crucio.feature.commentinput.CommentInputDialog
import com.velvoto.crucio.feature.login.LandingActivity
import com.velvoto.crucio.ui.recyclerview.adapter.PagingFooterLoadStateAdapter
import com.velvoto.crucio.ui.recyclerview.layoutmanager.LinearLayoutManagerFixed
import com.velvoto.crucio.ui.recyclerview.scroller.ConcatStickyScrollListener
import com.velvoto.crucio.ui.refreshlayout.RefreshHelper
import com.velvoto.theme.dialog.AppAlertDialog
import kotlinx.coroutines.flow.FlowCollector
import kotlin.Pair
import li.etc.lifecycle.collectStateWithLifecycle
import li.etc.lifecycle.collectWithLifecycle
import li.etc.skycommons.view.ViewUtil2
import unnamed.ActionDialogHelper
import unnamed.ActionSheet
import unnamed.CharacterCommentItem
import unnamed.CommentConfig
import unnamed.CommentInputParams
import unnamed.CommentActionListener as CommentInteractionListener
import unnamed.DeletableComment
import unnamed.DialogUtil
import unnamed.DimenUtils
import unnamed.ImageOptions
import unnamed.InsetsHelper
import unnamed.ReplyCommentItem
import unnamed.ToastHelper
import unnamed.ViewBindingDelegates

/**
 * AI 角色 - 评论列表
 */
class AiChatCommentFragment : BaseFragment(R.layout.fragment_ai_chat_comment) {

    /**
     * Takes no arguments because the character is read from the activity-scoped detail view model.
     */
    companion object {
        fun newInstance(): AiChatCommentFragment = AiChatCommentFragment()
    }

    private val binding by ViewBindingDelegates.viewBinding(this, FragmentAiChatCommentBinding::bind)
    /**
     * Assigned in setupViews and read by the load-state collector, so setupViews must run before
     * observeViewModels.
     */
    private lateinit var refreshHelper: RefreshHelper
    private val detailViewModel by activityViewModels<AiChatDetailViewModel>()
    /**
     * The factory hands detailViewModel to the comment view model, so both work on the same
     * character.
     */
    private val commentViewModel by viewModels<AiChatCommentViewModel> { createViewModelFactory() }
    private val eventViewModel by activityViewModels<CommentEventViewModel>()
    /**
     * NONE thread-safety is enough because the adapter is only touched on the main thread. It is
     * first created in setupViews.
     */
    private val adapter by lazy(LazyThreadSafetyMode.NONE) { createCommentAdapter() }
    /**
     * Pins the header of item_common_section rows that belong to CommentThreadPageAdapter inside
     * the concatenated adapter.
     */
    private val stickyScrollListener = ConcatStickyScrollListener(R.layout.item_common_section, CommentThreadPageAdapter::class.java)

    private fun registerRemoveListener() {
        // Tied to viewLifecycleOwner, so the listener goes away with the view. Only results sent
        // through childFragmentManager under this exact key arrive here.
        childFragmentManager.setFragmentResultListener("RemoveCommentDialog.Key", viewLifecycleOwner) { key, bundle ->
            onRemoveCommentResult(key, bundle)
        }
    }

    private fun observeViewModels() {
        // 评论列表分页数据
        commentViewModel.pager.pagingDataFlow.collectWithLifecycle(this, Lifecycle.State.STARTED) { pagingData ->
            adapter.submitData(pagingData) {
                // A value of -1 means no scroll is pending. The position is cleared after use so
                // that later page submissions do not jump back to it.
                val position = commentViewModel.pendingScrollPosition
                if (position != -1) {
                    val layoutManager = binding.recyclerView.layoutManager as? LinearLayoutManager
                    // Keeps the target row 28dp below the top edge rather than flush against it.
                    layoutManager?.scrollToPositionWithOffset(position, DimenUtils.dp(28))
                    commentViewModel.clearPendingScrollPosition()
                }
            }
        }

        // 加载状态
        adapter.loadStateFlow.collectWithLifecycle(this, Lifecycle.State.STARTED) { loadState ->
            when (val refresh = loadState.refresh) {
                is LoadState.Loading -> {
                    // The full-screen loader appears only when the list is empty and the
                    // pull-to-refresh spinner is not already showing, so existing rows stay
                    // visible during a reload.
                    if (adapter.getItemCount() == 0) {
                        if (!refreshHelper.isRefreshing()) {
                            binding.emptyView.showLoading()
                        }
                    }
                }
                is LoadState.Error -> {
                    // The error message is shown only when there are no items. With items already
                    // present, the flag is false and the message is an empty string.
                    refreshHelper.finishRefresh()
                    binding.emptyView.showError(
                        adapter.getItemCount() == 0,
                        if (adapter.getItemCount() == 0) ErrorMessageHelper.getErrorMessage(refresh.error) else ""
                    )
                }
                is LoadState.NotLoading -> {
                    // The empty state is shown only when the load finished with zero items.
                    refreshHelper.finishRefresh()
                    binding.emptyView.showEmpty(adapter.getItemCount() == 0)
                }
            }
        }

        // 错误 Toast
        commentViewModel.pager.events.collectWithLifecycle(this, Lifecycle.State.STARTED, ErrorToastCollector)
        // 背景色
        detailViewModel.backgroundColorFlow.collectStateWithLifecycle(viewLifecycleOwner) { bgColor ->
            binding.stickyHeader.root.setBackgroundColor(bgColor ?: Color.TRANSPARENT)
        }

        // 评论数量变化
        eventViewModel.commentCountEvent.collectWithLifecycle(this, Lifecycle.State.STARTED) { event ->
            commentViewModel.updateCommentCount(event.count)
        }
        // 评论删除
        eventViewModel.commentRemovedEvent.collectWithLifecycle(this, Lifecycle.State.STARTED) { event ->
            commentViewModel.onCommentRemoved(event.commentUuid, event.parentCommentUuid)
        }
        // 评论添加
        eventViewModel.commentAddedEvent.collectWithLifecycle(this, Lifecycle.State.STARTED) { event ->
            commentViewModel.onCommentAdded(event.comment, event.parentCommentUuid)
        }
    }

    private fun setupViews() {
        // 吸顶分组标题
        stickyScrollListener.attachStickyView(binding.stickyHeader.root) { position ->
            updateTitle(position)
        }

        // 下拉刷新
        refreshHelper = RefreshHelper(binding.refreshLayout).apply {
            // A pull gesture reloads the list from its first page through the adapter.
            setOnRefreshListener(::refreshComments)
        }

        // 空视图
        binding.emptyView.Config().setOnRetryListener(::onEmptyRetry).build()

        // RecyclerView
        binding.recyclerView.apply {
            (itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
            // Assigned before the adapter, so the list has a layout manager when its first data
            // arrives.
            layoutManager = LinearLayoutManagerFixed(requireContext())
            // The RecyclerView holds the concatenated adapter, with the footer after the comments,
            // while the field keeps the comment adapter for paging calls.
            adapter = this@AiChatCommentFragment.adapter.withLoadStateFooter(
                PagingFooterLoadStateAdapter { loadMoreComments() }
            )
            // Scroll events let the listener update the sticky header and call updateTitle with
            // the current section position.
            addOnScrollListener(stickyScrollListener)
        }

        // Fixed header text colour; only the background follows backgroundColorFlow.
        binding.stickyHeader.root.setTextColor(
            ContextCompat.getColor(requireContext(), li.etc.skycommons.R.color.fade_white_60)
        )
    }

    private fun refreshComments() {
        adapter.refresh()
    }

    /**
     * The footer's retry button re-runs only the failed append, keeping loaded pages.
     */
    private fun loadMoreComments() {
        adapter.retry()
    }

    private fun applyWindowInsets() {
        ViewUtil2.setInsetsCallback(binding.root, ::applyInsetsPadding)
    }

    /**
     * Unlike the footer, the empty view's retry goes through the pager rather than the adapter.
     */
    private fun onEmptyRetry() {
        commentViewModel.pager.retry()
    }

    private fun updateTitle(position: Int) {
        binding.stickyHeader.root.text = adapter.getSectionTitle(position)
    }

    /**
     * The uuid comes from the "bundle_uuid" entry; a missing or empty value is ignored.
     */
    private fun onRemoveCommentResult(key: String, bundle: Bundle) {
        val commentUuid = bundle.getString("bundle_uuid")
        if (!commentUuid.isNullOrEmpty()) {
            commentViewModel.removeComment(commentUuid)
        }
    }

    /**
     * Bottom padding equals the system-bar inset plus 64dp. For example, a 48px bar at density 2
     * gives 48 + 128 = 176px. The list and the empty view get the same padding, and their other
     * sides are kept.
     */
    private fun applyInsetsPadding(view: View, insets: WindowInsetsCompat) {
        val typeInsets = InsetsHelper.systemBarsInsets(insets)
        val newPadding = typeInsets.bottom + DimenUtils.dp(64)

        binding.recyclerView.let {
            it.setPadding(it.paddingLeft, it.paddingTop, it.paddingRight, newPadding)
        }
        binding.emptyView.let {
            it.setPadding(it.paddingLeft, it.paddingTop, it.paddingRight, newPadding)
        }
    }

    private fun createViewModelFactory(): ViewModelProvider.Factory {
        return AiChatCommentViewModel.provideFactory(detailViewModel)
    }

    /**
     * The constant 6 here also appears in the reply dialog and the input params, so these calls
     * stay consistent.
     */
    private fun createCommentAdapter(): CommentThreadPageAdapter {
        return CommentThreadPageAdapter(
            CommentActionListener(),
            6,
            CommentConfig.create(),
            ImageOptions.create()
        )
    }

    /**
     * Shown on parentFragmentManager, so this fragment's remove-result listener does not receive
     * results from it.
     */
    private fun showReplyDialog(topCommentUuid: String) {
        val dialog = CommentReplyDetail2Dialog.newInstance(
            detailViewModel.character.uuid,
            topCommentUuid,
            6
        )
        DialogUtil.show(dialog, CommentReplyDetail2Dialog::class.java, parentFragmentManager, false)
    }

    /**
     * replyUuid and replyName identify the comment being answered. Logged-out users are sent to
     * the landing screen and no dialog opens.
     */
    private fun showCommentInput(replyUuid: String, replyName: String) {
        if (!AuthStore.getInstance().isLoggedIn) {
            LandingActivity.start(requireContext())
            return
        }
        val params = CommentInputParams.create(detailViewModel.character.uuid, 6, replyUuid, replyName)
        DialogUtil.show(CommentInputDialog.newInstance(params), CommentInputDialog::class.java, parentFragmentManager, false)
    }

    /**
     * Each tapped sheet item is dispatched by its runtime type, and unknown types are ignored.
     */
    private fun showCommentActions(itemInfos: List<Any?>) {
        val listener = object : ActionDialogHelper() {
            override fun onItemClick(itemView: Any) {
                // Calls the base handling first, then the type-specific action.
                super.onItemClick(itemView)
                when (itemView) {
                    is DeletableComment -> {
                        // Deletion happens only after the user confirms, and the view model is
                        // asked to delete by the comment's uuid.
                        AppAlertDialog.AlertBuilder(requireActivity())
                            .setMessage(R.string.comment_remove_dialog_message)
                            .setPositiveButton(R.string.delete) { _, _ ->
                                commentViewModel.deleteComment(itemView.commentUuid)
                            }
                            .setNegativeButton(R.string.cancel, null)
                            .show()
                    }
                    is CharacterCommentItem -> {
                        // Given childFragmentManager, the same manager on which the
                        // "RemoveCommentDialog.Key" result listener is registered.
                        handleCharacterCommentItem(itemView, childFragmentManager, "ai_character_comment_uuid")
                    }
                    is ReplyCommentItem -> {
                        handleReplyCommentItem(itemView, childFragmentManager)
                    }
                    else -> {}
                }
            }
        }
        ActionSheet.create(itemInfos).show(requireActivity(), listener)
    }

    /**
     * Insets first, then views, which creates refreshHelper, then the collectors that read it,
     * then the result listener.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        applyWindowInsets()
        setupViews()
        observeViewModels()
        registerRemoveListener()
    }

    /**
     * Receives pairs of a load error and a count from the pager. It turns the error into a message
     * and shows a toast only when the count is above zero.
     */
    private object ErrorToastCollector : FlowCollector<Pair<LoadState.Error, Int>> {
        override suspend fun emit(value: Pair<LoadState.Error, Int>) {
            val (loadError, errorCount) = value
            ErrorMessageHelper.handleErrorMessage(loadError.error) { message ->
                showErrorToast(errorCount, message)
            }
        }

        private fun showErrorToast(errorCount: Int, message: String) {
            if (errorCount > 0) {
                ToastHelper.show(message)
            }
        }
    }

    /**
     * An inner class, so its callbacks can reach the fragment's view models, context and dialog
     * helpers.
     */
    private inner class CommentActionListener : CommentInteractionListener {
        /**
         * Logged-out users are sent to the landing screen, and no vote is sent.
         */
        override fun onLikeComment(commentUuid: String, isUpvote: Boolean) {
            if (AuthStore.getInstance().isLoggedIn) {
                commentViewModel.likeComment(commentUuid, isUpvote)
            } else {
                LandingActivity.start(requireContext())
            }
        }

        override fun onReplyClick(comment: CommentComposite) {
            showCommentInput(comment.commentModel.uuid, comment.commentModel.author.name)
        }

        override fun onReplyDetailClick(comment: CommentComposite) {
            // Uses the top-level comment uuid from commentBean, so the dialog opens the whole
            // thread even when a reply was tapped.
            showReplyDialog(comment.commentModel.commentBean.topCommentUuid)
        }

        /**
         * Only the menu items are forwarded, and the comment argument is not used.
         */
        override fun showCommentActions(comment: CommentComposite, itemInfos: ArrayList<MenuItemInfo>) {
            showCommentActions(itemInfos)
        }
    }
}
