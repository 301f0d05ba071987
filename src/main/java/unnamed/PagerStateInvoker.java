/*
 * Function1 that forwards to a PagerState library lambda through callLibraryLambda. Type 0 passes
 * a Float to scrollableState$lambda$0, and any other type passes a NestedPrefetchScope to
 * prefetchState$lambda$0. A wrong argument type throws ClassCastException at the cast.
 */
package unnamed;

import androidx.compose.foundation.lazy.layout.NestedPrefetchScope;
import androidx.compose.foundation.pager.PagerState;

import kotlin.jvm.functions.Function1;

public final class PagerStateInvoker implements Function1 {
    public final byte type;
    public final PagerState state;

    public PagerStateInvoker(PagerState pagerState, byte b) {
        this.type = b;
        this.state = pagerState;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        switch (this.type) {
            case 0:
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.foundation.pager.PagerState", "scrollableState$lambda$0", this.state, (Float) obj);
            default:
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.foundation.pager.PagerState", "prefetchState$lambda$0", this.state, (NestedPrefetchScope) obj);
        }
    }
}
