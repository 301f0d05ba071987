/*
 * Wraps one of two library lambdas as a Function1, chosen by the constructor that built it: the
 * SheetState constructor sets type 0 and the Placeable constructor sets type 1. invoke switches on
 * that tag to cast its argument and call LibraryLambdasKt.callLibraryLambda with the matching
 * class and lambda name.
 */
package unnamed;

import androidx.compose.foundation.gestures.DraggableAnchorsConfig;
import androidx.compose.foundation.style.StyleInnerNode;
import androidx.compose.material3.BottomSheetKt;
import androidx.compose.material3.SheetState;
import androidx.compose.ui.layout.Placeable;

import kotlin.jvm.functions.Function1;

public final class BottomSheetPlacementFunction implements Function1 {

    // 0 builds the bottom sheet anchors, 1 places a styled node
    public final byte type;

    public final float offset;
    /**
     * Holds the SheetState for type 0 or the Placeable for type 1, and invoke casts it back by the
     * same tag.
     */
    public final Object target;

    public final float edge;

    public BottomSheetPlacementFunction(SheetState sheetState, float offset, float edge) {
        this.type = (byte) 0;
        this.offset = offset;
        this.target = sheetState;
        this.edge = edge;
    }

    public BottomSheetPlacementFunction(Placeable placeable, float offset, float edge) {
        this.type = (byte) 1;
        this.target = placeable;
        this.offset = offset;
        this.edge = edge;
    }

    @Override
    public final Object invoke(Object obj) {
        byte type = this.type;
        float edge = this.edge;
        float offset = this.offset;
        Object target = this.target;
        switch (type) {
            case 0:
                DraggableAnchorsConfig draggableAnchorsConfig = (DraggableAnchorsConfig) obj;
                // Here offset comes before the SheetState, while the type 1 call passes the
                // Placeable first. The result must be Unit or null, or the cast throws.
                return (kotlin.Unit) LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.BottomSheetKt", "BottomSheetImpl_l84tTqM$lambda$6$0$0", offset, (SheetState) target, edge, draggableAnchorsConfig);
            default:
                Placeable.PlacementScope placementScope = (Placeable.PlacementScope) obj;
                return (kotlin.Unit) LibraryLambdasKt.callLibraryLambda("androidx.compose.foundation.style.StyleInnerNode", "measure_3p2s80s$lambda$4", (Placeable) target, offset, edge, placementScope);
        }
    }
}
