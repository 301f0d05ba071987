/*
 * Remembers the first visible index while a refresh is Loading, then scrolls to item 0 once that
 * refresh becomes NotLoading, if the list has items and the user was at the top; the caller must
 * keep the mutable state between repeated calls.
 */
package app.lanravel.skypaging.compose

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.paging.LoadState
import unnamed.SkyPagerViewState

internal suspend fun autoScrollToTopOnRefreshDone(
    state: SkyPagerViewState,
    firstVisibleItemIndex: () -> Int,
    lastRefreshState: MutableState<LoadState>,
    scrollToItem: suspend (Int) -> Unit,
    loadingFirstVisibleItemIndex: MutableIntState,
) {
    // 刷新状态为 Loading 时记录当前首个可见 item 的位置。
    if (state.skyPager.value.refresh is LoadState.Loading) {
        loadingFirstVisibleItemIndex.intValue = firstVisibleItemIndex()
    }
    // 刷新从 Loading 变为 NotLoading、列表非空且加载时首个可见项为第 0 项时，滚动回第 0 项。
    if (
        lastRefreshState.value is LoadState.Loading &&
        state.skyPager.value.refresh is LoadState.NotLoading &&
        state.config.value.list.isNotEmpty() &&
        loadingFirstVisibleItemIndex.intValue == 0
    ) {
        scrollToItem(0)
    }
    // Saved only after the check above, so the next call can see the Loading-to-NotLoading change.
    lastRefreshState.value = state.skyPager.value.refresh
}
