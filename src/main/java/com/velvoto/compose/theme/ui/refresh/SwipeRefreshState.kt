/*
 * Holds the pull-to-refresh offset in an Animatable, together with the flags that drive it.
 * Animations and drag updates both change the offset inside one MutatorMutex, so a drag at
 * UserInput priority cancels a running animation. rememberSwipeRefreshState builds the state once
 * and pushes later parameter changes through the sync methods. update() maps the offset and flags
 * to a SwipeIndicatorState.
 */
package com.velvoto.compose.theme.ui.refresh

import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.MutatePriority
import androidx.compose.foundation.MutatorMutex
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import kotlin.math.absoluteValue
import kotlin.math.roundToInt

class SwipeRefreshState(
    isRefreshing: Boolean,
    indicatorHeight: Int,
    private var onRefresh: () -> Unit
) {
    private val offsetAnimatable = Animatable(0f)
    private val mutatorMutex = MutatorMutex()

    // changing by `rememberSwipeRefreshState(isRefreshing)` - syncIsRefreshing()
    val isRefreshing = mutableStateOf(isRefreshing)
    // changing by `rememberSwipeRefreshState(indicatorHeight)` - syncIndicatorHeight()
    val indicatorHeight = mutableStateOf(indicatorHeight)

    // derived from `indicatorHeight`
    val refreshThreshold = derivedStateOf { (this.indicatorHeight.value * 1.2 + 0.5).roundToInt() }
    /**
     * While true, the layout's isRefreshing effect leaves the offset alone; onPreFling clears it.
     */
    val isSwipeInProgress = mutableStateOf(false)
    val indicator = mutableStateOf<SwipeIndicatorState>(SwipeIndicatorState.Idle)
    val pendingRefresh = mutableStateOf(false)


    fun syncIsRefreshing(value: Boolean) {
        isRefreshing.value = value
    }
    fun syncIndicatorHeight(value: Int) {
        indicatorHeight.value = value
    }
    fun syncOnRefresh(value: () -> Unit) {
        onRefresh = value
    }


    fun getOffset() = offsetAnimatable.value


    suspend fun animateOffsetToIndicator() {
        mutatorMutex.mutate {
            offsetAnimatable.animateTo(indicatorHeight.value.toFloat())
            // Reached only if animateTo finishes; when a drag cancels the animation, onRefresh is
            // not called.
            onRefresh()
        }
    }

    suspend fun animateOffsetToZero() {
        mutatorMutex.mutate {
            offsetAnimatable.animateTo(0f)
        }
    }

    suspend fun dispatchScrollDelta(delta: Float) {
        mutatorMutex.mutate(MutatePriority.UserInput) {
            val newOffset = (getOffset() + delta).coerceAtLeast(0f)
            val dragConsumed = newOffset - getOffset()
            // Skips changes under 0.01; at offset 0 with delta -5 the clamp gives 0 and nothing is
            // snapped, while offset 10 with delta -25 snaps to 0.
            if (dragConsumed.absoluteValue >= 0.01f) {
                offsetAnimatable.snapTo(newOffset)
            }
        }
    }

    // the offset is measured on top of the indicator height
    suspend fun dispatchScrollWithMaxIndicatorHeight(delta: Float) {
        mutatorMutex.mutate(MutatePriority.UserInput) {
            // Clamping the sum keeps the offset at or above minus the indicator height; height 48,
            // offset 0, delta 10 gives 58 and snaps the offset to 10.
            val newOffset = (indicatorHeight.value + getOffset() + delta).coerceAtLeast(0f)
            val dragConsumed = newOffset - indicatorHeight.value - getOffset()
            if (dragConsumed.absoluteValue >= 0.01f) {
                offsetAnimatable.snapTo(newOffset - indicatorHeight.value)
            }
        }
    }

    fun update() {
        indicator.value = if (isRefreshing.value) {
            SwipeIndicatorState.Refreshing(getOffset().toInt())
        }
        else if (isSwipeInProgress.value) {
            // Strictly greater: with threshold 58, offset 58 stays PullDown and 58.4 becomes
            // ReadyRefresh(58).
            if (getOffset() > (refreshThreshold.value).toFloat()) {
                SwipeIndicatorState.ReadyRefresh(getOffset().toInt())
            } else {
                SwipeIndicatorState.PullDown(getOffset().toInt())
            }
        }
        else {
            if (getOffset() <= 0f) {
                SwipeIndicatorState.Idle
            } else {
                SwipeIndicatorState.Releasing(getOffset().toInt())
            }
        }
    }
}

@Composable
fun rememberSwipeRefreshState(
    isRefreshing: Boolean,
    indicatorHeight: Int,
    onRefresh: () -> Unit
): SwipeRefreshState {
    // Built once, so the constructor arguments only matter on first composition; later values
    // arrive through the effects below.
    val state = remember { SwipeRefreshState(isRefreshing, indicatorHeight, onRefresh) }

    // update `isRefreshing`
    LaunchedEffect(isRefreshing) {
        state.syncIsRefreshing(isRefreshing)
    }
    // update `indicatorHeight`
    LaunchedEffect(indicatorHeight) {
        state.syncIndicatorHeight(indicatorHeight)
    }
    // update `onRefresh` - keep coherent, no side effects
    val onUiRefresh by rememberUpdatedState(onRefresh)
    // Relaunches whenever a different lambda instance is passed, storing it for the next refresh.
    LaunchedEffect(onUiRefresh) {
        state.syncOnRefresh(onUiRefresh)
    }
    return state
}
