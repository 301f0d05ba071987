/*
 * Function3 that draws one of two pull-to-refresh indicators inside a BoxScope. It passes the
 * captured state and refreshing flag through with the composer and changed bits.
 */
package unnamed;

import androidx.compose.foundation.layout.BoxScope;
import androidx.compose.material3.pulltorefresh.PullToRefreshKt;
import androidx.compose.material3.pulltorefresh.PullToRefreshState;
import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function3;

public final class PullToRefreshIndicatorLambda implements Function3 {
    public final byte kind;
    public final boolean refreshing;
    public final PullToRefreshState state;

    public PullToRefreshIndicatorLambda(PullToRefreshState state, boolean refreshing, byte kind) {
        this.kind = kind;
        this.state = state;
        this.refreshing = refreshing;
    }

    @Override
    public final Object invoke(Object p1, Object composer, Object p3) {
        final byte kind = this.kind;
        BoxScope boxScope = (BoxScope) p1;
        Composer pc = (Composer) composer;
        // All three arguments are cast before the switch, so a wrong type fails the same way
        // whatever the kind.
        int changed = (Integer) p3;
        switch (kind) {
            // Kind 0 calls PullToRefreshKt.e, and any other kind calls PullToRefreshKt.d.
            case 0:
                return PullToRefreshKt.e(this.state, this.refreshing, boxScope, pc, changed);
            default:
                return PullToRefreshKt.d(this.state, this.refreshing, boxScope, pc, changed);
        }
    }
}
