/*
 * Creates the initial scroll state for a Compose lazy layout from a saved position: invoke
 * forwards index and scrollOffset to the state-creating lambda inside the library remember
 * function chosen by type, 0 for a grid, 1 for a list and any other value for a staggered grid.
 */
package unnamed;

import androidx.compose.foundation.lazy.LazyListStateKt;
import androidx.compose.foundation.lazy.grid.LazyGridStateKt;
import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridStateKt;

import kotlin.jvm.functions.Function0;

public final class LazyStateFactory implements Function0 {
    public final byte type;

    public final int index;

    public final int scrollOffset;

    /**
     * Both ints go through unchanged, so arguments (5, 20, 1) ask the list lambda for item 5 with
     * offset 20.
     */
    public LazyStateFactory(int index, int scrollOffset, byte type) {
        this.type = type;
        this.index = index;
        this.scrollOffset = scrollOffset;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.type) {
            case 0:
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.foundation.lazy.grid.LazyGridStateKt", "rememberLazyGridState$lambda$0$0", index, scrollOffset);
            case 1:
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.foundation.lazy.LazyListStateKt", "rememberLazyListState$lambda$0$0", index, scrollOffset);
            default:
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridStateKt", "rememberLazyStaggeredGridState$lambda$0$0", index, scrollOffset);
        }
    }
}
