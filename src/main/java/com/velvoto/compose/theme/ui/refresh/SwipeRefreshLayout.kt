/*
 * Lays out the scrolling content with a full-width indicator Box on top of it, and moves that
 * indicator vertically by the offset held in SwipeRefreshState. Drag and fling events from the
 * content reach the state through SwipeRefreshNestedScrollConnection. A LaunchedEffect keyed on
 * isRefreshing animates the offset toward the indicator height, or back to zero, whenever that
 * flag changes.
 */
package com.velvoto.compose.theme.ui.refresh

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.UiComposable
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import kotlin.math.roundToInt

@Composable
@UiComposable
fun SwipeRefreshLayout(
    state: SwipeRefreshState,
    modifier: Modifier = Modifier,
    indicatorHeight: Int = 48,
    indicatorContent: @Composable @UiComposable (state: SwipeIndicatorState) -> Unit = { SwipeRefreshDefaultIndicator(it, indicatorHeight) },
    content: @Composable @UiComposable (nestedHorizontalPadding: Int) -> Unit
) {
    // animate the indicator when `isRefreshing` changes
    LaunchedEffect(state.isRefreshing.value) { state.animateIndicator() }


    // create `nestedScrollConnection`
    val coroutineScope = rememberCoroutineScope()
    // Keyed on the scope, so the same connection object survives recomposition.
    val nestedScrollConnection = remember(coroutineScope) { SwipeRefreshNestedScrollConnection(state, coroutineScope) }

    // indicator height in pixels
    val indicatorHeightPx = with(LocalDensity.current) {  indicatorHeight.dp.toPx() }
    val indicatorOffsetPx by rememberUpdatedState(state.getOffset())
    // Shifts the offset up by the indicator height so the indicator hides above the top at rest;
    // with a 96 px indicator, offset 0 gives -96 and offset 96 gives 0.
    val indicatorOffset by remember(indicatorOffsetPx) { derivedStateOf { (indicatorOffsetPx - indicatorHeightPx).roundToInt() } }

    Box(modifier = modifier.nestedScroll(nestedScrollConnection)) {
        // Content receives 1.2 times the indicator height in pixels, so 96 px gives 115.
        content((indicatorHeightPx * 1.2f).roundToInt())
        Box(
            contentAlignment = Alignment.TopCenter,
            modifier = Modifier.offset { IntOffset(x = 0, y = if (state.isRefreshing.value) indicatorOffsetPx.toInt() else indicatorOffset) }
                .fillMaxWidth()
        ) {
            indicatorContent(state.indicator.value)
        }
    }
}

private suspend fun SwipeRefreshState.animateIndicator() {
    // Leaves the offset alone while a drag is still active.
    if (!isSwipeInProgress.value) {
        if (isRefreshing.value) {
            animateOffsetToIndicator()
        } else {
            animateOffsetToZero()
        }
    }
}
