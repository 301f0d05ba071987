/*
 * Runs during lazy layout placement and forwards the captured items, extra items and flag, with
 * the PlacementScope it receives, to the placement lambda of either the lazy grid or the lazy list
 * measure code. Type 0 targets the grid and any other value targets the list. The library call
 * names its class and method as strings.
 */
package unnamed;

import androidx.compose.foundation.lazy.LazyListMeasureKt;
import androidx.compose.foundation.lazy.grid.LazyGridMeasureKt;
import androidx.compose.ui.layout.Placeable;

import java.util.List;

import kotlin.jvm.functions.Function1;

public final class LazyMeasurePlacementFunction implements Function1 {

    // 0 places grid items, anything else places list items.
    public final byte type;

    public final List items;

    public final List extraItems;

    public final boolean flag;

    public LazyMeasurePlacementFunction(List items, List extraItems, boolean flag, byte type) {
        this.type = type;
        this.items = items;
        this.extraItems = extraItems;
        this.flag = flag;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.type) {
            case 0:
                boolean gridFlag = this.flag;
                // The arguments go in this order: items, extraItems, the flag, and then the scope
                // passed in as obj.
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.foundation.lazy.grid.LazyGridMeasureKt", "measureLazyGrid_KiVNho0$lambda$8$0", this.items, this.extraItems, gridFlag, (Placeable.PlacementScope) obj);
            default:
                boolean listFlag = this.flag;
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.foundation.lazy.LazyListMeasureKt", "measureLazyList_XKudsHE$lambda$8$0", this.items, this.extraItems, listFlag, (Placeable.PlacementScope) obj);
        }
    }
}
