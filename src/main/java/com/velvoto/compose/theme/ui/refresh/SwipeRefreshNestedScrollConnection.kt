/*
 * Connects nested scrolling to SwipeRefreshState: pre-scroll and post-scroll consume nothing, and
 * on pre-fling the release decides whether a refresh starts.
 */
package com.velvoto.compose.theme.ui.refresh

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.unit.Velocity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class SwipeRefreshNestedScrollConnection(
    private val state: SwipeRefreshState,
    private val coroutineScope: CoroutineScope
) : NestedScrollConnection {

    override fun onPreScroll(available: Offset, source: NestedScrollSource): Offset {
        return Offset.Zero
    }

    private fun CoroutineScope.onRefreshingScroll(dragConsumed: Float) = launch {
        state.dispatchScrollWithMaxIndicatorHeight(dragConsumed)
    }

    private fun CoroutineScope.onScroll(dragConsumed: Float) = launch {
        state.dispatchScrollDelta(dragConsumed)
    }

    override suspend fun onPreFling(available: Velocity): Velocity {
        // release fling scrolling or scroll to natural bounds
        if (!state.isRefreshing.value) {
            // With indicator height 48 the threshold is 58, so a release at offset 58 or more sets
            // isRefreshing, which relaunches the layout's effect to animate to the indicator and
            // call onRefresh.
            if (state.getOffset() >= state.refreshThreshold.value) {
                state.isRefreshing.value = true
            }
        }
        state.isSwipeInProgress.value = false
        // Consumes no velocity, leaving the whole fling to the children.
        return Velocity.Zero
    }

    override fun onPostScroll(consumed: Offset, available: Offset, source: NestedScrollSource): Offset {
        return Offset.Zero
    }
}
