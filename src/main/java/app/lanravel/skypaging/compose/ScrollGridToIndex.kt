/*
 * Jumps the grid to the given item index instantly, without animation.
 */
package app.lanravel.skypaging.compose

import androidx.compose.foundation.lazy.grid.LazyGridState

internal suspend fun scrollGridToIndex(
    state: LazyGridState,
    index: Int,
) {
    state.scrollToItem(index)
}
