/*
 * Maps each refresh LoadState onto the fragment's refresh helper and empty view, using the
 * adapter's item count to decide whether placeholder states appear.
 */
package com.velvoto.crucio.feature.contribute.submit.choosestory

import androidx.paging.LoadState
import androidx.paging.LoadStates
import com.velvoto.crucio.base.network.exception.ApiErrorHandler

/**
 * Mirrors the refresh load state into the refresh helper and the empty view.
 */
class LoadStatesCollector(private val fragment: ContributeChooseStoryPageFragment) : suspend (LoadStates) -> Unit {
    override suspend fun invoke(states: LoadStates) {
        when (val refresh = states.refresh) {
            is LoadState.Loading -> {
                if (fragment.pagingAdapter.itemCount == 0) {
                    // The empty-view spinner is skipped while the refresh helper reports
                    // refreshing, and shown only when the list has no items.
                    if (!fragment.refreshHelper.isRefreshing()) {
                        fragment.binding.emptyView.showLoading()
                    }
                }
            }
            is LoadState.Error -> {
                fragment.refreshHelper.finishRefresh()
                val isEmpty = fragment.pagingAdapter.itemCount == 0
                // A message is fetched only for an empty list; with items shown, an empty string
                // is passed with isEmpty false.
                val errorMessage = if (isEmpty) {
                    ApiErrorHandler.getErrorMessageFrom(refresh.error)
                } else {
                    ""
                }
                fragment.binding.emptyView.showError(errorMessage, isEmpty)
            }
            is LoadState.NotLoading -> {
                fragment.refreshHelper.finishRefresh()
                // The empty state shows only when the finished refresh left zero items.
                fragment.binding.emptyView.showEmpty(fragment.pagingAdapter.itemCount == 0)
            }
        }
    }
}
