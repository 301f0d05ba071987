/*
 * Shows one discussion with its paged comment thread, a header, a toolbar, a sticky section title
 * and a send bar for writing comments. onViewCreated does all the wiring: it binds the header and
 * toolbar binders, feeds the view model's paging flow into the thread adapter and its footer, and
 * lets the adapter's load states drive the empty view, the refresh helper and the send bar.
 * Comment add, remove and like events, user updates and deletion sync either write back into the
 * view model's state or finish the activity. Inner callback classes route clicks through a login
 * check into view model calls, menus or dialogs.
 */
package com.velvoto.crucio.feature.discuss.detail2

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.paging.LoadState
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.velvoto.crucio.R
import com.velvoto.crucio.base.instances.AuthStore
import com.velvoto.crucio.base.network.exception.ApiErrorHandler
import com.velvoto.crucio.base.viewmodel.global.DiscussDeletedSyncViewModel
import com.velvoto.crucio.base.viewmodel.global.UserUpdateSyncViewModel
import com.velvoto.crucio.databinding.FragmentDiscussDetail2Binding
import com.velvoto.crucio.feature.base.BaseActivity
import com.velvoto.crucio.feature.base.BaseFragment
import com.velvoto.crucio.feature.comment2.reply.CommentReplyDetail2Dialog
import com.velvoto.crucio.feature.comment2.thread.adapter.CommentThreadPageAdapter
import com.velvoto.crucio.feature.commentinput.CommentEventViewModel
import com.velvoto.crucio.feature.commentinput.CommentInputDialog
import com.velvoto.crucio.feature.discuss.detail2.binder.DiscussDetailHeaderBinder
import com.velvoto.crucio.feature.discuss.detail2.binder.DiscussDetailToolbarBinder
import com.velvoto.crucio.feature.login.LandingActivity
import com.velvoto.crucio.ui.recyclerview.adapter.PagingFooterLoadStateAdapter
import com.velvoto.crucio.ui.recyclerview.layoutmanager.LinearLayoutManagerFixed
import com.velvoto.crucio.ui.recyclerview.scroller.ConcatStickyScrollListener
import com.velvoto.crucio.ui.refreshlayout.RefreshHelper
import kotlinx.coroutines.flow.filterNotNull
import li.etc.lifecycle.launchAndCollectIn
import li.etc.lifecycle.collectWithLifecycle
import li.etc.widget.placeholder.BaseEmptyView
import unnamed.ActivityLauncher
import unnamed.MenuItemInfo
import unnamed.CommentActionListener
import unnamed.CommentBean
import unnamed.CommentEntry
import unnamed.CommentInputConfig
import unnamed.CommentUpdateCollector
import unnamed.DialogUtil
import unnamed.DiscussComposite
import unnamed.DiscussDetailClickListener
import unnamed.DiscussDetailHeaderCollector
import unnamed.DiscussDetailProvider
import unnamed.DiscussDetailStateCollector
import unnamed.DiscussEventHandler
import unnamed.DiscussCommentRemoveCollector
import unnamed.InsetsApplier
import unnamed.ItemActionMenu
import unnamed.ListDataCallback
import unnamed.ListenerDispatcher
import unnamed.LoadStateErrorCollector
import unnamed.CommonLikeBinder
import unnamed.ToolbarCallback4
import unnamed.ToolbarOffsetListener
import unnamed.createViewBinding
import unnamed.defaultNavigationBarStyle as defaultNavigationBar
import unnamed.dp
import unnamed.setInsetsListener

class DiscussDetail2Fragment : BaseFragment(R.layout.fragment_discuss_detail2) {

    /**
     * The page view model and both sync view models are scoped to this fragment. The comment event
     * view model is scoped to the activity, so any fragment or dialog of the same activity that
     * asks for it with activityViewModels gets the same instance.
     */
    val viewModel by viewModels<DiscussDetail2ViewModel>()
    private val userUpdateViewModel by viewModels<UserUpdateSyncViewModel>()
    private val deletedSyncViewModel by viewModels<DiscussDeletedSyncViewModel>()
    private val commentEventViewModel by activityViewModels<CommentEventViewModel>()

    /**
     * These getters read the view binding on every access, so they are only usable while the
     * fragment's view exists.
     */
    private val recyclerView: RecyclerView get() = binding.recyclerView
    private val refreshLayout get() = binding.refreshLayout
    private val appBarLayout get() = binding.appBarLayout
    private val emptyView: BaseEmptyView get() = binding.emptyView
    private val sendBarRootView: View get() = binding.sendbarBinding.root

    val binding by createViewBinding(FragmentDiscussDetail2Binding::bind)
    private lateinit var refreshHelper: RefreshHelper

    /**
     * The adapter belongs to the fragment rather than to its view, so a recreated view reuses the
     * same instance. The NONE mode adds no locking, which relies on the adapter being created on
     * the main thread.
     */
    val threadAdapterLazy = lazy(LazyThreadSafetyMode.NONE) {
        CommentThreadPageAdapter(CommentCallback(), 1)
    }

    /**
     * Tracks the section item layout inside CommentThreadPageAdapter even when that adapter sits
     * in a concatenated adapter.
     */
    private val stickyScrollListener = ConcatStickyScrollListener(
        R.layout.item_common_section,
        CommentThreadPageAdapter::class.java
    )

    @JvmField
    val headerBinder = DiscussDetailHeaderBinder(DiscussListener())
    @JvmField
    val toolbarBinder = DiscussDetailToolbarBinder(ToolbarCallback())

    companion object {
        // The jump target is the comment's replyCommentUuid if it has one, else its own uuid, and
        // only when the comment is available. For example, an available comment with
        // replyCommentUuid "r1" and uuid "c2" gives "r1". A null or unavailable comment gives
        // null.
        fun start(context: Context, discuss: DiscussComposite, vo: CommentBean?) {
            ActivityLauncher.start(
                context,
                DiscussDetail2Fragment::class.java.name,
                BaseActivity.createDefaultArgs(),
                DiscussDetail2ViewModel.createBundle(
                    discuss.discuss.uuid,
                    discuss,
                    vo?.takeIf { it.available }?.run { replyCommentUuid ?: uuid }
                )
            )
        }
    }

    fun showCommentInputDialog(
        replyCommentUuid: String? = null,
        replyCommentUsername: String? = null,
        refreshThread: Boolean = false
    ) {
        // Guests are sent to the landing screen and no dialog is created.
        if (!AuthStore.instance.isLoggedIn()) {
            LandingActivity.start(requireContext())
            return
        }

        val commentInputConfig = CommentInputConfig.create(
            1,
            viewModel.discussUuid,
            replyCommentUuid,
            replyCommentUsername,
            refreshThread
        )

        // The dialog is shown through DialogUtil.showIfAbsent, keyed by its class, on the parent
        // fragment manager.
        DialogUtil.showIfAbsent(
            CommentInputDialog.newInstance(commentInputConfig),
            CommentInputDialog::class.java,
            parentFragmentManager
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireActivity().enableEdgeToEdge(navigationBarStyle = SystemBarStyle.defaultNavigationBar())
        binding.root.setInsetsListener(InsetsApplier(this, 10))

        // The helper has to be assigned here, before the load-state collector below calls
        // isRefreshing or finishRefresh on this lateinit field.
        refreshHelper = RefreshHelper(refreshLayout)
        @Suppress("UNCHECKED_CAST")
        refreshHelper.refreshListener = DiscussDetailProvider(this, 1) as () -> Unit

        // The lambda is true exactly when its first position is non-zero, because a non-zero pos1
        // always makes the first clause true. So (0,_,0) and (0,_,5) give false, and (3,_,3) gives
        // true.
        stickyScrollListener.attachStickyView(binding.sectionBinding.titleView) { pos1, _, pos2 ->
            (pos1 != pos2 || pos2 != 0) && pos1 != 0
        }

        headerBinder.bind(viewLifecycleOwner, binding.headerBinding)
        toolbarBinder.bind(viewLifecycleOwner, binding.toolbarBinding)

        val emptyConfig = emptyView.Config()
        emptyView.setReconnectClickListener(DiscussDetailProvider(this, 2))
        emptyConfig.build(null)

        (recyclerView.itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
        recyclerView.addOnScrollListener(stickyScrollListener)
        recyclerView.layoutManager = LinearLayoutManagerFixed(requireContext())
        // withLoadStateFooter wraps the thread adapter in a ConcatAdapter with a retry footer,
        // which is why the sticky listener is the concat-aware kind.
        recyclerView.adapter = threadAdapterLazy.value.withLoadStateFooter(
            PagingFooterLoadStateAdapter(retry = DiscussDetailProvider(this, 3) as () -> Unit)
        )

        appBarLayout.addOnOffsetChangedListener(ToolbarOffsetListener(this, 5))

        sendBarRootView.setOnClickListener(DiscussDetailClickListener(this, 0))
        binding.sendbarBinding.inputButton.setOnClickListener(DiscussDetailClickListener(this, 1))

        // Emissions begin only once the discussion state is non-null.
        viewModel.state.filterNotNull()
            .launchAndCollectIn(this, collector = DiscussDetailHeaderCollector(this))

        viewModel.pagingFlow
            .collectWithLifecycle(this) {
                // In the callback passed with each page data, a pending selectedIndex scrolls that
                // row into view, 28dp from the top. The index is then reset to -1, so later
                // submissions leave the scroll position alone.
                threadAdapterLazy.value.submitData(it) {
                    if (viewModel.selectedIndex != -1) {
                        recyclerView.layoutManager.let {
                            if (it is LinearLayoutManager) {
                                it.scrollToPositionWithOffset(viewModel.selectedIndex, 28.dp)
                            }
                        }
                        viewModel.selectedIndex = -1
                    }
                }
            }

        threadAdapterLazy.value.loadStateFlow
            .collectWithLifecycle(viewLifecycleOwner) {
                // Only the refresh state is read here; the footer adapter shows append states.
                when (val refreshState = it.refresh) {
                    is LoadState.Loading -> {
                        // The full-screen loading view appears only for an empty list that is not
                        // being pulled to refresh, so a pull-to-refresh keeps its own spinner and
                        // the current rows.
                        if (threadAdapterLazy.value.itemCount == 0 && !refreshHelper.isRefreshing()) {
                            emptyView.showLoading()
                        }
                    }

                    is LoadState.Error -> {
                        refreshHelper.finishRefresh()
                        // The error text and the error view are used only when there are no items;
                        // a failed refresh over existing rows passes "" and false.
                        emptyView.showError(
                            if (threadAdapterLazy.value.itemCount == 0) ApiErrorHandler.getErrorMessage(refreshState.error) else "",
                            threadAdapterLazy.value.itemCount == 0
                        )
                    }

                    is LoadState.NotLoading -> {
                        // The send bar becomes visible only after a refresh finishes without
                        // error. The empty view is switched on only when that load yielded zero
                        // items.
                        refreshHelper.finishRefresh()
                        sendBarRootView.isVisible = true
                        emptyView.showEmpty(threadAdapterLazy.value.itemCount == 0)
                    }
                }
            }

        // This collector and the three below run only while the fragment is at least STARTED.
        viewModel.pager.events
            .collectWithLifecycle(this, Lifecycle.State.STARTED, LoadStateErrorCollector.INSTANCE)

        commentEventViewModel.addCommentEvents
            .collectWithLifecycle(this, Lifecycle.State.STARTED, DiscussDetailStateCollector(this))

        commentEventViewModel.removeCommentEvents
            .collectWithLifecycle(this, Lifecycle.State.STARTED, DiscussCommentRemoveCollector(this))

        commentEventViewModel.likeCommentEvents
            .collectWithLifecycle(this, Lifecycle.State.STARTED, CommentUpdateCollector(this))

        // The update map is keyed by user uuid. State is saved only when the author's entry
        // differs, so an identical user does not push a new state.
        userUpdateViewModel.flowWithLifecycleChange(viewLifecycleOwner) {
            viewModel.state.value?.let { discuss ->
                it[discuss.user.uuid]?.let { newUser ->
                    if (newUser != discuss.user) {
                        viewModel.saveState(discuss.copy(user = newUser))
                    }
                }
            }
        }

        deletedSyncViewModel.flowWithLifecycleChange(viewLifecycleOwner) {
            // The screen closes when this discussion's uuid appears among the deleted keys.
            if (viewModel.discussUuid in it.keys) {
                requireActivity().finish()
            }
        }

        // The listener is on the child fragment manager, so it only receives results set there
        // under this exact key.
        childFragmentManager.setFragmentResultListener("RemoveCommentDialog.Key", viewLifecycleOwner, ListenerDispatcher(this, 0))

        // When the view model returns a comment uuid from consumeJump, that comment's reply detail
        // opens as soon as setup ends.
        viewModel.consumeJump()?.let {
            DialogUtil.showIfAbsent(
                CommentReplyDetail2Dialog.newInstance(1, viewModel.discussUuid, it),
                CommentReplyDetail2Dialog::class.java,
                parentFragmentManager
            )
        }
    }

    /**
     * The items are shown as an action menu in the activity, and DiscussEventHandler handles the
     * chosen action.
     */
    private fun showImageViewer(urls: ArrayList<MenuItemInfo>) {
        ItemActionMenu.of(urls).showActionsInActivity(requireActivity(), DiscussEventHandler(this))
    }

    private inner class ToolbarCallback : ToolbarCallback4 {
        override fun onFinish() {
            requireActivity().finish()
        }

        /** The discussion's actions (delete or report, and copy), as its like row builds them. */
        override fun onShowMoreMenu() {
            // Before the discussion state arrives there is nothing to build the menu from, so the
            // tap is ignored.
            val discuss = viewModel.state.value ?: return
            @Suppress("UNCHECKED_CAST")
            showImageViewer(CommonLikeBinder.buildItems(discuss.discuss) as ArrayList<MenuItemInfo>)
        }
    }

    private inner class DiscussListener : ListDataCallback {
        /**
         * This callback likes or unlikes the discussion itself; guests are sent to the landing
         * screen instead.
         */
        override fun setVisible(uuid: String, liked: Boolean) {
            if (AuthStore.instance.isLoggedIn()) {
                viewModel.likeDiscuss(liked)
            } else {
                LandingActivity.start(requireContext())
            }
        }

        override fun setItems(urls: List<*>?) =
            showImageViewer(urls as ArrayList<MenuItemInfo>)
    }

    inner class CommentCallback : CommentActionListener {
        override fun onLikeComment(uuid: String, liked: Boolean) {
            // Liking a comment requires login in the same way as liking the discussion.
            if (AuthStore.instance.isLoggedIn()) {
                viewModel.likeComment(uuid, liked)
            } else {
                LandingActivity.start(requireContext())
            }
        }

        override fun showCommentActions(zo: CommentEntry, urls: ArrayList<MenuItemInfo>) =
            showImageViewer(urls)

        /**
         * The reply targets the comment's uuid and shows its author's display name; refreshThread
         * is false, so the thread is not asked to reload.
         */
        override fun onReplyClick(zo: CommentEntry) =
            showCommentInputDialog(zo.detail.comment.uuid, zo.detail.user.displayName(), false)

        /**
         * The reply detail opens the same dialog as the startup jump, keyed by this comment's
         * uuid.
         */
        override fun onReplyDetailClick(zo: CommentEntry) =
            DialogUtil.showIfAbsent(
                CommentReplyDetail2Dialog.newInstance(1, viewModel.discussUuid, zo.detail.comment.uuid),
                CommentReplyDetail2Dialog::class.java,
                parentFragmentManager
            )
    }
}
