/*
 * Shows a pull-to-refresh, paged list of comments on a character profile, with a sticky section
 * header, a retry footer and empty or error states. Paging data from commentViewModel goes into
 * the adapter. The adapter's load states then drive the refresh indicator and errorLayout. Comment
 * add, remove and like events come through the activity-scoped CommentEventViewModel and are
 * collected only while the fragment is at least STARTED. Row taps reach CommentActionHandler,
 * which sends signed-out users to LandingActivity before a reply or a like.
 */
package com.velvoto.crucio.feature.ai_chat.chat_character_profile.comment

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
import com.velvoto.crucio.feature.ai_chat.chat_character_profile.AiChatCharacterProfileViewModel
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
import kotlin.LazyThreadSafetyMode
import li.etc.lifecycle.collectWithFragment
import li.etc.lifecycle.collectWithLifecycle
import li.etc.lifecycle.collectWithOwner
import li.etc.lifecycle.collectWithState
import unnamed.CharacterCommentCollector
import unnamed.MenuItemInfo
import unnamed.CommentActionListener
import unnamed.CommentEntry
import unnamed.CommentEventReceiver
import unnamed.CommentFragmentCollector
import unnamed.CommentInputConfig
import unnamed.CommentMenuCallback
import unnamed.ErrorLogCollector
import unnamed.FragmentResultCallback
import unnamed.ItemActionMenu
import unnamed.ProfileStateObserver
import unnamed.createViewBinding
import unnamed.setInsetsListener
import unnamed.setWindowInsetsListener
import unnamed.WindowInsetsDispatcher
import androidx.lifecycle.ViewModelProvider
import unnamed.CommentFragmentAction
import unnamed.showIfAbsent
import unnamed.DimenUtils

class AiChatCharacterCommentFragment : BaseFragment(R.layout.fragment_ai_chat_comment) {
    val binding: FragmentAiChatCommentBinding by createViewBinding(FragmentAiChatCommentBinding::bind)
    /**
     * Assigned in onViewCreated before the load-state collector below reads it, so that order must
     * be kept.
     */
    private lateinit var refreshHelper: RefreshHelper
    /**
     * Scoped to the activity, so this instance and its bundleUuid are shared with the host screen.
     */
    val profileViewModel by viewModels<AiChatCharacterProfileViewModel>({ requireActivity() })
    val commentViewModel by viewModels<AiChatCharacterCommentViewModel>(factoryProducer = @Suppress("UNCHECKED_CAST") (CommentFragmentAction(this, 4) as () -> ViewModelProvider.Factory))
    private val commentEventViewModel by activityViewModels<CommentEventViewModel>()
    /**
     * Lazy without locking because it is only touched from main-thread view setup and callbacks;
     * the first real access is the withLoadStateFooter call.
     */
    val adapter by lazy(LazyThreadSafetyMode.NONE) {
        CommentThreadPageAdapter(CommentActionHandler(), 6)
    }
    /**
     * Pins a header for item_common_section rows of CommentThreadPageAdapter, which is found
     * inside the concatenated adapter that withLoadStateFooter builds.
     */
    private val stickyScrollListener = ConcatStickyScrollListener(R.layout.item_common_section, CommentThreadPageAdapter::class.java)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.root.setWindowInsetsListener(WindowInsetsDispatcher(this, 21))

        // The pinned header's text is the adapter's section title for the current position.
        stickyScrollListener.attachStickyView(binding.sectionLayout.root) { position ->
            adapter.getSectionTitle(position)
        }

        // A pull-to-refresh discards loaded pages and reloads from the first page.
        refreshHelper = RefreshHelper(binding.refreshLayout).apply {
            onRefreshListener = {
                commentViewModel.pager.refresh()
            }
        }

        val emptyViewBuilder = binding.errorLayout.Builder()
        // The error screen's reconnect button also does a full refresh rather than a retry.
        binding.errorLayout.setReconnectClickListener {
            commentViewModel.pager.refresh()
        }
        emptyViewBuilder.build(null)

        binding.recyclerView.also {
            (it.itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
            it.layoutManager = LinearLayoutManagerFixed(requireContext())
            // The footer's retry only re-attempts the failed load, so pages already loaded are
            // kept.
            it.adapter = adapter.withLoadStateFooter(PagingFooterLoadStateAdapter {
                commentViewModel.pager.retry()
            })

            it.addOnScrollListener(stickyScrollListener)
        }

        binding.sectionLayout.root.setTextColor(ContextCompat.getColor(requireContext(), li.etc.skycommons.R.color.fade_white_60))

        commentViewModel.pagingFlow.collectWithFragment(this) { pagingData ->
            adapter.submitData(pagingData) {
                // Scroll once to the pending comment position after the data has been applied
                if (commentViewModel.selectedIndex != -1) {
                    (binding.recyclerView.layoutManager as? LinearLayoutManager)
                        ?.scrollToPositionWithOffset(commentViewModel.selectedIndex, DimenUtils.dpToPx(28))

                    // Reset so the jump happens once: with selectedIndex 5, item 5 lands 28dp
                    // below the top, and later submissions leave the scroll alone.
                    commentViewModel.selectedIndex = -1
                }
            }
        }

        adapter.loadStateFlow.collectWithLifecycle(viewLifecycleOwner) { states ->
            when (val refresh = states.refresh) {
                is LoadState.Loading -> {
                    // The full-screen loader shows only when nothing is listed and the pull
                    // indicator is not spinning, so two spinners never show together and existing
                    // rows stay visible while reloading.
                    if (adapter.itemCount == 0) {
                        if (!refreshHelper.isRefreshing()) {
                            binding.errorLayout.showLoading()
                        }
                    }
                }

                is LoadState.Error -> {
                    // Every error stops the pull indicator, whether or not rows are on screen.
                    refreshHelper.finishRefresh()

                    // A message is built only for an empty list; with rows already shown, an empty
                    // string is passed along with false.
                    val error = if (adapter.itemCount == 0) {
                        ApiErrorHandler.getErrorMessageFrom(refresh.error)
                    } else {
                        ""
                    }

                    binding.errorLayout.showError(error, adapter.itemCount == 0)
                }

                is LoadState.NotLoading -> {
                    refreshHelper.finishRefresh()

                    // The flag is true only for zero items, for example a successful load that
                    // returned no comments.
                    binding.errorLayout.showContent(adapter.itemCount == 0)
                }
            }
        }

        // Pager events are collected only between STARTED and STOPPED, not whenever the view
        // exists.
        commentViewModel.pager.events.collectWithState(this, Lifecycle.State.STARTED, ErrorLogCollector.instance)

        // Bound to the view lifecycle, so collection stops when the view is destroyed even if the
        // fragment survives.
        profileViewModel.characterColorAverageHue.collectWithOwner(viewLifecycleOwner, collector = ProfileStateObserver(this))

        // Add, remove and like events are produced by other screens sharing the activity-scoped
        // view model, such as the input and reply dialogs opened below.
        commentEventViewModel.addCommentEvents.collectWithState(this, Lifecycle.State.STARTED, CommentFragmentCollector(this))
        commentEventViewModel.removeCommentEvents.collectWithState(this, Lifecycle.State.STARTED, CommentEventReceiver(this))
        commentEventViewModel.likeCommentEvents.collectWithState(this, Lifecycle.State.STARTED, CharacterCommentCollector(this))

        // Only results set on this fragment's childFragmentManager under this exact key arrive
        // here; the listener is dropped with the view.
        childFragmentManager.setFragmentResultListener("RemoveCommentDialog.Key", viewLifecycleOwner, FragmentResultCallback(this, 2))
    }

    /**
     * Inner so that row callbacks can reach the fragment's view models, context and fragment
     * managers.
     */
    inner class CommentActionHandler : CommentActionListener {
        override fun showCommentActions(entry: CommentEntry, data: ArrayList<MenuItemInfo>) {
            ItemActionMenu.of(data).showActionsInActivity(requireActivity(), CommentMenuCallback(this@AiChatCharacterCommentFragment))
        }

        /**
         * The uuids are read first, but a signed-out user is sent to LandingActivity and no dialog
         * opens.
         */
        override fun onReplyClick(entry: CommentEntry) {
            val comment = entry.detail.comment.uuid
            val authorUuid = entry.detail.user.uuid

            if (!AuthStore.getInstance().isLoggedIn) {
                LandingActivity.start(requireContext())
                return
            }

            // The profile's bundleUuid is the target, and the tapped comment and its author are
            // passed as the reply's parent.
            val args = CommentInputConfig.create(6, profileViewModel.bundleUuid, comment, authorUuid, false)

            // The dialog goes on parentFragmentManager, not childFragmentManager.
            CommentInputDialog.newInstance(args).showIfAbsent(CommentInputDialog::class.java, parentFragmentManager)
        }

        /**
         * Unlike replying or liking, opening the reply thread does not need a login.
         */
        override fun onReplyDetailClick(entry: CommentEntry) {
            val commentUuid = entry.detail.comment.uuid

            CommentReplyDetail2Dialog.newInstance(6, profileViewModel.bundleUuid, commentUuid)
                .showIfAbsent(CommentReplyDetail2Dialog::class.java, parentFragmentManager)
        }

        override fun onLikeComment(commentUuid: String, like: Boolean) {
            if (!AuthStore.getInstance().isLoggedIn) {
                LandingActivity.start(requireContext())
                return
            }

            // Reached only when signed in; the result comes back through the like events collected
            // above.
            commentViewModel.likeComment(commentUuid, like)
        }
    }

    companion object
}
