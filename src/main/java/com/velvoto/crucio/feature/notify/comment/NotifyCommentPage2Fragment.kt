package com.velvoto.crucio.feature.notify.comment

import android.os.Bundle
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.paging.LoadState
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.SimpleItemAnimator
import app.lanravel.skypaging.PagingFlows
import com.velvoto.crucio.R
import com.velvoto.crucio.base.network.exception.ApiErrorHandler
import com.velvoto.crucio.base.network.exception.ErrorMessageHelper
import com.velvoto.crucio.base.tools.media.SimpleAudioPlayer
import com.velvoto.crucio.databinding.FragmentRefreshRecyclerViewBinding
import com.velvoto.crucio.events.AppEvents
import com.velvoto.crucio.feature.base.BaseFragment
import com.velvoto.crucio.feature.commentinput.CommentEventViewModel
import com.velvoto.crucio.feature.home.NotifyCountViewModel
import com.velvoto.crucio.feature.notify.comment.adapter.NotifyCommentPage2Adapter
import com.velvoto.crucio.ui.recyclerview.adapter.PagingFooterLoadStateAdapter
import com.velvoto.crucio.ui.recyclerview.layoutmanager.LinearLayoutManagerFixed
import com.velvoto.crucio.ui.refreshlayout.RefreshHelper
import kotlinx.coroutines.flow.update
import li.etc.lifecycle.collectWithLifecycleState
import li.etc.lifecycle.collectWithLifecycle
import unnamed.ThemeSpec
import unnamed.createViewBinding
import unnamed.setInsetsListener
import unnamed.showToast

class NotifyCommentPage2Fragment : BaseFragment(R.layout.fragment_refresh_recycler_view) {
    val binding by createViewBinding(FragmentRefreshRecyclerViewBinding::bind)
    private val homeViewModel by activityViewModels<NotifyCountViewModel>()
    private val commentEventViewModel by activityViewModels<CommentEventViewModel>()
    val viewModel by viewModels<NotifyCommentPageViewModel>()

    val adapter by lazy(LazyThreadSafetyMode.NONE) {
        NotifyCommentPage2Adapter(themeSpec)
    }

    lateinit var refreshHelper: RefreshHelper

    val themeSpec = PageListener()
    private var footerConcatAdapter: ConcatAdapter? = null

    override fun onDestroyView() {
        // Drops this view's footer handler and unhooks the fragment-held adapter from this view's concat.
        footerConcatAdapter?.let(adapter::removeLoadStateFooter)
        footerConcatAdapter = null
        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()
        SimpleAudioPlayer.stop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The page lies in the notify tab's pager (no ConstraintLayout parent there): only a ConstraintLayout
        // parent's top margin is cleared.
        binding.root.setInsetsListener { v, _ ->
            (v.layoutParams as? ConstraintLayout.LayoutParams)?.let { lp ->
                lp.topMargin = 0
                v.layoutParams = lp
            }
        }

        refreshHelper = RefreshHelper(binding.root).apply {
            onFinish = {
                adapter.refresh()
            }
        }

        binding.emptyView.Builder()
            .setEmpty(R.drawable.ic_empty5_comment, R.string.empty_notify_comment_text)
            .setReconnectClickListener {
                adapter.retry()
            }
            .build(null)

        binding.recyclerView.run {
            clipToPadding = false
            clipChildren = false

            (itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
            layoutManager = LinearLayoutManagerFixed(context)
            adapter = this@NotifyCommentPage2Fragment.adapter.withLoadStateFooter(PagingFooterLoadStateAdapter {
                this@NotifyCommentPage2Fragment.adapter.retry()
            }).also { footerConcatAdapter = it }
        }

        PagingFlows.collectByActiveWithLifecycle(viewModel.stateFlow, viewLifecycleOwner, viewModel::pagingActive) {
            adapter.applyLoadState(it)
        }

        adapter.loadStateFlow.collectWithLifecycle(viewLifecycleOwner) {
            when (it.refresh) {
                is LoadState.Loading -> {
                    if (adapter.itemCount == 0 && !refreshHelper.isRefreshing()) {
                        binding.emptyView.showLoading()
                    }
                }

                is LoadState.Error -> {
                    refreshHelper.finishRefresh()
                    val throwable = it.refresh.error
                    binding.emptyView.showError(if (adapter.itemCount == 0) ApiErrorHandler.getErrorMessageFrom(throwable) else "", adapter.itemCount == 0)
                }

                is LoadState.NotLoading -> {
                    refreshHelper.finishRefresh()
                    binding.emptyView.showEmpty(adapter.itemCount == 0)

                    if (adapter.itemCount > 0) {
                        // 列表有数据时，将评论未读数清零。
                        homeViewModel.countsState.update { state ->
                            state?.copy(commentCount = 0)
                        }
                    }
                }
            }
        }

        viewModel.errorFlow.collectWithLifecycle(viewLifecycleOwner) { (loadStateError, errorStartIndex) ->
            ErrorMessageHelper.handleError(loadStateError.error) { message ->
                if (errorStartIndex > 0) {
                    message.showToast()
                }
            }
        }

        commentEventViewModel.addCommentEvents.collectWithLifecycleState(viewLifecycleOwner, Lifecycle.State.STARTED) {
        }

        AppEvents.Global.refreshFlow.collectWithLifecycleState(viewLifecycleOwner, Lifecycle.State.RESUMED) { globalEvent ->
            if (viewModel.onGlobalEventChanged(globalEvent)) {
                binding.recyclerView.smoothScrollToPosition(0)
            }
        }

        childFragmentManager.setFragmentResultListener("RemoveCommentDialog.Key", viewLifecycleOwner) { _, _ ->
            adapter.refresh()
        }
    }

    /** The adapter's callback; the merged long-click listener reads the page from it. */
    inner class PageListener : ThemeSpec {
        val fragment: NotifyCommentPage2Fragment get() = this@NotifyCommentPage2Fragment
    }

    companion object
}
