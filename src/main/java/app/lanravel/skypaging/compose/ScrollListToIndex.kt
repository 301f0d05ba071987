/*
 * Jumps the list to the given item index instantly, without animation.
 */
package app.lanravel.skypaging.compose

import androidx.compose.foundation.lazy.LazyListState

internal suspend fun scrollListToIndex(
    state: LazyListState,
    index: Int,
) {
    state.scrollToItem(index)
}
