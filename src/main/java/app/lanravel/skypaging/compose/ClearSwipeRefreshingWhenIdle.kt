/*
 * Sets the swipe-refresh flag back to false once it is on and the pager's refresh is no longer
 * Loading, which includes Error.
 */
package app.lanravel.skypaging.compose

import androidx.compose.runtime.MutableState
import androidx.paging.LoadState
import unnamed.SkyPagerViewState

internal fun clearSwipeRefreshingWhenIdle(
    state: MutableState<Boolean>,
    skyPagerViewState: SkyPagerViewState,
) {
    if (state.value && skyPagerViewState.skyPager.value.refresh !is LoadState.Loading) {
        state.value = false
    }
}
