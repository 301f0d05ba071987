/*
 * Shows the replies under one comment bundle as a paged list in a bottom sheet, with a sendbar for
 * new replies and a floating section title. The view model supplies paging data, totals, loading
 * state and like and delete requests, and the adapter's action listener sends taps back to the
 * view model or to the comment input sheet. Removal results arrive through a child fragment result
 * listener and pass through onCommentRemoved, which reports them on the activity-scoped event view
 * model. newInstance packs the three arguments this sheet is created with.
 */
package com.velvoto.crucio.feature.comment2.reply

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.paging.LoadState
import androidx.recyclerview.widget.SimpleItemAnimator
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.base.instances.AuthStore
import com.velvoto.crucio.base.network.exception.ApiErrorHandler
import com.velvoto.crucio.databinding.FragmentCommentReplyDetailPageBinding
import com.velvoto.crucio.feature.base.BaseBottomSheetDialogFragment
import com.velvoto.crucio.feature.comment2.reply.adapter.CommentReply2Adapter
import com.velvoto.crucio.feature.commentinput.CommentEventViewModel
import com.velvoto.crucio.feature.commentinput.CommentInputDialog
import com.velvoto.crucio.feature.login.LandingActivity
import com.velvoto.crucio.ui.recyclerview.adapter.PagingFooterLoadStateAdapter
import com.velvoto.crucio.ui.recyclerview.layoutmanager.LinearLayoutManagerFixed
import com.velvoto.crucio.ui.recyclerview.scroller.ConcatStickyScrollListener
import li.etc.lifecycle.collectWithLifecycle
import unnamed.CommentEntryModel
import unnamed.MenuItemInfo
import unnamed.ReplyDetailCollector
import unnamed.CommentInputConfig
import unnamed.CommentRemoveEvent
import unnamed.CommentReplyEventHandler
import unnamed.CommentTotalCountCollector
import unnamed.DeletedCommentTracker
import unnamed.DialogLoadingCollector
import unnamed.DialogShowHelper
import unnamed.FragmentResultCallback
import unnamed.ItemActionMenu
import unnamed.LoadErrorCollector2
import kotlinx.coroutines.flow.FlowCollector
import unnamed.SheetLayoutChangeListener
import unnamed.SimpleCommentActionListener
import unnamed.SwitchFunction12
import unnamed.scrollToEnd
import app.util2.viewBinding

class CommentReplyDetail2Dialog : BaseBottomSheetDialogFragment(R.layout.fragment_comment_reply_detail_page) {
    /**
     * Scoped to the activity, so add and remove events posted here reach every other fragment in
     * that activity that uses the same view model.
     */
    val eventViewModel by activityViewModels<CommentEventViewModel>()
    val binding by viewBinding(FragmentCommentReplyDetailPageBinding::bind)
    val viewModel by viewModels<CommentReplyDetail2ViewModel>()
    /**
     * Built on first access, which must come after attachment because it reads
     * viewModel.bundleType; NONE skips locking, so it is only touched from the main thread.
     */
    @PublishedApi internal val adapter: CommentReply2Adapter by lazy(LazyThreadSafetyMode.NONE) {
        CommentReply2Adapter(actionListener, viewModel.bundleType)
    }
    /**
     * The same instance gets its sticky view and is added as a scroll listener in onViewCreated;
     * both steps are needed before it has any effect.
     */
    private val stickyScrollListener = ConcatStickyScrollListener(
        R.layout.item_common_section,
        CommentReply2Adapter::class.java
    )
    @JvmField internal val actionListener = object : SimpleCommentActionListener() {
        override fun showCommentActions(commentModel: CommentEntryModel, alertItems: ArrayList<MenuItemInfo>) {
            // The menu is shown in the host activity rather than in this sheet, and the chosen
            // action is handled by a CommentReplyEventHandler that holds this dialog.
            ItemActionMenu.of(alertItems).showActionsInActivity(requireActivity(), CommentReplyEventHandler(this@CommentReplyDetail2Dialog))
        }

        override fun onReplyClick(commentModel: CommentEntryModel) {
            // A row's reply button targets that row's comment and author name, while the sendbar
            // targets the bundle's root comment with no name.
            showCommentInput(this@CommentReplyDetail2Dialog, commentModel.detail.comment.uuid, commentModel.detail.user.displayName())
        }

        override fun onLikeComment(commentUuid: String, like: Boolean) {
            // Guests are sent to the landing screen and no like request is made.
            if (!AuthStore.instance.isLoggedIn()) {
                LandingActivity.navigateTo(requireContext())
                return
            }
            // The callback first patches the row in place with the returned likeInfo and then
            // passes the same likeInfo on, so the list never waits for a reload.
            viewModel.likeComment(commentUuid, like) { likeInfo ->
                adapter.updateCommentLike(commentUuid, likeInfo)
                SwitchFunction12(this@CommentReplyDetail2Dialog, commentUuid, 3).invoke(likeInfo)
            }
        }
    }

    override fun onDialogCreated(dialog: BottomSheetDialog, savedInstanceState: Bundle?) {
        // If either Material view is missing, the sheet runs without the layout-change listener
        // instead of failing.
        val coordinatorLayout = dialog.delegate.findViewById<ViewGroup>(com.google.android.material.R.id.coordinator) ?: return
        val bottomSheet = dialog.delegate.findViewById<ViewGroup>(com.google.android.material.R.id.design_bottom_sheet) ?: return

        coordinatorLayout.addOnLayoutChangeListener(
            SheetLayoutChangeListener(
                bottomSheet,
                dialog,
                0
            )
        )
    }

    /**
     * For example, with bundleUuid "a", removing "a" reports it and closes the sheet. Removing "b"
     * reports ("b", "a") so other screens know the parent, and if isDeleteAction is true it also
     * asks the view model to drop "b".
     */
    fun onCommentRemoved(removedUuid: String, isDeleteAction: Boolean) {
        val commentUuid = viewModel.bundleUuid

        if (commentUuid == removedUuid) {
            eventViewModel.removeCommentEvent(CommentRemoveEvent(removedUuid))

            if (viewModel.bundleType == 3) {
                // Bundle type 3 also records the target uuid in the shared DeletedCommentTracker
                // set before closing.
                DeletedCommentTracker.deletedUuids.add(viewModel.targetUuid)
            }

            // This can run from a fragment result callback, so state loss is allowed rather than
            // throwing after the state has been saved.
            dismissAllowingStateLoss()
        } else {
            eventViewModel.removeCommentEvent(CommentRemoveEvent(removedUuid, commentUuid))

            if (isDeleteAction) {
                viewModel.deleteComment(removedUuid)
            }
        }
    }

    /**
     * The remove-comment sheet's result (FragmentResultCallback): that sheet has already removed
     * the comment on the server, so this only reports it and drops the row, as [onCommentRemoved].
     */
    fun updateComment(removedUuid: String, isDeleteAction: Boolean) {
        onCommentRemoved(removedUuid, isDeleteAction)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        with(binding.closeView) {
            setOnClickListener {
                dismissAllowingStateLoss()
            }
        }

        with(binding.emptyView) {
            val emptyStateHelper = Builder()
            // Reconnect reloads the paged list from the start, not only the failed page.
            emptyStateHelper.setReconnectClickListener {
                adapter.refresh()
            }
            emptyStateHelper.build(null)
        }

        with(binding.sectionView.textView) {
            text = App.getContext().getString(R.string.comment_section_all)
            // The opaque background keeps rows from showing through the title while it floats over
            // the list.
            setBackgroundColor(ContextCompat.getColor(context, com.velvoto.theme.R.color.v5_surface_background))
        }

        with(binding.sendbar) {
            hintView.text = App.getContext().getString(R.string.comment_detail_edit_hint)
            // The whole bar and its button open the same input with no reply name; fromSendbar
            // keeps its default of false.
            root.setOnClickListener {
                showCommentInput(this@CommentReplyDetail2Dialog, viewModel.bundleUuid, null)
            }

            inputButton.setOnClickListener {
                showCommentInput(this@CommentReplyDetail2Dialog, viewModel.bundleUuid, null)
            }
        }

        val stickyView = binding.sectionView.textView
        // No position listener is given, so the section title only floats: hidden until a scroll
        // places it.
        stickyScrollListener.setStickyView(stickyView, true)

        with(binding.recyclerView) {
            (itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
            layoutManager = LinearLayoutManagerFixed(context)
            // The footer shows append errors and loading below the rows, and its retry only
            // retries the failed load.
            adapter = this@CommentReplyDetail2Dialog.adapter.withLoadStateFooter(
                PagingFooterLoadStateAdapter(retry = { this@CommentReplyDetail2Dialog.adapter.retry() })
            )

            addOnScrollListener(stickyScrollListener)
        }

        // The loaded flag makes the list jump to the end once. The scroll is posted so it runs
        // after the new rows are laid out, and the flag is cleared so later emissions leave the
        // position alone.
        viewModel.pagingData.collectWithLifecycle(viewLifecycleOwner) { pagingData ->
            adapter.applyLoadState(pagingData) {
                if (viewModel.loaded) {
                    binding.recyclerView.post {
                        binding.recyclerView.scrollToEnd()
                    }
                    viewModel.loaded = false
                }
            }
        }

        adapter.loadStateFlow.collectWithLifecycle(viewLifecycleOwner) { loadStates ->
            when (val refresh = loadStates.refresh) {
                is LoadState.Loading -> {
                    // The loading view appears only over an empty list, so a refresh with rows
                    // already shown keeps them visible.
                    if (adapter.itemCount == 0) {
                        binding.emptyView.showLoading()
                    }
                }

                is LoadState.Error -> {
                    with(binding.emptyView) {
                        // With rows on screen the error view gets an empty message and false. Only
                        // an empty list shows the API error text.
                        showError(
                            if (adapter.itemCount == 0) {
                                ApiErrorHandler.getErrorMessageFrom(refresh.error)
                            } else "",
                            adapter.itemCount == 0
                        )
                    }
                }

                is LoadState.NotLoading -> {
                    // The sendbar is first shown once a refresh succeeds. Nothing in this class
                    // hides it again.
                    binding.sendbar.root.isVisible = true
                    binding.emptyView.showEmptyOrHidden(adapter.itemCount == 0)
                }
            }
        }

        // Pager error events pass to a shared collector, and the cast makes it fit the flow's Pair
        // type.
        viewModel.pager.events.collectWithLifecycle(viewLifecycleOwner, collector = LoadErrorCollector2.INSTANCE as FlowCollector<Pair<LoadState.Error, Int>>)
        // These three collect only while the view is at least STARTED, so updates stop while the
        // sheet is in the background.
        viewModel.state.collectWithLifecycle(viewLifecycleOwner, Lifecycle.State.STARTED, CommentTotalCountCollector(this))
        eventViewModel.addCommentEvents.collectWithLifecycle(viewLifecycleOwner, Lifecycle.State.STARTED, ReplyDetailCollector(this))
        viewModel.loading.collectWithLifecycle(viewLifecycleOwner, Lifecycle.State.STARTED, DialogLoadingCollector(this))

        // Registered on the child manager, so only remove sheets shown as children of this dialog
        // deliver results under this key.
        childFragmentManager.setFragmentResultListener("RemoveCommentDialog.Key", viewLifecycleOwner, FragmentResultCallback(this))
    }

    companion object {
        /**
         * The keys written here are the only place this class sets its arguments.
         */
        fun newInstance(bundleType: Int, targetUuid: String, bundleUuid: String) =
            CommentReplyDetail2Dialog().apply {
                arguments = Bundle().apply {
                    putString("target_uuid", targetUuid)
                    putString("bundle_uuid", bundleUuid)
                    putInt("bundle_type", bundleType)
                }
            }

        /**
         * Kept in the companion so both the row listener and the sendbar can open input for any
         * dialog instance. Guests go to the landing screen instead.
         */
        fun showCommentInput(
            dialog: CommentReplyDetail2Dialog,
            replyCommentUuid: String,
            replyUserName: String? = null,
            fromSendbar: Boolean = false
        ) {
            if (!AuthStore.instance.isLoggedIn()) {
                LandingActivity.navigateTo(dialog.requireContext())
                return
            }

            val inputConfig = CommentInputConfig.create(
                dialog.viewModel.bundleType,
                dialog.viewModel.targetUuid,
                replyCommentUuid,
                replyUserName,
                fromSendbar
            )

            // The input sheet goes to the activity's fragment manager rather than this sheet's
            // child manager, and it is given its class for the showIfAbsent check.
            DialogShowHelper.showIfAbsent(
                CommentInputDialog.newInstance(inputConfig),
                CommentInputDialog::class.java,
                dialog.requireActivity().supportFragmentManager
            )
        }
    }
}
