/*
 * Wraps the placement step of Compose lazy layout measuring as a Function1 over a
 * Placeable.PlacementScope. Mode 0 forwards the stored MutableState, two lists and reverseLayout
 * to the lazy grid's placement lambda; any other mode forwards them to the lazy list's. The call
 * goes through LibraryLambdasKt.callLibraryLambda, and its result is returned unchanged.
 */
package unnamed;

import androidx.compose.foundation.lazy.LazyListMeasureKt;
import androidx.compose.foundation.lazy.grid.LazyGridMeasureKt;
import androidx.compose.runtime.MutableState;
import androidx.compose.ui.layout.Placeable;

import java.util.List;

import kotlin.jvm.functions.Function1;

public final class LazyMeasureFunction implements Function1 {
    public final byte mode;
    public final MutableState object;
    public final List object2;
    public final List object3;
    public final boolean reverseLayout;

    /**
     * Arguments are stored as given and forwarded on every call in this order: state, first list,
     * second list, reverseLayout, and then the scope.
     */
    public LazyMeasureFunction(MutableState mutableState, List list, List list2, boolean reverseLayout, byte mode) {
        this.mode = mode;
        this.object = mutableState;
        this.object2 = list;
        this.object3 = list2;
        this.reverseLayout = reverseLayout;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        switch (this.mode) {
            case 0:
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.foundation.lazy.grid.LazyGridMeasureKt", "measureLazyGrid_KiVNho0$lambda$8", this.object, this.object2, this.object3, this.reverseLayout, (Placeable.PlacementScope) obj);
            default:
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.foundation.lazy.LazyListMeasureKt", "measureLazyList_XKudsHE$lambda$8", this.object, this.object2, this.object3, this.reverseLayout, (Placeable.PlacementScope) obj);
        }
    }
}
