/*
 * Wraps one of seven density-dependent value computations in a Function0 picked by classId, each
 * receiving the same captured Density. Cases 0 and 6 call LibraryLambdasKt.callLibraryLambda for
 * anchored-drag and swipe-to-dismiss lambdas, and case 1 calls a navigation-rail lambda that
 * yields an Offset. Cases 2 to 5 call SheetState helpers directly and box the float result.
 */
package unnamed;

import androidx.compose.foundation.gestures.AnchoredDraggableKt;
import androidx.compose.material3.NavigationRailKt;
import androidx.compose.material3.SheetState;
import androidx.compose.material3.SwipeToDismissBoxState;
import androidx.compose.ui.unit.Density;

import kotlin.jvm.functions.Function0;

public final class DensitySheetLambda implements Function0 {
    public final byte classId;
    public final Density density;

    public DensitySheetLambda(Density density, byte classId) {
        this.classId = classId;
        this.density = density;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        Density density = this.density;
        // Any classId above 5, or a negative one, falls to the swipe-to-dismiss case.
        switch (this.classId) {
            case 0:
                return (Float) LibraryLambdasKt.callLibraryLambda("androidx.compose.foundation.gestures.AnchoredDraggableKt", "anchoredDraggableFlingBehavior$lambda$0", density);
            case 1:
                return (androidx.compose.ui.geometry.Offset) LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.NavigationRailKt", "NavigationRailItem$lambda$3$0$0", density);
            case 2:
                return Float.valueOf(SheetState.b(density));
            case 3:
                return Float.valueOf(SheetState.e(density));
            case 4:
                return Float.valueOf(((SheetState.Companion) null).a(density));
            case 5:
                return Float.valueOf(((SheetState.Companion) null).d(density));
            default:
                // The library result is already a Float; Float.valueOf unboxes and reboxes it.
                return Float.valueOf((Float) LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.SwipeToDismissBoxState", "_init_$lambda$1", density));
        }
    }
}
