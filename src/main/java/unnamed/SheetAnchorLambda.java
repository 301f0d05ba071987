/*
 * One-argument lambda whose behaviour is fixed by the constructor that built it: the SheetState
 * constructor sets mode 0 and the Placeable constructor sets mode 1. Mode 0 passes the two
 * offsets, the sheet state and the density, plus a DraggableAnchorsConfig, to the bottom sheet
 * scaffold's anchor lambda. Mode 1 passes the offsets, the density and the placeable, plus a
 * PlacementScope, to the optical-centering lambda.
 */
package unnamed;

import androidx.compose.foundation.gestures.DraggableAnchorsConfig;
import androidx.compose.material3.BottomSheetScaffoldKt;
import androidx.compose.material3.HorizontalCenterOpticallyKt;
import androidx.compose.material3.SheetState;
import androidx.compose.ui.layout.Placeable;

import kotlin.jvm.functions.Function1;

public final class SheetAnchorLambda implements Function1 {
    public final byte mode;
    public final float minOffset;
    public final float maxOffset;
    public final float density;
    /**
     * Typed as Object so that one field can hold either the SheetState or the Placeable. The mode
     * tells invoke which cast is valid.
     */
    public final Object target;

    public SheetAnchorLambda(float minOffset, float maxOffset, float density, Placeable target) {
        mode = 1;
        this.minOffset = minOffset;
        this.maxOffset = maxOffset;
        this.density = density;
        this.target = target;
    }

    @Override
    public final Object invoke(Object first) {
        byte mode = this.mode;
        Object target = this.target;
        float density = this.density;
        float maxOffset = this.maxOffset;
        float minOffset = this.minOffset;
        switch (mode) {
            case 0:
                DraggableAnchorsConfig anchors = (DraggableAnchorsConfig) first;
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.BottomSheetScaffoldKt", "StandardBottomSheet_w7I5h1o$lambda$4$0$0", minOffset, maxOffset, (SheetState) target, density, anchors);
            default:
                Placeable.PlacementScope placementScope = (Placeable.PlacementScope) first;
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.HorizontalCenterOpticallyKt", "horizontalCenterOptically_4j6BHR0$lambda$0$0", minOffset, maxOffset, density, (Placeable) target, placementScope);
        }
    }

    /**
     * The argument order differs from the other constructor: here the density comes after the
     * target.
     */
    public SheetAnchorLambda(float minOffset, float maxOffset, SheetState target, float density) {
        mode = 0;
        this.minOffset = minOffset;
        this.maxOffset = maxOffset;
        this.target = target;
        this.density = density;
    }
}
