/*
 * A Function1 that takes a saved List and passes it, together with the captured cache window, to a
 * lazy-state companion's saver lambda. Id 0 selects LazyGridState, and any other id selects
 * LazyListState.
 */
package unnamed;

import androidx.compose.foundation.lazy.LazyListState;
import androidx.compose.foundation.lazy.grid.LazyGridState;
import androidx.compose.foundation.lazy.layout.LazyLayoutCacheWindow;

import java.util.List;

import kotlin.jvm.functions.Function1;

public final class LazyLayoutPrefetchFunction implements Function1 {
    public final byte id;
    public final LazyLayoutCacheWindow cacheWindow;

    public LazyLayoutPrefetchFunction(LazyLayoutCacheWindow cacheWindow, byte id) {
        this.id = id;
        this.cacheWindow = cacheWindow;
    }

    @Override
    public final Object invoke(Object obj) {
        // The cast happens before the switch, so input that is not a List throws
        // ClassCastException whichever id is set.
        List list = (List) obj;
        switch (this.id) {
            case 0:
                // The companion's saver restore lambda, which keeps no instance state.
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.foundation.lazy.grid.LazyGridState$Companion", "saver$lambda$3", this.cacheWindow, list);
            default:
                // Handles every id other than 0, negative byte values included.
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.foundation.lazy.LazyListState$Companion", "saver$lambda$3", this.cacheWindow, list);
        }
    }
}
