/*
 * Packs the captured values of two Compose content lambdas into one Function2. On invoke it
 * forwards them, with the Composer and the unboxed Int argument, to the library lambda picked by
 * classId: the AlertDialog flow-row body for id 0 or the SearchBar implementation body for id 1.
 */
package unnamed;

import androidx.compose.material3.AlertDialogKt;
import androidx.compose.material3.SearchBarColors;
import androidx.compose.material3.SearchBarKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.graphics.Shape;
import androidx.compose.ui.unit.LayoutDirection;

import kotlin.jvm.functions.Function2;

public final class ComposableDialogLambda implements Function2 {
    /**
     * Fixed by the constructor used: 0 for the spacing and layout-direction form, 1 for the shape
     * and colors form.
     */
    public final byte classId;
    /**
     * firstDp and secondDp hold main- and cross-axis spacing for id 0, and tonal and shadow
     * elevation for id 1. firstArg and secondArg likewise change meaning with the id.
     */
    public final float firstDp;
    public final float secondDp;
    public final Object firstArg;
    public final Object secondArg;

    public ComposableDialogLambda(float mainAxisSpacing, float crossAxisSpacing, LayoutDirection layoutDirection, Function2 content) {
        this.classId = (byte) 0;
        this.firstDp = mainAxisSpacing;
        this.secondDp = crossAxisSpacing;
        this.firstArg = layoutDirection;
        this.secondArg = content;
    }

    public ComposableDialogLambda(Shape shape, SearchBarColors searchBarColors, float tonalElevation, float shadowElevation) {
        this.classId = (byte) 1;
        this.firstArg = shape;
        this.secondArg = searchBarColors;
        this.firstDp = tonalElevation;
        this.secondDp = shadowElevation;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.classId) {
            case 0:
                LayoutDirection layoutDirection = (LayoutDirection) this.firstArg;
                Function2 content = (Function2) this.secondArg;
                Composer composer = (Composer) obj;
                int intValue = ((Integer) obj2).intValue();
                // Id 0 passes the two Dp values before the layout direction and content. The id 1
                // call passes shape and colors first, so each call keeps its own argument order.
                return (kotlin.Unit) LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.AlertDialogKt", "AlertDialogFlowRow_ixp7dh8$lambda$0", this.firstDp, this.secondDp, layoutDirection, content, composer, intValue);
            default:
                Shape shape = (Shape) this.firstArg;
                SearchBarColors colors = (SearchBarColors) this.secondArg;
                Composer composer2 = (Composer) obj;
                int intValue2 = ((Integer) obj2).intValue();
                return (kotlin.Unit) LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.SearchBarKt", "SearchBarImpl_j1jLAyQ$lambda$3", shape, colors, this.firstDp, this.secondDp, composer2, intValue2);
        }
    }
}
