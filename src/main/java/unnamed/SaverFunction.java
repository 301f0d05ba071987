/*
 * A single Function1 that can act as many different one-argument functions, chosen by the type
 * byte given at construction. Types 0 to 14 pass the argument straight to static functions in the
 * Compose text saver classes. Types 19 and 20 call SearchBarKt functions. The remaining types call
 * LibraryLambdasKt.callLibraryLambda with a Compose class name, a lambda member name and the
 * argument cast to that lambda's parameter type. Type 29 and every value outside 0 to 28,
 * including negative bytes, reach the default branch.
 */
package unnamed;

import androidx.compose.animation.core.AnimationVector2D;
import androidx.compose.foundation.ScrollState;
import androidx.compose.foundation.selection.SelectableGroupKt;
import androidx.compose.foundation.text.selection.Selectable;
import androidx.compose.foundation.text.selection.SelectionMagnifierKt;
import androidx.compose.foundation.text.selection.SelectionManager;
import androidx.compose.foundation.text.selection.SelectionRegistrarImpl;
import androidx.compose.foundation.text.selection.SelectionState;
import androidx.compose.material3.ScrollFieldKt;
import androidx.compose.material3.SearchBarKt;
import androidx.compose.material3.SearchBarScrollState;
import androidx.compose.material3.SegmentedButtonKt;
import androidx.compose.ui.focus.FocusProperties;
import androidx.compose.ui.geometry.Offset;
import androidx.compose.ui.semantics.SemanticsPropertyReceiver;
import androidx.compose.ui.text.SaversKt;
import androidx.compose.ui.text.Savers_androidKt;
import androidx.compose.ui.unit.IntSize;

import java.util.List;

import kotlin.jvm.functions.Function1;

public final class SaverFunction implements Function1 {
    public final byte type;

    /**
     * The byte is stored without a range check, so an unlisted value quietly selects the default
     * branch.
     */
    public SaverFunction(byte b) {
        this.type = b;
    }

    @Override
    public final Object invoke(Object p0) {
        // Because type is final, each instance always takes the same branch on every call.
        switch (this.type) {
            case 0:
                // Cases 0 to 9 use SaversKt and cases 10 to 14 use Savers_androidKt, and the
                // argument is passed on as Object with no cast here.
                return SaversKt.f(p0);
            case 1:
                return SaversKt.A(p0);
            case 2:
                return SaversKt.G(p0);
            case 3:
                return SaversKt.B(p0);
            case 4:
                return SaversKt.Q(p0);
            case 5:
                return SaversKt.F(p0);
            case 6:
                return SaversKt.Y(p0);
            case 7:
                return SaversKt.a(p0);
            case 8:
                return SaversKt.k0(p0);
            case 9:
                return SaversKt.f0(p0);
            case 10:
                return Savers_androidKt.f(p0);
            case 11:
                return Savers_androidKt.b(p0);
            case 12:
                return Savers_androidKt.j(p0);
            case 13:
                return Savers_androidKt.a(p0);
            case 14:
                return Savers_androidKt.h(p0);
            case 15:
                // From this case on, the argument is cast before the call, so a value of the wrong
                // type throws ClassCastException in this method.
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.ScrollFieldKt", "ScrollFieldImpl_V_95POc$lambda$5$0$0", (FocusProperties) p0);
            case 16:
                // Cases 16 to 18 cast to Integer, and a null argument passes that cast and is
                // handed on as null.
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.ScrollFieldKt", "ScrollField$lambda$0$0", (Integer) p0);
            case 17:
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.ScrollFieldKt", "ScrollFieldImpl_V_95POc$lambda$0$0", (Integer) p0);
            case 18:
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.foundation.ScrollState", "Saver$lambda$1", (Integer) p0);
            case 19:
                // Cases 19 and 20 cast to IntSize before calling the SearchBarKt function.
                return SearchBarKt.y((IntSize) p0);
            case 20:
                return SearchBarKt.p((IntSize) p0);
            case 21:
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.SearchBarKt", "AppBarWithSearchImpl_JprD_Mw$lambda$6$0", (SemanticsPropertyReceiver) p0);
            case 22:
                // Cases 22 and 29 expect a List, and case 28 expects a Long.
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.SearchBarScrollState", "Saver$lambda$1", (List) p0);
            case 23:
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.SegmentedButtonKt", "SegmentedButton$lambda$6$0", (SemanticsPropertyReceiver) p0);
            case 24:
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.foundation.selection.SelectableGroupKt", "selectableGroup$lambda$0", (SemanticsPropertyReceiver) p0);
            case 25:
                // Cases 25 and 26 both target SelectionMagnifierKt, taking an Offset and an
                // AnimationVector2D respectively.
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.foundation.text.selection.SelectionMagnifierKt", "UnspecifiedSafeOffsetVectorConverter$lambda$0", (Offset) p0);
            case 26:
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.foundation.text.selection.SelectionMagnifierKt", "UnspecifiedSafeOffsetVectorConverter$lambda$1", (AnimationVector2D) p0);
            case 27:
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.foundation.text.selection.SelectionManager", "updateSubSelections$lambda$0", (Selectable) p0);
            case 28:
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.foundation.text.selection.SelectionRegistrarImpl", "Saver$lambda$1", (Long) p0);
            default:
                // Reached by type 29 and by every byte value not listed above.
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.foundation.text.selection.SelectionState", "Saver$lambda$1", (List) p0);
        }
    }
}
