/*
 * Shows the paged comment thread of one story in a host activity, with a sticky section header,
 * pull-to-refresh, empty and error states, and a send bar that opens the comment input dialog. The
 * story header is driven by viewModel.storyFlow once it is non-null. viewModel.pagingFlow feeds
 * the adapter, and the adapter's loadStateFlow in turn drives the refresh indicator, the empty
 * view and the send bar. Activity-scoped comment events and user-sync updates are collected
 * against this fragment; updated users are written back into the story, its flow and its saved
 * state. The Launcher companion builds the bundles that start this page.
 */
package com.velvoto.crucio.feature.story.storycomment

import android.content.Context
import android.os.Bundle
import app.discuss.StoryItem
import android.view.View
import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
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
import com.velvoto.crucio.base.viewmodel.global.UserUpdateSyncViewModel
import com.velvoto.crucio.databinding.FragmentStoryCommentBinding
import com.velvoto.crucio.feature.base.BaseActivity
import com.velvoto.crucio.feature.base.BaseFragment
import com.velvoto.crucio.feature.comment2.reply.CommentReplyDetail2Dialog
import com.velvoto.crucio.feature.comment2.thread.adapter.CommentThreadPageAdapter
import com.velvoto.crucio.feature.commentinput.CommentEventViewModel
import com.velvoto.crucio.feature.commentinput.CommentInputDialog
import com.velvoto.crucio.feature.login.LandingActivity
import com.velvoto.crucio.ui.story.scheme.StoryJumpHelper
import com.velvoto.crucio.ui.recyclerview.adapter.PagingFooterLoadStateAdapter
import com.velvoto.crucio.ui.recyclerview.layoutmanager.LinearLayoutManagerFixed
import com.velvoto.crucio.ui.recyclerview.scroller.ConcatStickyScrollListener
import com.velvoto.crucio.ui.refreshlayout.RefreshHelper
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.serialization.encodeToString
import app.lifecycle.collectLatestWithLifecycle
import app.lifecycle.collectLatestWithViewLifecycle
import li.etc.lifecycle.collectWithLifecycle
import app.lifecycle.collectWithViewLifecycle
import unnamed.ActivityLauncher
import unnamed.Comment
import unnamed.CommentEntry
import unnamed.CommentInputConfig
import unnamed.CommentStateCollector
import unnamed.CommentThreadCollector
import unnamed.CommentActionListener as CommentThreadListener
import unnamed.DimenUtils
import unnamed.ErrorStateCollector
import unnamed.ItemActionMenu
import unnamed.JsonHolder
import unnamed.MenuItemInfo
import unnamed.StoryCommentAuthorSaysEvent
import unnamed.StoryCommentPageCollector
import unnamed.StoryComposite
import unnamed.StoryLikeStateCollector
import unnamed.WindowInsetsHelper
import li.etc.skycommons.view.ViewInsetsUtils
import unnamed.createViewBinding
import unnamed.defaultNavigationBarStyle as defaultNavigationBar
import unnamed.showIfAbsent

class StoryCommentPage2Fragment : BaseFragment(R.layout.fragment_story_comment) {
    val binding by createViewBinding(FragmentStoryCommentBinding::bind)

    val viewModel: StoryCommentPage2ViewModel by viewModels()
    private val userUpdateViewModel: UserUpdateSyncViewModel by viewModels()
    private val commentEventViewModel: CommentEventViewModel by activityViewModels()

    private lateinit var refreshHelper: RefreshHelper
    val adapter by lazy(LazyThreadSafetyMode.NONE) {
        // Lazy with NONE skips locking, so the adapter must only be touched from the main thread.
        // The same literal 3 is passed to CommentReplyDetail2Dialog and CommentInputConfig below.
        CommentThreadPageAdapter(CommentActionListener(), 3)
    }

    /**
     * The list adapter is wrapped in a ConcatAdapter by withLoadStateFooter, so the listener looks
     * for item_common_section rows inside the CommentThreadPageAdapter part; the pinned title
     * comes from getSectionTitle.
     */
    private val stickyScrollListener = ConcatStickyScrollListener(
        R.layout.item_common_section,
        CommentThreadPageAdapter::class.java
    )

    /**
     * Resolved once at construction from App.context, so it does not need the fragment to be
     * attached.
     */
    val coverSize = DimenUtils.getDimensionPixelSize(App.context, R.dimen.cover_size_30)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireActivity().enableEdgeToEdge(navigationBarStyle = SystemBarStyle.defaultNavigationBar())

        // 适配全面屏
        ViewInsetsUtils.applyInsets(binding.root) { insetsView, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            // Edge-to-edge was just enabled, so without this padding the toolbar would sit under
            // the status bar and the send bar under the navigation bar.
            insetsView.updatePadding(top = systemBars.top, bottom = systemBars.bottom)
        }

        // ConcatAdapter sticky
        val sectionView = binding.sectionView.root
        stickyScrollListener.bindStickyView(sectionView)
        stickyScrollListener.setOnStickyChangeListener { position ->
            sectionView.text = adapter.getSectionTitle(position)
        }

        /**
         * RefreshLayout
         */
        refreshHelper = RefreshHelper(binding.refreshLayout)
        // Reloads paging from scratch; the spinner is stopped in the load-state collector once the
        // refresh reaches Error or NotLoading.
        refreshHelper.onRefreshListener = {
            adapter.refresh()
        }

        /**
         * Toolbar
         */
        binding.toolbar.setNavigationOnClickListener {
            requireActivity().finish()
        }

        /**
         * EmptyView
         */
        binding.emptyView.Config().apply {
            setEmpty(R.drawable.ic_empty5_comment, R.string.empty_comment_text)
            // Retries the failed page load instead of doing a full refresh.
            binding.emptyView.setReconnectClickListener { adapter.retry() }
            build(null)
        }

        /**
         * RecyclerView
         */
        binding.recyclerView.let {
            (it.itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
            it.addOnScrollListener(stickyScrollListener)
            it.layoutManager = LinearLayoutManagerFixed(requireContext())
            // The footer shows append progress and errors, and its retry reuses adapter.retry().
            it.adapter = adapter.withLoadStateFooter(
                footer = PagingFooterLoadStateAdapter { adapter.retry() }
            )
        }

        /**
         * click
         */
        binding.storyLayout.setOnClickListener {
            // Taps are ignored until the story has loaded.
            val storyComposite = viewModel.story ?: return@setOnClickListener
            val fromStory = viewModel.fromStory
            // When opened from the story screen, finishing returns to it instead of stacking
            // another story page.
            if (fromStory) {
                activity?.finish()
            } else {
                StoryJumpHelper.startStory(requireActivity(), storyComposite.story.uuid)
            }
        }

        // fromStory 时隐藏
        binding.storyReadMoreView.isGone = viewModel.fromStory

        binding.sendbar.root.setOnClickListener {
            // Both the bar and its button open a top-level comment input with no reply target.
            showCommentInput(this)
        }

        binding.sendbar.inputButton.setOnClickListener {
            showCommentInput(this)
        }

        /**
         * Flow
         */
        // Story 就绪后才收集
        viewModel.storyFlow
            .filterNotNull()
            .collectWithViewLifecycle(this, StoryCommentPageCollector(this@StoryCommentPage2Fragment))

        // collect comment
        viewModel.pagingFlow.collectLatestWithViewLifecycle(this) { pager ->
            adapter.applyLoadState(pager) {
                // 滚动到目标评论（如有）
                val position = viewModel.selectedIndex
                // -1 means no target. It is reset after scrolling so later page emissions or
                // refreshes do not jump back. For example, with index 5, item 5 is placed 28dp
                // below the top of the list.
                if (position != -1) {
                    (binding.recyclerView.layoutManager as? LinearLayoutManager)?.let {
                        val offset = DimenUtils.dpToPx(28)
                        it.scrollToPositionWithOffset(position, offset)
                    }
                    viewModel.selectedIndex = -1
                }
            }
        }
        adapter.loadStateFlow.collectLatestWithLifecycle(viewLifecycleOwner) {
            when (val state = it.refresh) {
                is LoadState.Loading -> {
                    // The full-screen loader appears only on a first load with an empty list, so
                    // it never covers existing rows or the pull-to-refresh spinner.
                    if (adapter.itemCount == 0 && !refreshHelper.isRefreshing()) {
                        binding.emptyView.showLoading()
                    }
                }

                is LoadState.Error -> {
                    refreshHelper.finishRefresh()
                    // A message is built only when nothing is shown; with rows present the text is
                    // empty and the second argument is false.
                    val msg = if (adapter.itemCount == 0) ApiErrorHandler.getErrorMessageFrom(state.error) else ""
                    binding.emptyView.showError(msg, adapter.itemCount == 0)
                }

                is LoadState.NotLoading -> {
                    refreshHelper.finishRefresh()
                    // The send bar is made visible only here, once a refresh has finished without
                    // error.
                    binding.sendbar.root.isVisible = true
                    binding.emptyView.showContent(adapter.itemCount == 0)
                }
            }
        }

        /**
         * StateFlow
         */
        viewModel.pager.events.collectWithLifecycle(this, Lifecycle.State.STARTED, ErrorStateCollector)
        // Each event stream is collected only while the fragment is at least STARTED, and each
        // collector receives this fragment.
        commentEventViewModel.addCommentEvents.collectWithLifecycle(this, Lifecycle.State.STARTED, StoryLikeStateCollector(this))
        commentEventViewModel.removeCommentEvents.collectWithLifecycle(this, Lifecycle.State.STARTED, CommentStateCollector(this))
        commentEventViewModel.likeCommentEvents.collectWithLifecycle(this, Lifecycle.State.STARTED, CommentThreadCollector(this))

        /**
         * SyncViewModel
         */
        userUpdateViewModel.flowWithLifecycleChange(viewLifecycleOwner) { map ->
            // 同步user信息
            val storyComposite = viewModel.story ?: return@flowWithLifecycleChange
            // Tracks whether any user actually differed, so the flow and the saved state are
            // written only when something changed.
            var change = false
            // The writers list is mutated in place, so it must be a mutable list, and the story
            // object itself is modified.
            val mutableList = storyComposite.writers
            // The map is keyed by user uuid; the author is replaced only when the synced user is
            // not equal to the current one.
            map[storyComposite.author.uuid]?.let {
                if (it != storyComposite.author) {
                    storyComposite.author = it
                    change = true
                }
            }
            // Replacing an element by index is not a structural change, so editing the list during
            // forEachIndexed is allowed.
            mutableList.forEachIndexed { i, user ->
                map[user.uuid]?.let {
                    if (user != it) {
                        mutableList[i] = it
                        change = true
                    }
                }
            }

            if (change) {
                // Publishes the patched story and stores it as JSON under "bundle_story", so a
                // recreated view model restores the updated users.
                viewModel.mutableStory.value = storyComposite
                // 刷新savedState
                viewModel.savedStateHandle.set("bundle_story", JsonHolder.json.encodeToString(storyComposite))
            }
        }

        /**
         * FragmentResultListener
         */
        childFragmentManager.setFragmentResultListener("RemoveCommentDialog.Key", viewLifecycleOwner) { _, _ ->
            adapter.refresh()
        }

        // 楼中楼：用静态变量传递 replyUuid，接收后立即清除
        val replyUuid = StoryCommentPage2ViewModel.storyUuid
        // The value is cleared right after reading, so a recreated view does not reopen the
        // dialog.
        StoryCommentPage2ViewModel.storyUuid = null
        if (replyUuid != null) {
            CommentReplyDetail2Dialog.newInstance(
                3,
                viewModel.commentUuid,
                replyUuid
            ).showIfAbsent(CommentReplyDetail2Dialog::class.java, parentFragmentManager)
        }
    }

    /**
     * Declared as an inner class so it can reach the fragment's view model, its activity and its
     * fragment managers.
     */
    private inner class CommentActionListener : CommentThreadListener {
        override fun showCommentActions(entry: CommentEntry, actions: ArrayList<MenuItemInfo>) {
            // 追加"作者说"操作
            viewModel.story?.also {
                val comment = entry.detail.comment
                // The author-says action is added only when the comment is available, the user is
                // logged in, the comment is top-level (empty topCommentUuid), author-says is
                // allowed, and the viewer is the story's author. For example, an unmarked comment
                // gets the mark label, and its event carries true.
                if (comment.available && AuthStore.instance.isLoggedIn &&
                    comment.topCommentUuid.isNullOrEmpty() && comment.authorSaysAllowed &&
                    it.story.authorUuid == AuthStore.instance.currentUuid
                ) {
                    val uuid = comment.uuid
                    val authorSays = comment.isAuthorSays
                    val result = !authorSays
                    val msg = if (!authorSays) {
                        R.string.story_comment_mark_author_says
                    } else {
                        R.string.story_comment_unmark_author_says
                    }
                    val actionEvent = StoryCommentAuthorSaysEvent(result, uuid)
                    actions.add(MenuItemInfo(App.context.getString(msg), actionEvent))
                }
            }

            // The menu shows the given actions plus any author-says entry; chosen actions go to
            // StoryCommentEventHandler.
            ItemActionMenu.of(actions).showActionsInActivity(requireActivity(), StoryCommentEventHandler(this@StoryCommentPage2Fragment))
        }

        override fun onReplyClick(entry: CommentEntry) {
            val detail = entry.detail
            // The input is prefilled with the target comment's uuid and its author's display name;
            // forReply keeps its default of false.
            showCommentInput(
                fragment = this@StoryCommentPage2Fragment,
                replyUuid = detail.comment.uuid,
                replyName = detail.user.displayName()
            )
        }

        override fun onReplyDetailClick(entry: CommentEntry) {
            // showIfAbsent, keyed by the dialog class, prevents opening a second detail dialog
            // when tapping fast.
            CommentReplyDetail2Dialog.newInstance(
                3,
                viewModel.commentUuid,
                entry.detail.comment.uuid
            ).showIfAbsent(CommentReplyDetail2Dialog::class.java, parentFragmentManager)
        }

        override fun onLikeComment(uuid: String, like: Boolean) {
            // Guests are sent to the landing screen instead of sending a like request.
            if (AuthStore.instance.isLoggedIn) {
                viewModel.likeComment(uuid, like)
            } else {
                LandingActivity.start(requireActivity())
            }
        }
    }

    /**
     * Although this is an extension, it reads everything through the fragment parameter. Guests go
     * to landing, and logged-in users get at most one input dialog.
     */
    private fun StoryCommentPage2Fragment.showCommentInput(
        fragment: StoryCommentPage2Fragment,
        replyUuid: String? = null,
        replyName: String? = null,
        forReply: Boolean = false
    ) {
        if (!AuthStore.instance.isLoggedIn) {
            LandingActivity.start(fragment.requireActivity())
            return
        }
        CommentInputDialog.newInstance(
            CommentInputConfig.create(
                3,
                fragment.viewModel.commentUuid,
                replyUuid,
                replyName,
                forReply
            )
        ).showIfAbsent(CommentInputDialog::class.java, fragment.parentFragmentManager)
    }

    companion object Launcher {
        /**
         * Passes the whole composite, so the page can show the story at once; no reply target is
         * set.
         */
        fun openComment(context: Context, composite: StoryComposite, fromStory: Boolean) {
            ActivityLauncher.startFragment(
                context,
                StoryCommentPage2Fragment::class.java.name,
                BaseActivity.buildBundle(BaseActivity.defaultStyle),
                StoryCommentPage2ViewModel.createBundle(
                    composite.story.uuid,
                    composite,
                    null,
                    fromStory
                )
            )
        }

        /** The comments of an older feed row's story, by its uuid; the page loads the story itself. */
        fun openComment(context: Context, storyItem: StoryItem, fromStory: Boolean) {
            ActivityLauncher.startFragment(
                context,
                StoryCommentPage2Fragment::class.java.name,
                BaseActivity.buildBundle(BaseActivity.defaultStyle),
                StoryCommentPage2ViewModel.createBundle(storyItem.work.uuid, null, null, fromStory)
            )
        }

        /**
         * 只用 story uuid + 可选评论打开评论页，同时可展开楼中楼详情
         * @param storyUuid 评论对应的 story uuid
         * @param replyComment 要展开楼中楼的评论（可为 null）
         */
        fun openCommentById(context: Context, storyUuid: String, replyComment: Comment?) {
            // 可用的评论：有楼主 uuid（parentUuid）时用它，否则用自身的 uuid
            val replyUuid: String? = if (replyComment != null && replyComment.available) {
                // For example, a reply whose topCommentUuid is "A" yields "A", and a top-level
                // comment with a null or empty value yields its own uuid. A null or unavailable
                // comment yields null, and fromStory is always false here.
                replyComment.topCommentUuid?.takeIf { it.isNotEmpty() } ?: replyComment.uuid
            } else {
                null
            }

            ActivityLauncher.startFragment(
                context,
                StoryCommentPage2Fragment::class.java.name,
                BaseActivity.buildBundle(BaseActivity.defaultStyle),
                StoryCommentPage2ViewModel.createBundle(
                    storyUuid,
                    null,
                    replyUuid,
                    false
                )
            )
        }
    }
}
