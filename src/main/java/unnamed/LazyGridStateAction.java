/*
 * Wraps a LazyGridState and, when invoked, passes it to LibraryLambdasKt.callLibraryLambda with a
 * class name and member name chosen by actionId, returning that call's result.
 */
package unnamed;

import androidx.compose.foundation.lazy.grid.LazyGridKt;
import androidx.compose.foundation.lazy.grid.LazyGridState;

import kotlin.jvm.functions.Function0;

// One class for two grid-state lookups; actionId picks which one runs.
public final class LazyGridStateAction implements Function0 {
    public final byte actionId;
    public final LazyGridState state;

    public LazyGridStateAction(LazyGridState state, byte actionId) {
        this.actionId = actionId;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        // Only 0 selects the LazyGridKt lookup; any other id, not just 1, selects the
        // LazyGridState one.
        switch (actionId) {
            case 0:
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.foundation.lazy.grid.LazyGridKt", "LazyGrid$lambda$2$0", state);
            default:
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.foundation.lazy.grid.LazyGridState", "prefetchScope_delegate$lambda$0", state);
        }
    }
}
