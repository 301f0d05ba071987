/*
 * Forwards one argument, together with the captured Density and MutableState, to one of four named
 * Compose magnifier lambdas chosen by kind, and returns that lambda's result. Kinds 0 and 1 target
 * selectionMagnifier lambdas in SelectionManager_androidKt. Kind 2 and any other kind target
 * textFieldMagnifier lambdas in TextFieldSelectionManager_androidKt.
 */
package unnamed;

import androidx.compose.foundation.text.selection.SelectionManager_androidKt;
import androidx.compose.foundation.text.selection.TextFieldSelectionManager_androidKt;
import androidx.compose.runtime.MutableState;
import androidx.compose.ui.unit.Density;
import androidx.compose.ui.unit.DpSize;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class SelectionHandleFunction implements Function1 {
    public final byte kind;
    public final Density density;
    public final MutableState state;

    public SelectionHandleFunction(Density density, MutableState state, byte kind) {
        this.kind = kind;
        this.density = density;
        this.state = state;
    }

    @Override
    public final Object invoke(Object value) {
        byte k = this.kind;
        Density d = this.density;
        MutableState st = this.state;
        Object result = null;

        switch (k) {
            case 0: {
                // Kind 0 and the default case expect a DpSize, while kinds 1 and 2 expect a
                // Function0; a mismatched argument throws ClassCastException before any call is
                // made.
                DpSize size = (DpSize) value;
                result = LibraryLambdasKt.callLibraryLambda("androidx.compose.foundation.text.selection.SelectionManager_androidKt", "selectionMagnifier$lambda$0$4$0$1", d, st, size);
                break;
            }

            case 1: {
                Function0 f0 = (Function0) value;
                result = LibraryLambdasKt.callLibraryLambda("androidx.compose.foundation.text.selection.SelectionManager_androidKt", "selectionMagnifier$lambda$0$4$0", d, st, f0);
                break;
            }

            case 2: {
                Function0 f1 = (Function0) value;
                // Same call shape as kind 1, but it targets the text field manager's lambda.
                result = LibraryLambdasKt.callLibraryLambda("androidx.compose.foundation.text.selection.TextFieldSelectionManager_androidKt", "textFieldMagnifier$lambda$0$4$0", d, st, f1);
                break;
            }

            default: {
                DpSize size = (DpSize) value;
                result = LibraryLambdasKt.callLibraryLambda("androidx.compose.foundation.text.selection.TextFieldSelectionManager_androidKt", "textFieldMagnifier$lambda$0$4$0$1", d, st, size);
                break;
            }
        }

        return result;
    }
}
