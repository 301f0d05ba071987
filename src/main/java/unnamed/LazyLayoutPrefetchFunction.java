package unnamed;

import androidx.compose.foundation.lazy.LazyListState;
import androidx.compose.foundation.lazy.grid.LazyGridState;
import androidx.compose.foundation.lazy.layout.LazyLayoutCacheWindow;

import java.util.List;

import kotlin.jvm.functions.Function1;

/**
 * Maps a list through the cache window's prefetch hook, for a grid when id is 0 and for a list
 * otherwise.
 */
public final class LazyLayoutPrefetchFunction implements Function1 {
    public final byte id;
    public final LazyLayoutCacheWindow cacheWindow;

    public LazyLayoutPrefetchFunction(LazyLayoutCacheWindow cacheWindow, byte id) {
        this.id = id;
        this.cacheWindow = cacheWindow;
    }

    @Override
    public final Object invoke(Object obj) {
        List list = (List) obj;
        switch (this.id) {
            case 0:
                // The Companion reference is null, so the call only works if d makes no use of the
                // instance, as happens with a static-style companion call.
                return ((LazyGridState.Companion) null).d(this.cacheWindow, list);
            default:
                return ((LazyListState.Companion) null).b(this.cacheWindow, list);
        }
    }
}
