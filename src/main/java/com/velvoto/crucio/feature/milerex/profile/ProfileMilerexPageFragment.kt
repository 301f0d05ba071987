/*
 * Shows a paged, pull-to-refresh list of milerex items on a profile screen, sharing both view
 * models with the parent fragment. Paging data from the milerex view model goes into the adapter,
 * and the adapter's refresh load state drives the empty view and the refresh indicator. The user
 * view model decides which item is marked selected, and tapping an item opens its detail screen. A
 * swipe or the empty view's reconnect button both go through onRefresh.
 */
package com.velvoto.crucio.feature.milerex.profile

import android.os.Bundle
import android.view.View
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.fragment.app.viewModels
import androidx.paging.LoadState
import androidx.recyclerview.widget.SimpleItemAnimator
import app.lanravel.skypaging.collectPaging
import com.velvoto.crucio.R
import com.velvoto.crucio.base.network.exception.ApiErrorHandler
import com.velvoto.crucio.databinding.FragmentRefreshRecyclerViewBinding
import com.velvoto.crucio.feature.base.BaseFragment
import com.velvoto.crucio.feature.milerex.detail.MilerexDetailFragment
import com.velvoto.crucio.feature.milerex.profile.adapter.ProfileMilerex2PageAdapter
import com.velvoto.crucio.feature.profile.user.ProfileUserViewModel
import com.velvoto.crucio.ui.recyclerview.adapter.PagingFooterLoadStateAdapter
import com.velvoto.crucio.ui.recyclerview.layoutmanager.LinearLayoutManagerFixed
import com.velvoto.crucio.ui.refreshlayout.RefreshHelper
import kotlinx.coroutines.flow.filterNotNull
import li.etc.lifecycle.collectWithLifecycle
import unnamed.DimenUtils
import unnamed.ToastUtils
import unnamed.ViewUtils2
import unnamed.createViewBinding

class ProfileMilerexPageFragment : BaseFragment(R.layout.fragment_refresh_recycler_view) {
    val binding by createViewBinding(FragmentRefreshRecyclerViewBinding::bind)
    private lateinit var refreshHelper: RefreshHelper
    /**
     * Owned by the parent fragment and built with its creation extras, so this page and the parent
     * share one instance and one paging stream.
     */
    private val milerexViewModel: ProfileMilerexViewModel by viewModels(
        ownerProducer = { requireParentFragment() },
        extrasProducer = { requireParentFragment().defaultViewModelCreationExtras },
    )
    private val userViewModel: ProfileUserViewModel by viewModels({ requireParentFragment() })
    /**
     * Built on first use in onViewCreated, so the parent must already be attached when
     * selectedUuid is seeded from the user flow.
     */
    private val pageAdapter by lazy(LazyThreadSafetyMode.NONE) {
        ProfileMilerex2PageAdapter { milerexUuid -> MilerexDetailFragment.start(requireContext(), milerexUuid) }.apply {
            // Seeded from the current user value so the first bind already marks the selected
            // milerex before the user flow emits.
            selectedUuid = userViewModel.userFlow.value?.milerexInfo?.milerexUuid
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Keep the list clear of the navigation bar
        ViewUtils2.setInsetsListener(binding.refreshLayout) { insets ->
            binding.recyclerView.updatePadding(bottom = insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom)
        }

        // Has to be assigned before the load-state collector below runs, because that collector
        // calls isRefreshing and finishRefresh on it.
        refreshHelper = RefreshHelper(binding.refreshLayout).apply {
            onRefreshListener = this@ProfileMilerexPageFragment::onRefresh
        }

        binding.emptyView.Config().apply {
            setEmptyContent(R.drawable.ic_empty5_default, R.string.empty_self_milerex_text)
            binding.emptyView.setReconnectClickListener {
                binding.emptyView.showLoading()
                onRefresh()
            }
        }.bindDataSource(null)

        binding.recyclerView.apply {
            // Only the top padding is set here; the insets listener above replaces the bottom
            // padding with the navigation bar height.
            setPadding(paddingLeft, DimenUtils.dpToPx(5), paddingRight, paddingBottom)
            (itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
            layoutManager = LinearLayoutManagerFixed(requireContext())
            adapter = pageAdapter.withLoadStateFooter(PagingFooterLoadStateAdapter { pageAdapter.retry() })
        }

        milerexViewModel.pagingFlow.collectPaging(viewLifecycleOwner, milerexViewModel::pagingActive) {
            pageAdapter.submitData(it)
        }

        pageAdapter.loadStateFlow.collectWithLifecycle(viewLifecycleOwner) {
            when (val state = it.refresh) {
                is LoadState.Loading -> {
                    // The full-screen loader appears only for an empty list with no swipe in
                    // progress, so a swipe refresh never shows two spinners.
                    val isEmpty = pageAdapter.itemCount == 0
                    if (isEmpty && !refreshHelper.isRefreshing()) binding.emptyView.showLoading()
                }
                is LoadState.Error -> {
                    refreshHelper.finishRefresh()

                    val isEmpty = pageAdapter.itemCount == 0
                    // A message is built only when nothing is shown: with 20 rows loaded, a failed
                    // refresh passes "" and false, and the rows stay visible.
                    val errorMessage = if (pageAdapter.itemCount == 0) ApiErrorHandler.getErrorMessageFrom(state.error) else ""

                    binding.emptyView.showError(errorMessage, isEmpty)
                }
                is LoadState.NotLoading -> {
                    refreshHelper.finishRefresh()
                    // The empty state shows only at zero items and is hidden otherwise.
                    binding.emptyView.showEmpty(pageAdapter.itemCount == 0)
                }
            }
        }

        milerexViewModel.pager.events.collectWithLifecycle(viewLifecycleOwner) {
            val (event, retryCount) = it
            // Every event reaches the handler, but a toast appears only when retryCount is above
            // 0, so an event with a count of 0 stays silent.
            ApiErrorHandler.instance.handleError(event.error) { message ->
                if (retryCount > 0) {
                    ToastUtils.showToast(message as CharSequence)
                }
            }
        }

        userViewModel.userFlow.filterNotNull().collectWithLifecycle(viewLifecycleOwner) {
            pageAdapter.apply {
                val selectedUuid = it.milerexInfo?.milerexUuid
                // Skips the full rebind when the user emits again with the same milerex.
                if (this.selectedUuid != selectedUuid) {
                    this.selectedUuid = selectedUuid
                    // Every row is rebound because the old and new selected items can sit anywhere
                    // in the list.
                    notifyItemRangeChanged(0, itemCount)
                }
            }
        }
    }

    /**
     * Reloads the adapter from the first page, then sets the shared view model's loading flag to
     * true.
     */
    private fun onRefresh() {
        pageAdapter.refresh()
        milerexViewModel.loadingState.value = true
    }

    companion object
}
