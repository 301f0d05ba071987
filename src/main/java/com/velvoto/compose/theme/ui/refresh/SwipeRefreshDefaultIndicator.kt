package com.velvoto.compose.theme.ui.refresh

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp

/**
 * The indicator SwipeRefreshLayout shows by default, in a box [indicatorHeight] dp high: while
 * pulled, a ring that fills and fades in with the pull (full at the height); while refreshing, a
 * spinning ring; nothing at rest.
 */
@Composable
fun SwipeRefreshDefaultIndicator(state: SwipeIndicatorState, indicatorHeight: Int) {
    val heightPx = with(LocalDensity.current) { indicatorHeight.dp.toPx() }
    val offsetPx = when (state) {
        SwipeIndicatorState.Idle -> 0
        is SwipeIndicatorState.PullDown -> state.indicatorOffset
        is SwipeIndicatorState.ReadyRefresh -> state.indicatorOffset
        is SwipeIndicatorState.Refreshing -> state.indicatorOffset
        is SwipeIndicatorState.Releasing -> state.indicatorOffset
    }
    val fraction = if (heightPx > 0f) (offsetPx / heightPx).coerceIn(0f, 1f) else 0f
    val color = MaterialTheme.colorScheme.onBackground.copy(alpha = 0.6f)

    Box(
        modifier = Modifier.fillMaxWidth().height(indicatorHeight.dp),
        contentAlignment = Alignment.Center,
    ) {
        when (state) {
            SwipeIndicatorState.Idle -> Unit
            is SwipeIndicatorState.Refreshing ->
                CircularProgressIndicator(modifier = Modifier.size(22.dp), color = color, strokeWidth = 2.dp)
            else ->
                CircularProgressIndicator(
                    progress = { fraction },
                    modifier = Modifier.size(22.dp).alpha(fraction),
                    color = color,
                    strokeWidth = 2.dp,
                )
        }
    }
}
