/*
 * Shows one page of story-dialog comments as a paged list, with a state view for loading, empty
 * and error, a sticky section header and a load-state footer. Pages from the page's view model go
 * to the adapter, and once a page is applied, any pending scroll position is used once and then
 * cleared. The adapter's refresh state drives the state view; paging errors become toasts only
 * when rows are already loaded. The page shares the parent fragment's tab view model, for events
 * and comment counts, and the activity's story view model, for the tool value the adapter is built
 * with.
 */
package com.velvoto.crucio.feature.story.dialog_comment2.comments

import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.paging.LoadState
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import app.lanravel.skypaging.collectByActiveWithLifecycle
import com.velvoto.crucio.R
import com.velvoto.crucio.base.instances.AuthStore
import com.velvoto.crucio.base.network.exception.ApiErrorHandler
import com.velvoto.crucio.base.network.exception.ErrorMessageHelper
import com.velvoto.crucio.base.tools.media.SimpleAudioPlayer
import com.velvoto.crucio.databinding.FragmentStoryDialogCommentPageBinding
import com.velvoto.crucio.feature.base.BaseActivityViewModel
import com.velvoto.crucio.feature.base.BaseFragment
import com.velvoto.crucio.feature.comment2.story_dialog.DialogComment2Adapter
import com.velvoto.crucio.feature.login.LandingActivity
import com.velvoto.crucio.feature.profile.user.ProfileUserFragment
import com.velvoto.crucio.feature.story.dialog_comment2.StoryDialogCommentTabViewModel
import com.velvoto.crucio.feature.story.story.StoryViewModel
import com.velvoto.crucio.ui.recyclerview.adapter.PagingFooterLoadStateAdapter
import com.velvoto.crucio.ui.recyclerview.layoutmanager.LinearLayoutManagerFixed
import com.velvoto.crucio.ui.recyclerview.scroller.ConcatStickyScrollListener
import app.lifecycle.collectLatestWithLifecycle
import app.lifecycle.collectWithLifecycle
import app.lifecycle.collectWithViewLifecycle
import unnamed.CommentActionListener2
import unnamed.CommentListItem32
import unnamed.CommentListRefresher
import unnamed.DialogCommentCollector
import unnamed.DialogCommentCollector2
import unnamed.DialogCommentCounts
import unnamed.DialogCommentPage2Function
import unnamed.DialogCommentPageCallback
import unnamed.DimenUtils
import unnamed.ToastUtils
import unnamed.createViewBinding

class DialogCommentPage2Fragment : BaseFragment(R.layout.fragment_story_dialog_comment_page) {
    val binding by createViewBinding(FragmentStoryDialogCommentPageBinding::bind)
    val viewModel by viewModels<DialogCommentPage2ViewModel>()
    /**
     * The owner is the parent fragment, so every page created under the same parent gets the same
     * tab view model instance.
     */
    val tabViewModel by viewModels<StoryDialogCommentTabViewModel>(ownerProducer = { requireParentFragment() })
    val storyViewModel by activityViewModels<StoryViewModel>()
    private val activityViewModel by activityViewModels<BaseActivityViewModel>()
    /**
     * Built on first access, from the main thread only. It takes whatever the tool LiveData holds
     * at that moment, which can still be null; later changes arrive through the observer set up in
     * onViewCreated.
     */
    val adapter by lazy(LazyThreadSafetyMode.NONE) { DialogComment2Adapter(viewModel.contentType, storyViewModel.toolLiveData.value, PageListener()) }
    private val stickyScrollListener = ConcatStickyScrollListener(R.layout.item_dialog_comment_section, DialogComment2Adapter::class.java)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This is bound in onCreate with the fragment's own lifecycle, not the view's, so it is
        // not bound again each time the view is recreated.
        viewModel.lifecycleBinder.bind(requireActivity(), lifecycle)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Stopping the shared player here keeps audio from a comment playing after its list is
        // gone.
        SimpleAudioPlayer.stop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Only the exact value "audio" picks the audio empty text; every other content type falls
        // back to the comment text.
        val emptyRes = if (viewModel.contentType == "audio") {
            R.string.empty_dialog_audio_text
        } else {
            R.string.empty_dialog_comment_text
        }
        binding.emptyView.StateBinder()
            .setEmpty(R.drawable.ic_empty5_comment, emptyRes)
            .setReconnectClickListener { DialogCommentPage2Function(this, 2).invoke() }
            .bindDataSource(null)

        stickyScrollListener.setStickyView(binding.sectionView.actionButton, DialogCommentPageCallback(this, 0))
        binding.recyclerView.apply {
            (itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
            layoutManager = LinearLayoutManagerFixed(requireContext())
            // The footer wraps the comment adapter in a concatenated adapter, so the footer's
            // retry and the sticky listener both work on the combined list.
            adapter = this@DialogCommentPage2Fragment.adapter.withLoadStateFooter(
                PagingFooterLoadStateAdapter(retry = { DialogCommentPage2Function(this@DialogCommentPage2Fragment, 3).invoke() })
            )
            addOnScrollListener(stickyScrollListener)
        }

        storyViewModel.toolLiveData.observe(viewLifecycleOwner, DialogCommentPageCallback(this, 1))

        // Events are taken only while the page is resumed, so a page that is not in front ignores
        // them.
        tabViewModel.events.collectWithViewLifecycle(this, Lifecycle.State.RESUMED, DialogCommentCollector(this))

        viewModel.commentFlow.collectWithLifecycle(viewLifecycleOwner, DialogCommentCollector2(this))
        viewModel.pagingFlow.collectByActiveWithLifecycle(
            viewLifecycleOwner,
            onActive = viewModel::pagingActive,
            collector = {
                adapter.applyLoadState(it) {
                    // Scroll once to the pending position after the page has been applied
                    if (viewModel.pendingScrollPosition != -1) {
                        (binding.recyclerView.layoutManager as? LinearLayoutManager)
                            ?.scrollToPositionWithOffset(viewModel.pendingScrollPosition, DimenUtils.dpToPx(28))
                        // Resetting to -1 makes the scroll happen once. For example, a pending
                        // position of 12 puts row 12 at 28 dp from the top on the next applied
                        // page, and later pages leave the scroll alone.
                        viewModel.pendingScrollPosition = -1
                    }
                }
            }
        )

        adapter.state.collectLatestWithLifecycle(viewLifecycleOwner) { loadStates ->
            when (val refresh = loadStates.refresh) {
                is LoadState.Loading -> {
                    // The loading view appears only over an empty list; a refresh over existing
                    // rows keeps them visible.
                    if (adapter.itemCount == 0) {
                        binding.emptyView.showLoading()
                    }
                }

                is LoadState.NotLoading -> {
                    // With no rows, the empty view shows; with any rows, it hides.
                    binding.emptyView.showEmptyOrHidden(adapter.itemCount == 0)
                }

                is LoadState.Error -> {
                    // The error view gets a message and is enabled only for an empty list. With
                    // rows present, the message is an empty string and the list stays on screen.
                    val enableError = adapter.itemCount == 0
                    val message = if (enableError) ApiErrorHandler.getErrorMessageFrom(refresh.error) else ""
                    binding.emptyView.showErrorMessage(message, enableError)
                }
            }
        }

        viewModel.pager.events.collectLatestWithLifecycle(viewLifecycleOwner, Lifecycle.State.RESUMED) { (error, pagingSize) ->
            ErrorMessageHelper.handleError(error.error) { message ->
                if (pagingSize > 0) {
                    ToastUtils.showToast(message)
                }
            }
        }

        activityViewModel.windowMetricsState.collectWithLifecycle(viewLifecycleOwner, Lifecycle.State.CREATED, CommentListRefresher(this))

        // The listener is registered on the child fragment manager and tied to the view lifecycle,
        // so only dialogs shown as children of this page reach it, and only while the view exists.
        childFragmentManager.setFragmentResultListener(
            "RemoveCommentDialog.Key",
            viewLifecycleOwner,
            FragmentResultBundleListener(this)
        )
    }

    /**
     * The remove-comment dialog confirmed removing the comment [commentUuid]: it is removed, and the
     * tab's counts follow the server's new counts.
     */
    fun handleCommentResult(result: Bundle, commentUuid: String) {
        // The result bundle is not read; only the UUID decides what is removed, and the counts
        // come back through the callback.
        viewModel.removeComment(commentUuid) { counts -> onCommentRemoved(counts) }
    }

    /** A comment is gone: the tab's counts follow the server's new counts. */
    fun onCommentRemoved(counts: DialogCommentCounts) {
        tabViewModel.updateCommentCounts(counts)
    }

    inner class PageListener : CommentActionListener2 {
        /** The page this listener belongs to (the merged long-click listener reads it). */
        val fragment: DialogCommentPage2Fragment get() = this@DialogCommentPage2Fragment

        override fun onLike(uuid: String, liked: Boolean) {
            // A logged-out user is sent to the landing screen and no like is sent.
            if (AuthStore.instance.isLoggedIn) {
                viewModel.likeComment(uuid, liked)
            } else {
                LandingActivity.landingLauncher.start(requireContext())
            }
        }

        override fun showUserProfile(uuid: String) {
            ProfileUserFragment.start(requireContext(), uuid)
        }

        override fun removeAdItem(item: CommentListItem32.Ad) {
            // As a removed comment: the row goes and a section title left empty goes with it.
            viewModel.commentList.update { items ->
                items.remove(item)
                // The ad is removed first, so the marker pass works on the list without the ad.
                viewModel.removeEdgeMarkers(items)
            }
        }
    }

    companion object
}
