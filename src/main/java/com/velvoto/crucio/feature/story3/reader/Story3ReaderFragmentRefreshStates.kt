package com.velvoto.crucio.feature.story3.reader

import androidx.paging.LoadState
import androidx.paging.LoadStates
import com.velvoto.crucio.base.network.exception.ApiErrorHandler

/**
 * Maps the paging refresh state to the status view and fires the refresh-completed callback once
 * per load cycle.
 */
private suspend fun Story3ReaderFragment.handleRefreshStates(state: LoadStates) {
    val refresh = state.refresh
    when (refresh) {
        is LoadState.Loading -> {
            binding.status.showLoading()
            // Re-arms the one-shot completion handling for the next NotLoading state.
            pendingRefresh = false
        }
        is LoadState.NotLoading -> {
            binding.status.showLoaded(refresh.endOfPaginationReached)
            // 仅在加载完成后的第一次执行
            if (!pendingRefresh) {
                pendingRefresh = true
                val loadingLiveData = detailViewModel.isLoading.value
                // The flag is already set, so returning here skips onRefreshCompleted for this
                // cycle entirely.
                if (loadingLiveData) {
                    return
                }
                viewModel.onRefreshCompleted()
            }
        }
        is LoadState.Error -> {
            // The true flag is passed through to showError along with the message.
            binding.status.showError(ApiErrorHandler.getErrorMessageFrom(ApiErrorHandler.instance, refresh.error), true)
        }
    }
}
