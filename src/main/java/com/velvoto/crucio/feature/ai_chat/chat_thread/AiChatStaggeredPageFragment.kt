/*
 * Shows a paged list of chat records in a staggered grid, with a toolbar, pull-to-refresh and a
 * loading, error or empty view. Paging data comes from the view model's scrollEvents into the
 * adapter, and the adapter's refresh load state then drives the refresh indicator and the empty
 * view. After data is submitted, a position saved in the view model is scrolled to once and then
 * cleared. Width changes from the activity-scoped view model change the column count, and errors
 * from errorEvents may show a toast.
 */
package com.velvoto.crucio.feature.ai_chat.chat_thread

import android.os.Bundle
import android.view.View
import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import androidx.core.view.updatePadding
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.paging.LoadState
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.velvoto.crucio.R
import com.velvoto.crucio.base.network.exception.ApiErrorHandler
import com.velvoto.crucio.databinding.FragmentRefreshRecyclerViewWithToolbarBinding
import com.velvoto.crucio.feature.ai_chat.chat_thread.adapter.AiChatStaggeredAdapter
import android.content.Context
import com.velvoto.crucio.feature.base.BaseActivity
import com.velvoto.crucio.feature.base.BaseActivityViewModel
import unnamed.FragmentLauncher
import com.velvoto.crucio.feature.base.BaseFragment
import com.velvoto.crucio.ui.recyclerview.adapter.PagingFooterLoadStateAdapter
import com.velvoto.crucio.ui.recyclerview.layoutmanager.StaggeredGridLayoutManagerFixed
import com.velvoto.crucio.ui.recyclerview.scroller.StaggeredDecorationFixedScrollListener
import com.velvoto.crucio.ui.refreshlayout.RefreshHelper
import li.etc.lifecycle.collectWithLifecycle
import li.etc.lifecycle.collectWithState
import unnamed.AiChatStaggeredCallback
import unnamed.InsetsPaddingHandler
import unnamed.ToastUtils
import unnamed.autoLightStyle
import unnamed.createViewBinding
import unnamed.dpToPx
import unnamed.setInsetsListener

class AiChatStaggeredPageFragment : BaseFragment(R.layout.fragment_refresh_recycler_view_with_toolbar) {
    val binding by createViewBinding(FragmentRefreshRecyclerViewWithToolbarBinding::bind)
    /**
     * Being a lazy fragment property, one adapter instance is created on first use and kept for
     * the fragment's lifetime, including when its view is recreated.
     */
    val adapter by lazy(LazyThreadSafetyMode.NONE) {
        AiChatStaggeredAdapter(EmptyListener())
    }
    val viewModel by viewModels<AiChatStaggeredPageViewModel>()
    private val activityViewModel by activityViewModels<BaseActivityViewModel>()
    private val scrollListener = StaggeredDecorationFixedScrollListener()
    /**
     * Starts at 2, the minimum the width collector allows, so the layout manager built below
     * begins with a valid count.
     */
    private var spanCount = 2
    /**
     * Assigned in onViewCreated before the load-state collector, which reads it, is started.
     */
    private lateinit var refreshHelper: RefreshHelper

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireActivity().enableEdgeToEdge(
            navigationBarStyle = SystemBarStyle.autoLightStyle()
        )
        binding.root.setInsetsListener(InsetsPaddingHandler(this, 3))

        // UI
        refreshHelper = RefreshHelper(binding.refreshLayout).apply {
            onRefreshListener = {
                adapter.refresh()
            }
        }
        binding.toolbar.apply {
            setNavigationIcon(com.velvoto.theme.R.drawable.ic_theme_arrow_back)
            setNavigationOnClickListener {
                requireActivity().finish()
            }
            title = "互动记录"
        }
        binding.emptyView.apply {
            val builder = Builder()
            // Retrying from the empty view reloads the list from the start through the adapter.
            setReconnectClickListener {
                refresh()
            }
            builder.build(null)
        }
        binding.recyclerView.apply {
            updatePadding(left = 10.dpToPx(), right = 10.dpToPx())
            itemAnimator.apply {
                if (this is SimpleItemAnimator) {
                    supportsChangeAnimations = false
                }
            }
            // Removing first keeps this single listener instance from being attached twice to the
            // same RecyclerView.
            removeOnScrollListener(scrollListener)
            addOnScrollListener(scrollListener)
            layoutManager = StaggeredGridLayoutManagerFixed(spanCount, StaggeredGridLayoutManager.VERTICAL)
            // The footer follows the append load state, and its retry re-runs only the failed page
            // load.
            adapter = this@AiChatStaggeredPageFragment.adapter.withLoadStateFooter(
                footer = PagingFooterLoadStateAdapter {
                    this@AiChatStaggeredPageFragment.adapter.retry()
                }
            )
        }

        // Data
        viewModel.scrollEvents.collectWithLifecycle(viewLifecycleOwner) {
            // scrollToSavedPosition is passed with this submission, so a restored position is
            // applied against the new data.
            adapter.submitData(it) {
                scrollToSavedPosition()
            }
        }
        // Only the refresh state is handled here, because append progress and errors are shown by
        // the footer.
        adapter.loadStateFlow.collectWithLifecycle(viewLifecycleOwner) { loadStates ->
            when (val loadState = loadStates.refresh) {
                is LoadState.Loading -> {
                    // The full-screen loading view appears only for an empty list when no pull
                    // gesture is active, since a pull already shows its own spinner.
                    if (adapter.itemCount == 0) {
                        if (!refreshHelper.isRefreshing()) {
                            binding.emptyView.showLoading()
                        }
                    }
                }

                is LoadState.Error -> {
                    refreshHelper.finishRefresh()
                    // With zero items, the error view gets the mapped message. With items present,
                    // it gets an empty string and false, so the loaded content stays visible.
                    binding.emptyView.showError(
                        if (adapter.itemCount == 0) ApiErrorHandler.getErrorMessageFrom(loadState.error) else "",
                        adapter.itemCount == 0
                    )
                }

                is LoadState.NotLoading -> {
                    refreshHelper.finishRefresh()
                    // The empty state is requested only when the finished load produced zero
                    // items.
                    binding.emptyView.showEmpty(adapter.itemCount == 0)
                }
            }
        }
        viewModel.errorEvents.collectWithLifecycle(viewLifecycleOwner) { (error, bindStageIndex) ->
            ApiErrorHandler.instance.handleError(error.error) { errorMessage ->
                if (bindStageIndex > 0) {
                    ToastUtils.showToast(errorMessage as String)
                }
            }
        }

        // Collection stays active from CREATED onward, so a resize while the view is stopped still
        // updates the column count: 2 columns, one more per 180dp beyond 360dp on wide windows.
        activityViewModel.windowMetricsState.collectWithState(viewLifecycleOwner, Lifecycle.State.CREATED) {
            val metrics = it ?: return@collectWithState
            // For example, 400dp gives 2 columns and 720dp gives 4.
            val count = maxOf(2, (metrics.widthDp / 180f).toInt())
            if (count != spanCount) {
                spanCount = count
                (binding.recyclerView.layoutManager as? StaggeredGridLayoutManager)?.spanCount = count
            }
        }
    }

    private fun refresh() {
        adapter.refresh()
    }

    private fun scrollToSavedPosition() {
        // This runs once: resetting to NO_POSITION stops later submissions from jumping back to
        // the same item.
        if (viewModel.savedPosition != RecyclerView.NO_POSITION) {
            binding.recyclerView.layoutManager?.scrollToPosition(viewModel.savedPosition)
            viewModel.savedPosition = RecyclerView.NO_POSITION
        }
    }

    /**
     * Gives the adapter a reference back to this fragment, exposed as a plain field through
     * JvmField.
     */
    inner class EmptyListener : AiChatStaggeredCallback {
        @JvmField
        val fragment: AiChatStaggeredPageFragment = this@AiChatStaggeredPageFragment
    }

    companion object {
        /**
         * Opens this fragment by its class name with the default activity arguments and no extra
         * data.
         */
        fun start(context: Context) {
            FragmentLauncher.launch(
                context,
                AiChatStaggeredPageFragment::class.java.name,
                BaseActivity.createDefaultArgs(),
                null
            )
        }
    }
}
