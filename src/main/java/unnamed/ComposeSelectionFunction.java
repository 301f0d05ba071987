/*
 * Bundles one captured object and a boolean with a kind byte into a three-argument function that
 * forwards to one of three library lambdas found by name. Kind 0 builds a selection-handle
 * modifier from a Function0, kind 1 draws a year-picker button row from a Function2, and any other
 * kind runs a measure step that reads a State. In every branch the flag is passed on unchanged,
 * right after the captured object.
 */
package unnamed;

import androidx.compose.foundation.layout.RowScope;
import androidx.compose.foundation.text.selection.AndroidSelectionHandles_androidKt;
import androidx.compose.material3.DatePickerKt;
import androidx.compose.material3.SegmentedButtonKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.State;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.Measurable;
import androidx.compose.ui.layout.MeasureScope;
import androidx.compose.ui.unit.Constraints;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class ComposeSelectionFunction implements Function3 {
    public final byte kind;
    public final Object target;
    public final boolean flag;

    /**
     * The kind comes last, and target must have the type that the chosen branch casts it to.
     */
    public ComposeSelectionFunction(Object target, boolean flag, byte kind) {
        this.kind = kind;
        this.target = target;
        this.flag = flag;
    }

    @Override // kotlin.jvm.functions.Function3
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        switch (this.kind) {
            case 0:
                Function0 function0 = (Function0) this.target;
                return (androidx.compose.ui.Modifier) LibraryLambdasKt.callLibraryLambda("androidx.compose.foundation.text.selection.AndroidSelectionHandles_androidKt", "drawSelectionHandle$lambda$0", function0, this.flag, (Modifier) obj, (Composer) obj2, (Integer) obj3);
            case 1:
                Function2 function2 = (Function2) this.target;
                return (kotlin.Unit) LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.DatePickerKt", "YearPickerMenuButton$lambda$0", function2, this.flag, (RowScope) obj, (Composer) obj2, (Integer) obj3);
            // The default branch covers every kind except 0 and 1. It returns a MeasureResult
            // built from the measure scope, measurable and constraints it receives.
            default:
                State state = (State) this.target;
                return (androidx.compose.ui.layout.MeasureResult) LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.SegmentedButtonKt", "interactionZIndex$lambda$0", state, this.flag, (MeasureScope) obj, (Measurable) obj2, (Constraints) obj3);
        }
    }
}
