/*
 * Jumps the staggered grid to the given item index instantly, without animation.
 */
package app.lanravel.skypaging.compose

import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridState

internal suspend fun scrollStaggeredGridToIndex(
    state: LazyStaggeredGridState,
    index: Int,
) {
    state.scrollToItem(index)
}
