/*
 * Packs two ints and a target object into a no-argument function that forwards them to one of four
 * library lambdas, chosen by the action byte. Action 0 passes an okhttp Http2Connection and the
 * two ints to the reader's ping lambda. Actions 1 and 2 rebuild a lazy grid or lazy list state
 * from the ints and a prefetch strategy. Any other action builds paging data from a List target.
 */
package unnamed;

import androidx.compose.foundation.lazy.LazyListPrefetchStrategy;
import androidx.compose.foundation.lazy.LazyListStateKt;
import androidx.compose.foundation.lazy.grid.LazyGridPrefetchStrategy;
import androidx.compose.foundation.lazy.grid.LazyGridStateKt;
import androidx.paging.PagingData;

import java.util.List;

import kotlin.jvm.functions.Function0;

import okhttp3.internal.http2.Http2Connection;

public final class PrefetchStateInvoker implements Function0 {
    public final byte action;
    public final int first;
    public final int second;
    public final Object target;

    /**
     * The two constructors set the same fields and differ only in argument order, so callers can
     * pass the target either last or first.
     */
    public PrefetchStateInvoker(int first, int second, Object target, byte action) {
        this.action = action;
        this.first = first;
        this.second = second;
        this.target = target;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        byte b = this.action;
        Object obj = this.target;
        int i = this.second;
        int i2 = this.first;
        switch (b) {
            case 0:
                // The target must be an Http2Connection here, and the other branches need the
                // matching strategy or a List. A wrong type throws ClassCastException only when
                // invoke runs, not at construction.
                return LibraryLambdasKt.callLibraryLambda("okhttp3.internal.http2.Http2Connection$ReaderRunnable", "ping$lambda$1", (Http2Connection) obj, i2, i);
            case 1:
                LazyGridPrefetchStrategy lazyGridPrefetchStrategy = (LazyGridPrefetchStrategy) obj;
                // The ints go in as first then second, the same order the list state case below
                // uses.
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.foundation.lazy.grid.LazyGridStateKt", "rememberLazyGridState$lambda$2$0", i2, i, lazyGridPrefetchStrategy);
            case 2:
                LazyListPrefetchStrategy lazyListPrefetchStrategy = (LazyListPrefetchStrategy) obj;
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.foundation.lazy.LazyListStateKt", "rememberLazyListState$lambda$2$0", i2, i, lazyListPrefetchStrategy);
            default:
                return LibraryLambdasKt.callLibraryLambda("androidx.paging.PagingData$Companion", "from$lambda$0", (List) obj, i2, i);
        }
    }

    public PrefetchStateInvoker(Object target, int first, int second, byte action) {
        this.action = action;
        this.target = target;
        this.first = first;
        this.second = second;
    }
}
