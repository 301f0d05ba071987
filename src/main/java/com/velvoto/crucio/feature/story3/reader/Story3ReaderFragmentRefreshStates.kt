/*
 * Maps the paging refresh LoadState onto the empty view and notifies viewModel once per load cycle
 * that refreshing finished.
 */
package com.velvoto.crucio.feature.story3.reader

import androidx.paging.LoadState
import androidx.paging.LoadStates

internal fun Story3ReaderFragment.handleRefreshStates(state: LoadStates) {
    val refresh = state.refresh
    when (refresh) {
        is LoadState.Loading -> {
            binding.emptyView.showLoading()
            // Clearing the flag lets the next NotLoading state run the completion step.
            pendingRefresh = false
        }
        is LoadState.NotLoading -> {
            binding.emptyView.showNothing()
            // 仅在加载完成后的第一次执行
            if (!pendingRefresh) {
                // Set before the loading check, so a skipped notification waits for the next
                // Loading state.
                pendingRefresh = true
                val loadingLiveData = detailViewModel.loading.value
                if (loadingLiveData) {
                    return
                }
                viewModel.onRefreshCompleted()
            }
        }
        is LoadState.Error -> {
            binding.emptyView.showErrorMessage(refresh.error.message, segmentAdapter.itemCount > 0)
        }
    }
}
