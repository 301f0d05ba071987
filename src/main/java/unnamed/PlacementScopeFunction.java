/*
 * Function1 run inside a layout's placement scope. It forwards the stored Placeable, the int
 * offset and the scope to one of three library helpers chosen by type.
 */
package unnamed;

import androidx.compose.material3.FloatingActionButtonMenuKt;
import androidx.compose.material3.internal.AccessibilityUtilKt;
import androidx.compose.ui.layout.Placeable;

import kotlin.jvm.functions.Function1;

public final class PlacementScopeFunction implements Function1 {
    public final byte type;
    public final Placeable placeable;
    /**
     * Passed unchanged to whichever helper runs.
     */
    public final int offset;

    public PlacementScopeFunction(Placeable placeable, int i, byte b) {
        this.type = b;
        this.placeable = placeable;
        this.offset = i;
    }

    @Override
    public final Object invoke(Object object) {
        switch (type) {
            case 0:
                // The argument must be a Placeable.PlacementScope in every branch, or the cast
                // throws.
                return AccessibilityUtilKt.f(this.placeable, this.offset, ((Placeable.PlacementScope) object));
            case 1:
                return AccessibilityUtilKt.c(this.placeable, this.offset, ((Placeable.PlacementScope) object));
            // Types other than 0 and 1 route to the FloatingActionButtonMenuKt lambda through
            // callLibraryLambda.
            default:
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.FloatingActionButtonMenuKt", "ToggleFloatingActionButton$lambda$3$4$0$0", this.placeable, this.offset, ((Placeable.PlacementScope) object));
        }
    }
}
