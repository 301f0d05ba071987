package com.velvoto.compose.theme.ui.refresh

/**
 * The Int passed to the base constructor is not stored; each subclass keeps its own
 * indicatorOffset, and Idle carries 0.
 */
sealed class SwipeIndicatorState(indicatorOffset: Int) {
    // at rest: not refreshing, not dragging and `offset <= 0`
    data object Idle: SwipeIndicatorState(0)

    // under dragging when `offset <= refreshThreshold`
    data class PullDown(val indicatorOffset: Int): SwipeIndicatorState(indicatorOffset)

    // under dragging when `offset > refreshThreshold`
    data class ReadyRefresh(val indicatorOffset: Int): SwipeIndicatorState(indicatorOffset)

    // when `isRefreshing`
    data class Refreshing(val indicatorOffset: Int): SwipeIndicatorState(indicatorOffset)

    // under releasing when `!isRefreshing`
    data class Releasing(val indicatorOffset: Int): SwipeIndicatorState(indicatorOffset)
}
