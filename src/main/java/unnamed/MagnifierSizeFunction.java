/*
 * Function1 that forwards to one of two TextFieldMagnifierNodeImpl28 library lambdas through
 * LibraryLambdasKt, with the action byte choosing which. Action 0 passes the argument as a Density
 * to magnifierNode$lambda$0. Any other value passes it as a DpSize to magnifierNode$lambda$1. The
 * stored node is the first argument in both cases.
 */
package unnamed;

import androidx.compose.foundation.text.input.internal.selection.TextFieldMagnifierNodeImpl28;
import androidx.compose.ui.unit.Density;
import androidx.compose.ui.unit.DpSize;

import kotlin.jvm.functions.Function1;

public final class MagnifierSizeFunction implements Function1 {
    public final byte action;
    public final TextFieldMagnifierNodeImpl28 node;

    public MagnifierSizeFunction(TextFieldMagnifierNodeImpl28 textFieldMagnifierNodeImpl28, byte b) {
        this.action = b;
        this.node = textFieldMagnifierNodeImpl28;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        byte b = this.action;
        TextFieldMagnifierNodeImpl28 textFieldMagnifierNodeImpl28 = this.node;
        switch (b) {
            case 0:
                // The cast checks the argument type, so giving a DpSize to action 0 throws
                // ClassCastException.
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.foundation.text.input.internal.selection.TextFieldMagnifierNodeImpl28", "magnifierNode$lambda$0", textFieldMagnifierNodeImpl28, (Density) obj);
            default:
                // This default branch covers every byte other than 0, and its argument must be a
                // DpSize.
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.foundation.text.input.internal.selection.TextFieldMagnifierNodeImpl28", "magnifierNode$lambda$1", textFieldMagnifierNodeImpl28, (DpSize) obj);
        }
    }
}
