/*
 * Returns a Boolean for a top app bar scroll behavior by forwarding the held ScrollableState
 * through callLibraryLambda. Type 0 uses the pinned behavior's lambda, and any other type the
 * enter-always one.
 */
package unnamed;

import androidx.compose.foundation.gestures.ScrollableState;
import androidx.compose.material3.TopAppBarDefaults;

import kotlin.jvm.functions.Function0;

public final class TopAppBarScrollCheck implements Function0 {
    public final byte type;
    public final ScrollableState scrollState;

    public TopAppBarScrollCheck(ScrollableState scrollableState, byte b) {
        this.type = b;
        this.scrollState = scrollableState;
    }

    @Override
    public final Object invoke() {
        switch (this.type) {
            case 0:
                // The result is cast to Boolean and unboxed before being boxed again, so it must
                // be a non-null Boolean.
                return Boolean.valueOf(((Boolean) LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.TopAppBarDefaults", "pinnedScrollBehavior$lambda$3$0", this.scrollState)));
            default:
                return Boolean.valueOf(((Boolean) LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.TopAppBarDefaults", "enterAlwaysScrollBehavior$lambda$8$0", this.scrollState)));
        }
    }
}
