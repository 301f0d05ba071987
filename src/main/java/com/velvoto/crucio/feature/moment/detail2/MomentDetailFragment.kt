/*
 * Shows one moment with its paged comment threads under a collapsing header, a toolbar and a
 * bottom send bar. onViewCreated wires the views and then starts collectors: the view model's
 * moment flow feeds MomentDetailCollector, its paging flow feeds the comment adapter, and the
 * adapter's load states drive the empty view, the refresh indicator and the send bar. Comment
 * events from the activity-scoped CommentEventViewModel, plus the user-update and moment-deleted
 * sync view models, patch the page or close it. Inner listener classes route header, toolbar and
 * comment clicks to the view model, action sheets or dialogs, and the companion object builds
 * launch arguments and gates comment input behind login.
 */
package com.velvoto.crucio.feature.moment.detail2

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import androidx.core.view.updatePadding
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.paging.LoadState
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.base.instances.AuthStore
import com.velvoto.crucio.base.network.exception.ApiErrorHandler
import com.velvoto.crucio.base.viewmodel.global.MomentDeletedSyncViewModel
import com.velvoto.crucio.base.viewmodel.global.UserUpdateSyncViewModel
import com.velvoto.crucio.databinding.FragmentMomentDetail2Binding
import com.velvoto.crucio.feature.base.BaseActivity
import com.velvoto.crucio.feature.base.BaseFragment
import com.velvoto.crucio.feature.comment2.reply.CommentReplyDetail2Dialog
import com.velvoto.crucio.feature.comment2.thread.adapter.CommentThreadPageAdapter
import com.velvoto.crucio.feature.commentinput.CommentEventViewModel
import com.velvoto.crucio.feature.commentinput.CommentInputDialog
import com.velvoto.crucio.feature.login.LandingActivity
import com.velvoto.crucio.feature.moment.detail2.binder.MomentDetailHeaderBinder
import com.velvoto.crucio.feature.moment.detail2.binder.MomentDetailToolbarBinder
import com.velvoto.crucio.ui.recyclerview.adapter.PagingFooterLoadStateAdapter
import com.velvoto.crucio.ui.recyclerview.layoutmanager.LinearLayoutManagerFixed
import com.velvoto.crucio.ui.recyclerview.scroller.ConcatStickyScrollListener
import com.velvoto.crucio.ui.refreshlayout.RefreshHelper
import kotlinx.coroutines.flow.filterNotNull
import li.etc.lifecycle.collectBlockWithFragment
import li.etc.lifecycle.collectWithOwner
import li.etc.lifecycle.collectWithFragment
import li.etc.lifecycle.collectWithFragmentState
import unnamed.AddCommentCollector
import unnamed.CommentActionListener as CommentActionCallback
import unnamed.CommentBean
import unnamed.CommentEntryModel
import unnamed.CommentInputConfig
import app.util2.DialogUtils
import unnamed.ItemActionMenu
import unnamed.LikeCommentCollector
import unnamed.MenuItemInfo
import unnamed.DiscussTarget
import unnamed.MomentDetailCollector
import unnamed.MomentDetailEventCollector
import unnamed.MomentFeedItem
import unnamed.MomentStateCollector
import unnamed.StickCommentEvent
import unnamed.ToolbarCallback
import unnamed.createViewBinding
import unnamed.defaultStyle
import unnamed.dp
import unnamed.setInsetsListener
import androidx.core.view.WindowInsetsCompat
import unnamed.FragmentLauncher
import app.feed2.MomentComposite

class MomentDetailFragment : BaseFragment(R.layout.fragment_moment_detail2) {
    val binding by createViewBinding(FragmentMomentDetail2Binding::bind)
    val viewModel by viewModels<MomentDetailViewModel>()

    /** The Java getter form callers use for [viewModel]. */
    @JvmName("viewModelValue")
    fun getViewModel(): MomentDetailViewModel = viewModel
    private val userUpdateViewModel by viewModels<UserUpdateSyncViewModel>()
    private val momentDeletedViewModel by viewModels<MomentDeletedSyncViewModel>()
    /**
     * Activity-scoped, so the same instance is shared with any other fragment in this activity
     * that asks for it by activityViewModels.
     */
    private val commentEventViewModel by activityViewModels<CommentEventViewModel>()
    /**
     * Created on first access, which is in onViewCreated on the main thread; NONE skips locking
     * because nothing else reads it off that thread.
     */
    val adapter by lazy(LazyThreadSafetyMode.NONE) {
        CommentThreadPageAdapter(CommentActionListener(), 2)
    }
    private val stickyScrollListener = ConcatStickyScrollListener(R.layout.item_common_section, CommentThreadPageAdapter::class.java)
    /**
     * Set only in onViewCreated; the load-state collector below uses it, so reading it before the
     * view exists throws.
     */
    private lateinit var refreshHelper: RefreshHelper

    @JvmField
    val headerBinder = MomentDetailHeaderBinder(DetailActionListener())
    @JvmField
    val toolbarBinder = MomentDetailToolbarBinder(ToolbarActionListener())

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With edge-to-edge the content draws behind the system bars and keyboard, so the insets
        // listener below must lift the send bar itself.
        requireActivity().enableEdgeToEdge(navigationBarStyle = SystemBarStyle.defaultStyle())
        binding.root.setInsetsListener { _, insets ->
            val location = intArrayOf(0, 0)
            binding.sendbarBinding.root.getLocationOnScreen(location)
            // Overlap between the bottom inset and the space from the bar's top to the screen
            // bottom, e.g. screen 2400, bar top at 2300, keyboard inset 900: 900 - 100 = 800 extra
            // padding; the taller bar then sits at 1500, giving 900 - 900 = 0.
            val diff = insets.getInsets(WindowInsetsCompat.Type.ime() or WindowInsetsCompat.Type.systemBars()).bottom -
                (resources.displayMetrics.heightPixels - location[1])
            // The bar's top already includes its padding, so the overlap is added to it (never
            // below 0): kept while the keyboard stays up, back to 0 once it closes.
            val sendbar = binding.sendbarBinding.root
            sendbar.updatePadding(bottom = (sendbar.paddingBottom + diff).coerceAtLeast(0))
        }

        refreshHelper = RefreshHelper(binding.refreshLayout).apply {
            // Pull-to-refresh reloads the comment pages from scratch; the spinner is stopped by
            // the load-state collector, not here.
            onRefreshListener = {
                adapter.refresh()
            }
        }

        // The callback's argument goes to getSectionTitle, so the pinned view always shows the
        // title for the row the listener reports.
        stickyScrollListener.setStickyView(binding.sectionViewBinding.root) {
            binding.sectionViewBinding.root.text = adapter.getSectionTitle(it)
        }

        headerBinder.bind(viewLifecycleOwner, binding.headerLayoutBinding)
        toolbarBinder.bind(viewLifecycleOwner, binding.toolbarLayoutBinding)

        val emptyViewBuilder = binding.emptyView.Builder()
        // Tapping reconnect on the error state reloads all pages, the same as a pull-to-refresh.
        binding.emptyView.setReconnectClickListener {
            adapter.refresh()
        }
        emptyViewBuilder.build(null)

        binding.recyclerView.run {
            (itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false

            addOnScrollListener(stickyScrollListener)
            layoutManager = LinearLayoutManagerFixed(requireContext())
            // withLoadStateFooter wraps the adapter with a footer row for append loads; its retry
            // re-runs only the failed load.
            adapter = this@MomentDetailFragment.adapter.withLoadStateFooter(
                PagingFooterLoadStateAdapter(retry = {
                    this@MomentDetailFragment.adapter.retry()
                }),
            )
        }

        // verticalOffset is 0 when the header is fully expanded and grows negative as it
        // collapses, so the toolbar compares it with the header's total scroll range.
        binding.appBarLayout.addOnOffsetChangedListener { _, verticalOffset ->
            toolbarBinder.toggleVisibility(verticalOffset, headerBinder.getTotalScrollRange())
        }

        binding.sendbarBinding.inputView.setOnClickListener {
            showCommentInput(this)
        }

        binding.sendbarBinding.sendView.setOnClickListener {
            showCommentInput(this)
        }

        // filterNotNull means MomentDetailCollector never runs until a moment has been loaded.
        viewModel.momentFlow
            .filterNotNull()
            .collectWithFragment(this, collector = MomentDetailCollector(this))

        viewModel.pagingFlow
            .collectBlockWithFragment(this) {
                // The callback runs after the page is applied, so the jump targets a row that now
                // exists.
                adapter.submitPage(it) {
                    // -1 means no pending jump; for selectedIndex 5, row 5 is placed 28dp below
                    // the top, then the index is reset so later pages never scroll again.
                    if (viewModel.selectedIndex != -1) {
                        (binding.recyclerView.layoutManager as? LinearLayoutManager)?.scrollToPositionWithOffset(viewModel.selectedIndex, 28.dp)
                        viewModel.selectedIndex = -1
                    }
                }
            }

        adapter.loadStateFlow.collectWithOwner(viewLifecycleOwner) {
            when (val refresh = it.refresh) {
                is LoadState.Loading -> {
                    // The full-screen loader shows only for an empty list without a
                    // pull-to-refresh, so the two spinners never show at once.
                    if (adapter.itemCount == 0 && !refreshHelper.isRefreshing()) {
                        binding.emptyView.showLoading()
                    }
                }

                is LoadState.Error -> {
                    refreshHelper.finishRefresh()
                    val isEmpty = adapter.itemCount == 0
                    // An error message shows only when nothing is listed; with rows present, an
                    // empty string and false are passed, keeping the existing rows in view.
                    binding.emptyView.showError(
                        if (adapter.itemCount == 0) ApiErrorHandler.getErrorMessageFrom(refresh.error) else "",
                        isEmpty,
                    )
                }

                is LoadState.NotLoading -> {
                    refreshHelper.finishRefresh()
                    // The send bar's input appears once any refresh load completes, whether or not
                    // comments were found.
                    binding.sendbarBinding.inputView.visibility = View.VISIBLE
                    binding.emptyView.showEmpty(adapter.itemCount == 0)
                }
            }
        }

        // MomentStateCollector is passed without parentheses, so one shared object handles these
        // events; they are collected only while the fragment is at least STARTED.
        viewModel.pager.events.collectWithFragmentState(this, Lifecycle.State.STARTED, MomentStateCollector)

        commentEventViewModel.addCommentEvents.collectWithFragmentState(this, Lifecycle.State.STARTED, AddCommentCollector(this))
        commentEventViewModel.removeCommentEvents.collectWithFragmentState(this, Lifecycle.State.STARTED, MomentDetailEventCollector(this))
        commentEventViewModel.likeCommentEvents.collectWithFragmentState(this, Lifecycle.State.STARTED, LikeCommentCollector(this))

        momentDeletedViewModel.flowWithLifecycleChange(viewLifecycleOwner) { map ->
            if (viewModel.momentUuid in map) {
                requireActivity().finish()
            }
        }

        userUpdateViewModel.flowWithLifecycleChange(viewLifecycleOwner) { users ->
            val updated = viewModel.getMoment()?.remapUsers(users) as? MomentFeedItem.MomentEntry
            // The identity check skips the update when remapUsers returned the same object, so the
            // moment is re-emitted only when a user in it changed; a non-MomentEntry result is
            // dropped by the cast.
            if (updated != null && updated !== viewModel.getMoment()) {
                viewModel.updateMoment(updated)
            }
        }

        // A result under this key on the child fragment manager reloads every comment page.
        childFragmentManager.setFragmentResultListener("RemoveCommentDialog.Key", viewLifecycleOwner) { _, _ ->
            adapter.refresh()
        }

        // A comment passed in on start opens its reply dialog once
        val discussCommentUuid = MomentDetailViewModel.sourceFrom
        if (discussCommentUuid != null) {
            DialogUtils.showDialog(
                CommentReplyDetail2Dialog.newInstance(2, viewModel.momentUuid, discussCommentUuid),
                CommentReplyDetail2Dialog::class.java,
                parentFragmentManager,
            )
        }
    }

    private fun showActionSheet(actions: List<MenuItemInfo?>) {
        // Null entries are removed before the menu is built, so callers may pass optional items as
        // null.
        ItemActionMenu.of(actions.filterNotNull()).showActionsInActivity(requireActivity(), MomentDetailEventListener(this))
    }

    inner class ToolbarActionListener : ToolbarCallback {
        // The toolbar's click listener (MomentToolbarClickListener) reads the page and its more menu here.
        val fragment: MomentDetailFragment get() = this@MomentDetailFragment

        fun onMoreClick(actions: List<MenuItemInfo?>) = showActionSheet(actions)
    }

    /** The header's target: its "more" menu and its like button. */
    inner class DetailActionListener : DiscussTarget {
        fun onMenuClick(actions: List<MenuItemInfo?>) {
            showActionSheet(actions)
        }

        /**
         * Forwards the header's non-null list to the same sheet path as onMenuClick.
         */
        override fun onClickedMoreAction(actions: List<MenuItemInfo>) = onMenuClick(actions)

        override fun onLikeClick(uuid: String, isLike: Boolean) {
            // The uuid argument is ignored; the like always applies to the moment this page shows.
            viewModel.likeMoment(isLike)
        }
    }

    inner class CommentActionListener : CommentActionCallback {
        override fun onReplyDetailClick(entryModel: CommentEntryModel) {
            DialogUtils.showDialog(
                CommentReplyDetail2Dialog.newInstance(2, viewModel.momentUuid, entryModel.detail.comment.uuid),
                CommentReplyDetail2Dialog::class.java,
                parentFragmentManager,
            )
        }

        override fun onReplyClick(entryModel: CommentEntryModel) {
            // Opens input aimed at that comment with its author's display name as the mention;
            // login is checked inside showCommentInput.
            showCommentInput(
                this@MomentDetailFragment,
                commentUuid = entryModel.detail.comment.uuid,
                mentionUserName = entryModel.detail.user.displayName(),
            )
        }

        override fun showCommentActions(entryModel: CommentEntryModel, actions: ArrayList<MenuItemInfo>) {
            // Without a loaded moment, the actions are shown unchanged, with no stick item.
            val moment = viewModel.getMoment()
            if (moment != null) {
                val detail = entryModel.detail
                val comment = detail.comment
                val topComment = detail.comment
                if (comment.available) {
                    // The stick entry is offered only to the logged-in owner of the moment, and
                    // only on a top-level comment, whose topCommentUuid is null or empty.
                    if (AuthStore.instance.isLoggedIn && topComment.topCommentUuid.isNullOrEmpty() && moment.user.uuid == AuthStore.instance.userUuid) {
                        val value = topComment.uuid
                        // The label flips on the current state: an already sticky comment gets
                        // un_stick and StickCommentEvent(false, uuid) at index 0.
                        val isStick = !entryModel.isEffectivelySticky

                        val title = if (isStick) {
                            ItemActionMenu.stickLabelWithVip()
                        } else {
                            App.context.getString(R.string.un_stick)
                        }

                        // Inserted at index 0 of the caller's list, which is changed in place
                        // before the sheet is shown.
                        actions.add(0, MenuItemInfo(title, StickCommentEvent(isStick, value)))
                    }
                }
            }
            showActionSheet(actions as ArrayList<MenuItemInfo?>)
        }

        override fun onLikeComment(uuid: String, isLike: Boolean) {
            // Logged-out users go to the landing screen and the like is not sent.
            if (!AuthStore.instance.isLoggedIn) {
                LandingActivity.launch(requireContext())
                return
            }
            viewModel.likeComment(uuid, isLike)
        }
    }

    companion object {
        /** Opens the moment [momentUuid]; the page loads it with its first comment page. */
        fun startFragment(context: Context, momentUuid: String) {
            // Passing null for the entry and comment leaves the view model to fetch the moment
            // itself.
            FragmentLauncher.launch(
                context,
                MomentDetailFragment::class.java.name,
                BaseActivity.createDefaultArgs(),
                MomentDetailViewModel.createArguments(momentUuid, null, null),
            )
        }

        /** Opens the moment of an older feed row by its uuid. */
        fun startFragment(context: Context, momentComposite: MomentComposite) =
            startFragment(context, momentComposite.session.uuid)

        fun start(
            context: Context,
            momentEntry: MomentFeedItem.MomentEntry,
            comment: CommentBean?,
        ) {
            // Picks the thread root: a reply with topCommentUuid t1 opens t1, a top-level comment
            // opens its own uuid, and a missing or unavailable comment opens none.
            val commentUuid = if (comment?.available == true) {
                comment.topCommentUuid?.takeIf { it.isNotEmpty() } ?: comment.uuid
            } else {
                null
            }
            // The known entry is passed along, so the moment can be shown without waiting for a
            // fetch.
            FragmentLauncher.launch(
                context,
                MomentDetailFragment::class.java.name,
                BaseActivity.createDefaultArgs(),
                MomentDetailViewModel.createArguments(momentEntry.moment.uuid, momentEntry, commentUuid),
            )
        }

        /**
         * A null commentUuid targets the moment itself, as the send bar clicks do; no caller here
         * sets isRefreshPageWhenDismiss, so it stays false.
         */
        private fun showCommentInput(
            fragment: MomentDetailFragment,
            commentUuid: String? = null,
            mentionUserName: String? = null,
            isRefreshPageWhenDismiss: Boolean = false,
        ) {
            // Login is checked before any dialog is built, so logged-out users only see the
            // landing screen.
            if (!AuthStore.instance.isLoggedIn) {
                LandingActivity.launch(fragment.requireContext())
                return
            }

            val commentInputDialog = CommentInputDialog.newInstance(
                CommentInputConfig.create(
                    2,
                    fragment.viewModel.momentUuid,
                    commentUuid,
                    mentionUserName,
                    isRefreshPageWhenDismiss,
                ),
            )
            // Shown on the parent fragment manager, like the reply dialogs opened from this page.
            DialogUtils.showDialog(commentInputDialog, CommentInputDialog::class.java, fragment.parentFragmentManager)
        }
    }

}
