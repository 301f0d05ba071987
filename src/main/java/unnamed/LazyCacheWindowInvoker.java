/*
 * Wraps a lazy layout cache window together with the last visible index and item count in a
 * no-argument function. When invoked, it calls the grid or list state's named lambda from the
 * Compose library through `LibraryLambdasKt.callLibraryLambda`. Kind 0 selects the grid version,
 * and any other value selects the list version.
 */
package unnamed;

import androidx.compose.foundation.lazy.LazyListStateKt;
import androidx.compose.foundation.lazy.grid.LazyGridStateKt;
import androidx.compose.foundation.lazy.layout.LazyLayoutCacheWindow;

import kotlin.jvm.functions.Function0;

public final class LazyCacheWindowInvoker implements Function0 {
    public final byte kind;
    public final LazyLayoutCacheWindow $this_percentOrItemsAhead;
    /**
     * The two ints are captured at construction and passed unchanged on each call, so a repeat
     * call sees the same index and count.
     */
    public final int $lastVisibleItemIndex;
    public final int $itemCount;

    public LazyCacheWindowInvoker(LazyLayoutCacheWindow cacheWindow, int lastVisibleItemIndex, int itemCount, byte kind) {
        this.kind = kind;
        this.$this_percentOrItemsAhead = cacheWindow;
        this.$lastVisibleItemIndex = lastVisibleItemIndex;
        this.$itemCount = itemCount;
    }

    @Override
    public final Object invoke() {
        if (kind==0) {
            // The arguments go in the order window, last visible index, item count, matching the
            // named library lambda.
            return LibraryLambdasKt.callLibraryLambda("androidx.compose.foundation.lazy.grid.LazyGridStateKt", "rememberLazyGridState$lambda$3$0", $this_percentOrItemsAhead, $lastVisibleItemIndex, $itemCount);
        }
        return LibraryLambdasKt.callLibraryLambda("androidx.compose.foundation.lazy.LazyListStateKt", "rememberLazyListState$lambda$3$0", $this_percentOrItemsAhead, $lastVisibleItemIndex, $itemCount);
    }
}
