/*
 * Shows a paged, pull-to-refresh list of video highlight drafts under a toolbar, with a shared
 * empty/loading/error view. The view model's pagingFlow feeds the adapter, and the adapter's
 * loadStateFlow in turn decides which empty-view state to show and when to stop the refresh
 * spinner. Separate pager events can raise a toast, and signals from the update-sync view model
 * reload the list. The companion start opens the page only for logged-in users.
 */
package com.velvoto.crucio.feature.video_highlight.drafts

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import androidx.fragment.app.viewModels
import androidx.paging.LoadState
import androidx.recyclerview.widget.SimpleItemAnimator
import com.velvoto.crucio.R
import com.velvoto.crucio.base.instances.AuthStore
import com.velvoto.crucio.base.network.exception.ApiErrorHandler
import com.velvoto.crucio.base.viewmodel.global.VideoHighlightDraftUpdatedSyncViewModel
import com.velvoto.crucio.databinding.FragmentRefreshRecyclerViewWithToolbarBinding
import com.velvoto.crucio.feature.base.BaseActivity
import com.velvoto.crucio.feature.base.BaseFragment
import com.velvoto.crucio.feature.login.LandingActivity
import com.velvoto.crucio.feature.video_highlight.drafts.adapter.VideoHighlightDraftPagingAdapter
import com.velvoto.crucio.ui.recyclerview.adapter.PagingFooterLoadStateAdapter
import com.velvoto.crucio.ui.recyclerview.layoutmanager.LinearLayoutManagerFixed
import com.velvoto.crucio.ui.refreshlayout.RefreshHelper
import com.velvoto.theme.R as ThemeR
import li.etc.lifecycle.collectWithLifecycle
import unnamed.DimenUtils
import unnamed.FragmentLauncher
import unnamed.InsetsDispatcher
import unnamed.MultiActionLambda2
import unnamed.ToastUtils
import unnamed.VideoHighlightDraftModel
import unnamed.autoLightStyle
import unnamed.setInsetsListener
import app.util2.viewBinding

class VideoHighlightDraftPageFragment : BaseFragment(R.layout.fragment_refresh_recycler_view_with_toolbar) {
    val binding: FragmentRefreshRecyclerViewWithToolbarBinding by viewBinding(
        FragmentRefreshRecyclerViewWithToolbarBinding::bind
    )
    /**
     * Assigned in onViewCreated before any collector starts, because the loadStateFlow collector
     * reads it.
     */
    private lateinit var refreshHelper: RefreshHelper

    private val viewModel: VideoHighlightDraftPageViewModel by viewModels()
    private val updatedSyncViewModel: VideoHighlightDraftUpdatedSyncViewModel by viewModels()
    /**
     * Built with the fragment rather than per view, so the same adapter is reused when the view is
     * recreated.
     */
    @JvmField internal val pagingAdapter = VideoHighlightDraftPagingAdapter(MultiActionLambda2(this, 16) as (VideoHighlightDraftModel) -> Unit)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireActivity().enableEdgeToEdge(
            navigationBarStyle = SystemBarStyle.autoLightStyle()
        )
        binding.root.setInsetsListener(InsetsDispatcher(this, 19))
        binding.toolbar.run {
            setTitle("高光草稿箱")
            setNavigationIcon(ThemeR.drawable.ic_v5_arrow_back_daynight)
            setNavigationOnClickListener {
                requireActivity().finish()
            }
        }
        // A pull-to-refresh reloads through the adapter; the spinner is only stopped later by the
        // load-state collector on Error or NotLoading.
        refreshHelper = RefreshHelper(binding.refreshLayout).apply {
            onRefreshListener = {
                pagingAdapter.refresh()
            }
        }

        binding.emptyView.Builder().run {
            setEmptyLayout(R.layout.layout_empty_product)
            // The reconnect button restarts the whole list from the first page.
            binding.emptyView.setReconnectClickListener {
                pagingAdapter.refresh()
            }
            build(null)
        }

        binding.recyclerView.run {
            val newPaddingTop = DimenUtils.dpToPx(10)
            setPadding(paddingLeft, newPaddingTop, paddingRight, paddingBottom)
            (itemAnimator as? SimpleItemAnimator)?.run {
                supportsChangeAnimations = false
            }
            layoutManager = LinearLayoutManagerFixed(requireContext())
            // The footer reflects append load states and retries only the failed page, not the
            // whole list.
            adapter = pagingAdapter.withLoadStateFooter(
                PagingFooterLoadStateAdapter {
                    pagingAdapter.retry()
                }
            )
        }

        viewModel.pagingFlow.collectWithLifecycle(viewLifecycleOwner) {
            pagingAdapter.submitData(it)
        }
        pagingAdapter.loadStateFlow.collectWithLifecycle(viewLifecycleOwner) { loadStates ->
            when (val refresh = loadStates.refresh) {
                is LoadState.Loading -> {
                    // The full loading view appears only for an empty list that is not already
                    // pull-refreshing; for example, pulling down with 0 items shows just the
                    // spinner.
                    if (pagingAdapter.itemCount == 0 && !refreshHelper.isRefreshing()) {
                        binding.emptyView.showLoading()
                    }
                }

                is LoadState.Error -> {
                    refreshHelper.finishRefresh()
                    // An error message is derived only when no items are shown; with existing
                    // items the call gets an empty message and false.
                    binding.emptyView.showError(
                        if (pagingAdapter.itemCount == 0) ApiErrorHandler.getErrorMessageFrom(refresh.error) else "",
                        pagingAdapter.itemCount == 0
                    )
                }

                is LoadState.NotLoading -> {
                    refreshHelper.finishRefresh()
                    // The empty state is requested only when a finished load produced 0 items.
                    binding.emptyView.showEmpty(pagingAdapter.itemCount == 0)
                }
            }
        }
        // Each event carries an error state and a count; the handled message is toasted only when
        // the count is above 0, so a count of 0 shows no toast.
        viewModel.pager.events.collectWithLifecycle(viewLifecycleOwner) { (errorState, count) ->
            ApiErrorHandler.instance.handleError(errorState.error) {
                if (count > 0) {
                    ToastUtils.showToast(it as String)
                }
            }
        }
        // Reloads the list whenever the update-sync view model signals a draft change.
        updatedSyncViewModel.flowWithLifecycleChange(viewLifecycleOwner) {
            pagingAdapter.refresh()
        }
    }

    companion object {
        fun start(context: Context) {
            // Logged-out users are sent to the landing screen and this page is not opened.
            if (!AuthStore.getInstance().isLoggedIn()) {
                LandingActivity.start(context)
                return
            }

            // Hosts this fragment by class name with the default base-activity arguments.
            FragmentLauncher.startFragment(
                context,
                VideoHighlightDraftPageFragment::class.java.name,
                BaseActivity.createDefaultArgs(),
                null
            )
        }
    }
}
